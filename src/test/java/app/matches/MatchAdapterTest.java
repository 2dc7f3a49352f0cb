/*
 * Binds single Match rows through MatchAdapter under Robolectric and checks which views show and
 * what text they hold. Each test builds a Match with fixed teams, date and comment, creates a
 * holder on a throwaway FrameLayout, binds position 0 and then reads the holder's views. The tests
 * cover innings order, blank figures, the comment or start-time text, and the odds row.
 */
package app.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.drarafen.app.R;
import com.drarafen.app.models.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MatchAdapterTest {

    /**
     * Rates start empty, so the odds row stays hidden unless a test sets them.
     */
    static Match match(String inning, String score, String wicket, String balls, String score2, String wicket2, String balls2) {
        Match match = new Match();
        match.team1 = "India";
        match.team2 = "Australia";
        match.t1 = "IND";
        match.t2 = "AUS";
        match.inning = inning;
        match.score = score;
        match.wicket = wicket;
        match.ballsdone = balls;
        match.score2 = score2;
        match.wicket2 = wicket2;
        match.ballsdone2 = balls2;
        match.date = "01 Feb, 12:30 PM";
        match.comment = "Live";
        match.rate = "";
        match.rate2 = "";
        return match;
    }

    static MatchAdapter.MatchViewHolder bind(Match match) {
        ArrayList<Match> list = new ArrayList<>();
        list.add(match);
        // No listener is passed, since these tests never click a row.
        MatchAdapter adapter = new MatchAdapter(RuntimeEnvironment.getApplication(), list, null);
        MatchAdapter.MatchViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void firstInningsShowsTeamOnesScoreAndOversOnly() {
        // Overs come from balls: 47 balls is 7 full overs of 6 with 5 balls left over, shown as
        // "7.5".
        MatchAdapter.MatchViewHolder row = bind(match("1", "145", "3", "47", "0", "0", "0"));
        assertEquals(View.GONE, row.team1Text.getVisibility());
        assertEquals(View.VISIBLE, row.t1Text.getVisibility());
        assertEquals("145/3", row.scoreT1Text.getText().toString());
        assertEquals("7.5", row.oversT1Text.getText().toString());
        assertEquals(View.VISIBLE, row.team2Text.getVisibility());
        assertEquals(View.GONE, row.scoreT2Text.getVisibility());
    }

    @Test
    public void secondInningsShowsBothTeamsFromTheirOwnFields() {
        // In the second innings the first slot takes score2/wicket2/ballsdone2, giving 200/9 and
        // 120 balls as "20.0". The second slot takes score/wicket/ballsdone, giving 60/2 and 20
        // balls, or 3 overs and 2, as "3.2".
        MatchAdapter.MatchViewHolder row = bind(match("2", "60", "2", "20", "200", "9", "120"));
        assertEquals("200/9", row.scoreT1Text.getText().toString());
        assertEquals("20.0", row.oversT1Text.getText().toString());
        assertEquals(View.VISIBLE, row.scoreT2Text.getVisibility());
        assertEquals("60/2", row.scoreT2Text.getText().toString());
        assertEquals("3.2", row.oversT2Text.getText().toString());
    }

    @Test
    public void emptyFiguresCountAsNotBattedAndAreWrittenBack() {
        // Blank strings count as not batted, so both full team names show and no score appears.
        // The adapter also writes "1" back into inning and "0" into the score and wicket fields of
        // the Match itself.
        Match match = match(" ", "", " ", " ", "", " ", " ");
        MatchAdapter.MatchViewHolder row = bind(match);
        assertEquals(View.VISIBLE, row.team1Text.getVisibility());
        assertEquals(View.GONE, row.scoreT1Text.getVisibility());
        assertEquals(View.VISIBLE, row.team2Text.getVisibility());
        assertEquals("1", match.inning);
        assertEquals("0", match.wicket);
        assertEquals("0", match.wicket2);
        assertEquals("0", match.score);
        // A second innings whose second-side figures are empty still shows team one by its full
        // name.
        assertEquals(View.VISIBLE, bind(match("2", "60", "2", "20", "", "", "")).team1Text.getVisibility());
    }

    @Test
    public void commentShowsOnceStartedElseTheStartTimeAndHidesWhenEmpty() {
        assertEquals("Live", bind(match("1", "0", "0", "0", "0", "0", "0")).commentText.getText().toString());

        Match upcoming = match("1", "0", "0", "0", "0", "0", "0");
        // The date is written in the "dd MMM, hh:mm a" form at GMT+5:30, two hours ahead, so the
        // adapter reads the match as not yet started.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        upcoming.date = format.format(new Date(System.currentTimeMillis() + 2 * 3600 * 1000L));
        assertTrue(bind(upcoming).commentText.getText().toString().startsWith("Match starts at "));

        Match unreadable = match("1", "0", "0", "0", "0", "0", "0");
        // A date that cannot be parsed falls back to the comment text.
        unreadable.date = "soon";
        assertEquals("Live", bind(unreadable).commentText.getText().toString());

        Match quiet = match("1", "0", "0", "0", "0", "0", "0");
        quiet.comment = "";
        assertEquals(View.GONE, bind(quiet).commentText.getVisibility());
    }

    @Test
    public void oddsRowShowsOnlyWithANonZeroRate() {
        MatchAdapter.MatchViewHolder none = bind(match("1", "0", "0", "0", "0", "0", "0"));
        assertEquals(View.GONE, none.winnerOddsLayout.getVisibility());

        Match zero = match("1", "0", "0", "0", "0", "0", "0");
        // A rate of "0", or an empty rate2, counts as no odds.
        zero.rate = "0";
        zero.rate2 = "0";
        assertEquals(View.GONE, bind(zero).winnerOddsLayout.getVisibility());
        zero.rate2 = "";
        assertEquals(View.GONE, bind(zero).winnerOddsLayout.getVisibility());

        Match odds = match("1", "0", "0", "0", "0", "0", "0");
        odds.rate = "0.45";
        odds.rate2 = "0.5";
        odds.rate_team = "IND";
        MatchAdapter.MatchViewHolder row = bind(odds);
        assertEquals(View.VISIBLE, row.winnerOddsLayout.getVisibility());
        assertEquals("IND", row.winnerOddsText.getText().toString());
        assertEquals("0.45", row.rate1Text.getText().toString());
        // While the odds row shows, the comment's background is the gray colour resource.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.gray), ((ColorDrawable) row.commentText.getBackground()).getColor());
    }
}
