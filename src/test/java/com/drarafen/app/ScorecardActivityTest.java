/*
 * Robolectric tests for ScorecardActivity, opened from MainActivity or LiveMatchActivity with a
 * Match, that load scorecards from the data server and render each innings. They check the derived
 * figures (strike rate, economy), the extras, total and fall-of-wickets text, which innings cards
 * are shown, the refresh paths and the failure toast. Loads finish later than the call that starts
 * them, so the tests wait on row counts with waitFor.
 */
package com.drarafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ScorecardActivityTest extends AppTestBase {

    /**
     * Reads the text of the view with the given id inside the row-th child of an innings table.
     */
    static String cell(LinearLayout rows, int row, int id) {
        return text(rows.getChildAt(row).findViewById(id));
    }

    /**
     * Starts the list with consent stored, launches the scorecard with inning "2" and waits until
     * the first innings has batting rows. Later innings may still be loading when it returns.
     */
    ScorecardActivity openScorecard(String key, String title) throws Exception {
        MainActivity main = startMain(true);
        ScorecardActivity.launch(main, match(key, "2", title));
        ScorecardActivity scorecard = startedFrom(main, ScorecardActivity.class).get();
        waitFor(() -> scorecard.battingT1.getChildCount() > 0);
        return scorecard;
    }

    @Test
    public void fromTheLiveScreenShowsBothInningsWithRatesAndFallOfWickets() throws Exception {
        MainActivity main = startMain(true);
        LiveMatchActivity.launch(main, match("ind-aus", "2", "India vs Australia, 2nd ODI"));
        LiveMatchActivity live = startedFrom(main, LiveMatchActivity.class).get();
        live.fullScoreboardView.performClick();
        ScorecardActivity scorecard = startedFrom(live, ScorecardActivity.class).get();
        waitFor(() -> scorecard.battingT1.getChildCount() == 2);

        Toolbar toolbar = scorecard.findViewById(R.id.toolBar);
        assertEquals("India vs Australia, 2nd ODI", toolbar.getTitle().toString());
        Field title = Toolbar.class.getDeclaredField("mTitleTextView");
        title.setAccessible(true);
        // The toolbar's title view is private, so it is read by reflection to check that long
        // titles scroll as a marquee.
        assertEquals(TextUtils.TruncateAt.MARQUEE, ((TextView) title.get(toolbar)).getEllipsize());

        assertEquals("India", text(scorecard.teamName1));
        assertEquals("Rohit", cell(scorecard.battingT1, 0, R.id.txtBatsman));
        assertEquals("c Carey b Starc", cell(scorecard.battingT1, 0, R.id.txtBatInfo));
        assertEquals("91.36", cell(scorecard.battingT1, 0, R.id.txtSR));
        assertEquals("75.00", cell(scorecard.battingT1, 1, R.id.txtSR));
        assertEquals("Starc", cell(scorecard.bowlingT1, 0, R.id.txtBowler));
        assertEquals("5.20", cell(scorecard.bowlingT1, 0, R.id.txtEconomy));
        // 61 runs in 9.4 overs, nine overs and four balls.
        assertEquals("6.31", cell(scorecard.bowlingT1, 1, R.id.txtEconomy));
        assertEquals("Extras : 12 (w 7, lb 5)", text(scorecard.extrasT1));
        assertEquals("Total : 287/8 (50.0)", text(scorecard.totalT1));
        assertEquals("Yet to bat : Siraj, Kuldeep", text(scorecard.yetToBatTitleT1));
        // Each fall of wickets is written as score-wicket (name, over), with entries joined by ",
        // ".
        assertEquals("Fall of wickets : 112-1 (Gill, 19.2), 160-2 (Rohit, 28.5)", text(scorecard.fowT1));

        assertEquals("Australia", text(scorecard.teamName2));
        assertEquals("107.89", cell(scorecard.battingT2, 0, R.id.txtSR));
        assertEquals("Fall of wickets : 71-1 (Head, 9.3)", text(scorecard.fowT2));
        // Third and fourth innings that aren't in the data keep their cards hidden.
        assertEquals(View.GONE, scorecard.team3Card.getVisibility());
        assertEquals(View.GONE, scorecard.team4Card.getVisibility());
    }

    /**
     * Builds one innings as JSON with a fixed total of 10/1, extras 0, a blank yet-to-bat list and
     * one batsman and one bowler. Its single fall-of-wickets entry has every field padded with
     * spaces.
     */
    static String innings(String team, String player, String bowler) {
        return "{\"teamName\":\"" + team + "\",\"total\":\"10/1\",\"extras\":\"0\",\"yet_to_bat\":\" \","
                + "\"players\":{\"a\":{\"player\":" + player + "}},"
                + "\"bowlers\":{\"a\":{\"bowler\":" + bowler + "}},"
                + "\"FOW\":{\"a\":{\"score\":\" 4 \",\"name\":\" X \",\"over\":\" 0.3 \"}}}";
    }

    @Test
    public void thirdAndFourthInningsShowWhenBattedAndZeroDivisorsFallBackToOne() throws Exception {
        String player = "{\"playerName\":\"X\\nrun out\",\"run\":\"4\",\"balls\":\"0\",\"fours\":\"1\",\"sixes\":\"0\"}";
        String bowler = "{\"bowlerName\":\"Y\",\"overs\":\"0\",\"maiden\":\"0\",\"run\":\"12\",\"wickets\":\"1\"}";
        put("scorecards", "four", "{\"team1\":" + innings("A", player, bowler) + ",\"team2\":{\"teamName\":\"B\"},"
                + "\"team3\":" + innings("C", player, bowler) + ",\"team4\":" + innings("D", player, bowler) + "}");
        ScorecardActivity scorecard = openScorecard("four", "Test");
        // openScorecard only waits for the first innings, so wait as well for the fourth.
        waitFor(() -> scorecard.battingT4.getChildCount() == 1);
        // No balls faced: runs * 100; no overs bowled: the runs conceded.
        assertEquals("400.00", cell(scorecard.battingT1, 0, R.id.txtSR));
        assertEquals("12.00", cell(scorecard.bowlingT1, 0, R.id.txtEconomy));
        // A yet-to-bat list of only a space hides its title.
        assertEquals(View.GONE, scorecard.yetToBatTitleT1.getVisibility());
        // team2 has a name but no players or bowlers, and its card stays hidden.
        assertEquals(View.GONE, scorecard.team2Card.getVisibility());
        assertEquals(View.VISIBLE, scorecard.team3Card.getVisibility());
        assertEquals("C", text(scorecard.teamName3));
        // The padded fields come out trimmed, and the wicket number is 1 for the first entry.
        assertEquals("Fall of wickets : 4-1 (X, 0.3)", text(scorecard.fowT3));
        assertEquals(View.VISIBLE, scorecard.team4Card.getVisibility());
        assertEquals("D", text(scorecard.teamName4));
        assertEquals("400.00", cell(scorecard.battingT4, 0, R.id.txtSR));
    }

    @Test
    public void refreshMenuAndPullRefetchAndUpGoesBack() throws Exception {
        ScorecardActivity scorecard = openScorecard("ind-aus", "Title");
        // Rows are cleared before each refresh, so a refetch shows as the rows coming back.
        scorecard.battingT1.removeAllViews();
        shadowOf(scorecard).clickMenuItem(R.id.menu_refresh);
        waitFor(() -> scorecard.battingT1.getChildCount() == 2);

        scorecard.battingT1.removeAllViews();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(scorecard.scoreboardRefresh)).onRefresh();
        waitFor(() -> scorecard.battingT1.getChildCount() == 2 && !scorecard.scoreboardRefresh.isRefreshing());

        // The toolbar's up button finishes the activity rather than starting another one.
        shadowOf(scorecard).clickMenuItem(android.R.id.home);
        assertTrue(scorecard.isFinishing());
    }

    @Test
    public void failedFetchShowsAToast() throws Exception {
        ScorecardActivity scorecard = openScorecard("ind-aus", "Title");
        withServerDown(() -> {
            shadowOf(scorecard).clickMenuItem(R.id.menu_refresh);
            try {
                waitFor(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        });
        // A failed refetch leaves the rows that were already shown.
        assertEquals(2, scorecard.battingT1.getChildCount());
    }
}
