/*
 * Shows one match's scorecard in up to four team panels. onResume and the refresh menu item call
 * fetchScorecard, which asks the server for the scorecard by match key through Retrofit and passes
 * the raw JSON text to parseScorecard. parseScorecard builds a Scorecard model for each of the
 * JSON slots "team1" to "team4" and then rewrites that slot's views: the name, the fall of
 * wickets, batting rows with strike rate, bowling rows with economy, and the extras, total and
 * yet-to-bat lines. The view references are looked up once in onCreate and kept in fields that
 * every later render reuses, clearing and refilling the row containers each time. The Match
 * arrives through the "mtc" Intent extra that launch sets, and setRefreshing drives the
 * pull-to-refresh spinner from both network callbacks.
 */
package com.drarafen.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.BaseAdActivity;
import app.ui.ScorecardRefreshListener;
import app.api.ApiClient;
import app.api.MatchApi;

import com.drarafen.app.models.Bowlers;
import com.drarafen.app.models.FallOfWickets;
import com.drarafen.app.models.Match;
import com.drarafen.app.models.Players;
import com.drarafen.app.models.Scorecard;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view field below is null until onCreate runs and is then kept for the life of the
 * activity; fetchScorecard, parseScorecard and setRefreshing all rely on onCreate having run
 * first, which the activity lifecycle ensures before onResume.
 */
public class ScorecardActivity extends BaseAdActivity {

    /**
     * Containers of batting rows for team slots 1 to 4, matching the JSON keys team1 to team4.
     * Each render clears one with removeAllViews and adds one inflated layout_batsman row per
     * parsed player.
     */
    public LinearLayout battingT1;
    public LinearLayout battingT2;
    public LinearLayout battingT3;
    public LinearLayout battingT4;

    /**
     * Containers of bowling rows for slots 1 to 4, refilled on each render with one layout_bowler
     * row per parsed bowler.
     */
    public LinearLayout bowlingT1;
    public LinearLayout bowlingT2;
    public LinearLayout bowlingT3;
    public LinearLayout bowlingT4;

    /**
     * Header rows above the batting rows; they are shown and hidden together with their container,
     * depending on whether the slot has any players.
     */
    public LinearLayout battingTitlesT1;
    public LinearLayout battingTitlesT2;
    public LinearLayout battingTitlesT3;
    public LinearLayout battingTitlesT4;

    /**
     * Header rows above the bowling rows, shown only while the slot has at least one bowler.
     */
    public LinearLayout bowlingTitlesT1;
    public LinearLayout bowlingTitlesT2;
    public LinearLayout bowlingTitlesT3;
    public LinearLayout bowlingTitlesT4;

    /**
     * Outer cards for slots 2 to 4. Slot 1 has no card field, so its panel stays on screen
     * whatever the response holds. Each of the other cards is hidden when its slot has no players,
     * and cards 3 and 4 are also hidden when their JSON key is absent or null.
     */
    public LinearLayout team2Card;
    public LinearLayout team3Card;
    public LinearLayout team4Card;

    /**
     * Extras lines per slot, showing the extras label, " : " and the trimmed value, or hidden when
     * the value is empty.
     */
    public TextView extrasT1;
    public TextView extrasT2;
    public TextView extrasT3;
    public TextView extrasT4;

    /**
     * Total lines per slot, built the same way as the extras lines and hidden when the total is
     * empty.
     */
    public TextView totalT1;
    public TextView totalT2;
    public TextView totalT3;
    public TextView totalT4;

    /**
     * Fall-of-wickets lines per slot, showing the label followed by
     * Scorecard.formatFallOfWickets(); hidden when no entries were parsed.
     */
    public TextView fowT1;
    public TextView fowT2;
    public TextView fowT3;
    public TextView fowT4;

    /**
     * Team name labels, set from the trimmed teamName of each slot that is rendered.
     */
    public TextView teamName1;
    public TextView teamName2;
    public TextView teamName3;
    public TextView teamName4;
    /**
     * Yet-to-bat lines per slot, hidden when the trimmed value is empty.
     */
    public TextView yetToBatTitleT1;
    public TextView yetToBatTitleT2;
    public TextView yetToBatTitleT3;
    public TextView yetToBatTitleT4;

    /**
     * Set from the "mtc" extra in onCreate. onCreate reads its title and every fetch reads its
     * key, so it must not be null when either runs.
     */
    public Match match;

    /**
     * Swipe container whose spinner setRefreshing turns on and off. It is assigned in onCreate,
     * before the first fetch can call setRefreshing.
     */
    public SwipeRefreshLayout scoreboardRefresh;


    /**
     * Binds the toolbar, the swipe listener and all slot views, but does not fetch anything. The
     * first fetch comes from onResume, which always follows onCreate, so every field is set before
     * any response can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DraraFenApp.getApp(this).refreshPending = true;
        setContentView(R.layout.activity_scorecard);
        // launch always supplies this extra. An activity started without it gets a null match, and
        // the title and key reads that follow would throw.
        match = getIntent().getParcelableExtra("mtc");
        Toolbar toolbar = findViewById(R.id.toolBar);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it for the up arrow and the title.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(match.title);
            // Make the toolbar title scroll as a marquee
            try {
                // The private title view is read by reflection after setTitle has given the
                // toolbar its text. If the field is missing, cannot be read or holds null, the
                // empty catch swallows the error and the title keeps the toolbar's default style.
                Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
                titleField.setAccessible(true);
                TextView titleTextView = (TextView) titleField.get(toolbar);
                titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A marquee only scrolls while its view is focused and selected; the steps below
                // give it both, keep it to one line, and pass -1 so it repeats with no limit.
                titleTextView.setFocusable(true);
                titleTextView.setFocusableInTouchMode(true);
                titleTextView.requestFocus();
                titleTextView.setSingleLine(true);
                titleTextView.setSelected(true);
                titleTextView.setMarqueeRepeatLimit(-1);
            } catch (Exception ignored) {
            }
        }

        scoreboardRefresh = findViewById(R.id.srlScoreboard);
        // Swipe gestures go to a ScorecardRefreshListener that is given this activity. Within this
        // class, fetchScorecard and the static refreshScorecard are the ways to start a reload.
        scoreboardRefresh.setOnRefreshListener(new ScorecardRefreshListener(this));

        // All lookups by id must follow setContentView. The T1 to T4 suffixes line up with the
        // JSON keys team1 to team4 that parseScorecard reads.
        battingT1 = findViewById(R.id.llBattingT1);
        battingT2 = findViewById(R.id.llBattingT2);
        battingT3 = findViewById(R.id.llBattingT3);
        battingT4 = findViewById(R.id.llBattingT4);

        battingTitlesT1 = findViewById(R.id.llBattingTitlesT1);
        battingTitlesT2 = findViewById(R.id.llBattingTitlesT2);
        battingTitlesT3 = findViewById(R.id.llBattingTitlesT3);
        battingTitlesT4 = findViewById(R.id.llBattingTitlesT4);

        bowlingT1 = findViewById(R.id.llBowlingT1);
        bowlingT2 = findViewById(R.id.llBowlingT2);
        bowlingT3 = findViewById(R.id.llBowlingT3);
        bowlingT4 = findViewById(R.id.llBowlingT4);

        bowlingTitlesT1 = findViewById(R.id.llBowlingTitlesT1);
        bowlingTitlesT2 = findViewById(R.id.llBowlingTitlesT2);
        bowlingTitlesT3 = findViewById(R.id.llBowlingTitlesT3);
        bowlingTitlesT4 = findViewById(R.id.llBowlingTitlesT4);

        team2Card = findViewById(R.id.llTeam2Card);
        team3Card = findViewById(R.id.llTeam3Card);
        team4Card = findViewById(R.id.llTeam4Card);

        teamName1 = findViewById(R.id.teamName1);
        teamName2 = findViewById(R.id.teamName2);
        teamName3 = findViewById(R.id.teamName3);
        teamName4 = findViewById(R.id.teamName4);

        yetToBatTitleT1 = findViewById(R.id.txtYetToBatTitleT1);
        yetToBatTitleT2 = findViewById(R.id.txtYetToBatTitleT2);
        yetToBatTitleT3 = findViewById(R.id.txtYetToBatTitleT3);
        yetToBatTitleT4 = findViewById(R.id.txtYetToBatTitleT4);

        extrasT1 = findViewById(R.id.txtExtrasT1);
        extrasT2 = findViewById(R.id.txtExtrasT2);
        extrasT3 = findViewById(R.id.txtExtrasT3);
        extrasT4 = findViewById(R.id.txtExtrasT4);

        totalT1 = findViewById(R.id.txtTotalT1);
        totalT2 = findViewById(R.id.txtTotalT2);
        totalT3 = findViewById(R.id.txtTotalT3);
        totalT4 = findViewById(R.id.txtTotalT4);

        fowT1 = findViewById(R.id.txtFOWT1);
        fowT2 = findViewById(R.id.txtFOWT2);
        fowT3 = findViewById(R.id.txtFOWT3);
        fowT4 = findViewById(R.id.txtFOWT4);

        disableAds();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the scorecard menu, which supplies the menu_refresh item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.scorecard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled cases break out of the switch and still reach the super call, so the value
        // the framework sees is always the superclass's result.
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // A manual refresh does not cancel a request that is already running. If two
                // requests overlap, each response renders in turn and the last one to arrive is
                // what stays on screen.
                fetchScorecard();
                break;
            case android.R.id.home:
                // The toolbar's up arrow acts exactly like the back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the scorecard every time the screen comes
        // back to the foreground, including the first time it is shown.
        fetchScorecard();
    }

    /**
     * Starts an asynchronous request and returns at once. Retrofit on Android delivers both
     * callbacks on the main thread, which parseScorecard needs because it edits views.
     */
    public final void fetchScorecard() {
        // The spinner is turned on before the request is queued and turned off at the start of
        // both callbacks, so every outcome stops it.
        setRefreshing(true);
        // Builds the MatchApi proxy from the shared Retrofit instance on each call and asks for
        // the scorecard of match.key. The raw ResponseBody is kept so that parseScorecard can walk
        // the JSON by hand.
        ApiClient.getRetrofit().create(MatchApi.class).getScorecard(match.key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                setRefreshing(false);
                // Only a response that passes response.isSuccessful() and has a non-null body is parsed. Any
                // other outcome just stops the spinner, with no message to the user.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            // body.string() reads the whole body into memory and closes it. If the
                            // read fails, only a stack trace is printed, so the previous scorecard
                            // stays on screen and no toast appears.
                            parseScorecard(body.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setRefreshing(false);
                // The other callback shows this message only when the scorecard fails to render.
                Toast.makeText(ScorecardActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the scorecard JSON and redraws every slot. It touches views, so it must run on the UI
     * thread. "team1" and "team2" are required: if either is missing, getJSONObject throws and
     * nothing is redrawn. "team3" and "team4" are optional. Any exception (JSON, number parsing or
     * layout) is caught by the outer catch, which shows the same message as a failed fetch.
     * Rendering then stops midway: views updated before the failure keep their new content and the
     * rest keep the old.
     */
    public final void parseScorecard(String result) {
        try {
            // A body that is not a JSON object throws here, before any view has changed.
            JSONObject jsonObject = new JSONObject(result);
            // Slot 1 parse. isNull is true both for a missing key and for JSON null, so such
            // fields keep whatever value Scorecard starts with. getString turns numbers into text,
            // so "total": 150 is stored as "150".
            Scorecard scorecard1 = new Scorecard();
            JSONObject team1 = jsonObject.getJSONObject("team1");
            if (!team1.isNull("extras")) {
                scorecard1.extras = team1.getString("extras");
            }
            if (!team1.isNull("teamName")) {
                scorecard1.teamName = team1.getString("teamName");
            }
            if (!team1.isNull("total")) {
                scorecard1.total = team1.getString("total");
            }
            if (!team1.isNull("yet_to_bat")) {
                scorecard1.yet_to_bat = team1.getString("yet_to_bat");
            }
            // FOW is an object whose values each hold name, over and score directly, and each
            // value becomes one FallOfWickets. Entries are appended in the order the key iterator
            // returns them, and that order is the order formatFallOfWickets later works through.
            if (!team1.isNull("FOW")) {
                JSONObject fow = team1.getJSONObject("FOW");
                Iterator<?> keys = fow.keys();
                while (keys.hasNext()) {
                    String currentkey = (String) keys.next();
                    JSONObject o = fow.getJSONObject(currentkey);
                    FallOfWickets fallOfWickets = new FallOfWickets();
                    if (!o.isNull("name")) {
                        fallOfWickets.name = o.getString("name");
                    }
                    if (!o.isNull("over")) {
                        fallOfWickets.over = o.getString("over");
                    }
                    if (!o.isNull("score")) {
                        fallOfWickets.score = o.getString("score");
                    }
                    scorecard1.FOW.add(fallOfWickets);
                }
            }
            // Unlike FOW entries, each bowler sits one level deeper, under a "bowler" object
            // inside the keyed entry. An entry without that object throws, and the outer catch
            // then ends the whole render.
            if (!team1.isNull("bowlers")) {
                JSONObject bowlers = team1.getJSONObject("bowlers");
                Iterator<?> keys = bowlers.keys();
                while (keys.hasNext()) {
                    String currentkey = (String) keys.next();
                    JSONObject o = bowlers.getJSONObject(currentkey).getJSONObject("bowler");
                    Bowlers bowler = new Bowlers();
                    if (!o.isNull("bowlerName")) {
                        bowler.bowlerName = o.getString("bowlerName");
                    }
                    if (!o.isNull("maiden")) {
                        bowler.maiden = o.getString("maiden");
                    }
                    if (!o.isNull("overs")) {
                        bowler.overs = o.getString("overs");
                    }
                    if (!o.isNull("run")) {
                        bowler.run = o.getString("run");
                    }
                    if (!o.isNull("wickets")) {
                        bowler.wickets = o.getString("wickets");
                    }
                    scorecard1.bowlers.add(bowler);
                }
            }
            // Players have the same shape as bowlers, wrapped in "player". The size of this list
            // later decides whether the batting section is shown, and for slots 2 to 4 whether the
            // whole card is shown.
            if (!team1.isNull("players")) {
                JSONObject playersJson = team1.getJSONObject("players");
                Iterator<?> keys = playersJson.keys();
                while (keys.hasNext()) {
                    String currentkey = (String) keys.next();
                    JSONObject o = playersJson.getJSONObject(currentkey).getJSONObject("player");
                    Players players = new Players();
                    if (!o.isNull("balls")) {
                        players.balls = o.getString("balls");
                    }
                    if (!o.isNull("fours")) {
                        players.fours = o.getString("fours");
                    }
                    if (!o.isNull("playerName")) {
                        players.playerName = o.getString("playerName");
                    }
                    if (!o.isNull("run")) {
                        players.run = o.getString("run");
                    }
                    if (!o.isNull("sixes")) {
                        players.sixes = o.getString("sixes");
                    }
                    scorecard1.players.add(players);
                }
            }

            // Slot 2 is parsed exactly like slot 1 and is just as required: getJSONObject throws
            // when "team2" is missing.
            Scorecard scorecard2 = new Scorecard();
            JSONObject team2 = jsonObject.getJSONObject("team2");
            if (!team2.isNull("extras")) {
                scorecard2.extras = team2.getString("extras");
            }
            if (!team2.isNull("teamName")) {
                scorecard2.teamName = team2.getString("teamName");
            }
            if (!team2.isNull("total")) {
                scorecard2.total = team2.getString("total");
            }
            if (!team2.isNull("yet_to_bat")) {
                scorecard2.yet_to_bat = team2.getString("yet_to_bat");
            }
            if (!team2.isNull("FOW")) {
                JSONObject fow = team2.getJSONObject("FOW");
                Iterator<?> keys = fow.keys();
                while (keys.hasNext()) {
                    String currentkey = (String) keys.next();
                    JSONObject o = fow.getJSONObject(currentkey);
                    FallOfWickets fallOfWickets = new FallOfWickets();
                    if (!o.isNull("name")) {
                        fallOfWickets.name = o.getString("name");
                    }
                    if (!o.isNull("over")) {
                        fallOfWickets.over = o.getString("over");
                    }
                    if (!o.isNull("score")) {
                        fallOfWickets.score = o.getString("score");
                    }
                    scorecard2.FOW.add(fallOfWickets);
                }
            }
            if (!team2.isNull("bowlers")) {
                JSONObject bowlers = team2.getJSONObject("bowlers");
                Iterator<?> keys = bowlers.keys();
                while (keys.hasNext()) {
                    String currentkey = (String) keys.next();
                    JSONObject o = bowlers.getJSONObject(currentkey).getJSONObject("bowler");
                    Bowlers bowler = new Bowlers();
                    if (!o.isNull("bowlerName")) {
                        bowler.bowlerName = o.getString("bowlerName");
                    }
                    if (!o.isNull("maiden")) {
                        bowler.maiden = o.getString("maiden");
                    }
                    if (!o.isNull("overs")) {
                        bowler.overs = o.getString("overs");
                    }
                    if (!o.isNull("run")) {
                        bowler.run = o.getString("run");
                    }
                    if (!o.isNull("wickets")) {
                        bowler.wickets = o.getString("wickets");
                    }
                    scorecard2.bowlers.add(bowler);
                }
            }
            if (!team2.isNull("players")) {
                JSONObject playersJson = team2.getJSONObject("players");
                Iterator<?> keys = playersJson.keys();
                while (keys.hasNext()) {
                    String currentkey = (String) keys.next();
                    JSONObject o = playersJson.getJSONObject(currentkey).getJSONObject("player");
                    Players players = new Players();
                    if (!o.isNull("balls")) {
                        players.balls = o.getString("balls");
                    }
                    if (!o.isNull("fours")) {
                        players.fours = o.getString("fours");
                    }
                    if (!o.isNull("playerName")) {
                        players.playerName = o.getString("playerName");
                    }
                    if (!o.isNull("run")) {
                        players.run = o.getString("run");
                    }
                    if (!o.isNull("sixes")) {
                        players.sixes = o.getString("sixes");
                    }
                    scorecard2.players.add(players);
                }
            }

            // Slots 3 and 4 stay null when their key is missing or null, and the render steps
            // check for null before reading them.
            Scorecard scorecard3 = null;
            if (!jsonObject.isNull("team3")) {
                // This visibility only holds for now. The render step hides the card again if the
                // slot turns out to have no players, and an exception before that point leaves the
                // card visible.
                team3Card.setVisibility(View.VISIBLE);

                scorecard3 = new Scorecard();
                JSONObject team3 = jsonObject.getJSONObject("team3");
                if (!team3.isNull("extras")) {
                    scorecard3.extras = team3.getString("extras");
                }
                if (!team3.isNull("teamName")) {
                    scorecard3.teamName = team3.getString("teamName");
                }
                if (!team3.isNull("total")) {
                    scorecard3.total = team3.getString("total");
                }
                if (!team3.isNull("yet_to_bat")) {
                    scorecard3.yet_to_bat = team3.getString("yet_to_bat");
                }
                if (!team3.isNull("FOW")) {
                    JSONObject fow = team3.getJSONObject("FOW");
                    Iterator<?> keys = fow.keys();
                    while (keys.hasNext()) {
                        String currentkey = (String) keys.next();
                        JSONObject o = fow.getJSONObject(currentkey);
                        FallOfWickets fallOfWickets = new FallOfWickets();
                        if (!o.isNull("name")) {
                            fallOfWickets.name = o.getString("name");
                        }
                        if (!o.isNull("over")) {
                            fallOfWickets.over = o.getString("over");
                        }
                        if (!o.isNull("score")) {
                            fallOfWickets.score = o.getString("score");
                        }
                        scorecard3.FOW.add(fallOfWickets);
                    }
                }
                if (!team3.isNull("bowlers")) {
                    JSONObject bowlers = team3.getJSONObject("bowlers");
                    Iterator<?> keys = bowlers.keys();
                    while (keys.hasNext()) {
                        String currentkey = (String) keys.next();
                        JSONObject o = bowlers.getJSONObject(currentkey).getJSONObject("bowler");
                        Bowlers bowler = new Bowlers();
                        if (!o.isNull("bowlerName")) {
                            bowler.bowlerName = o.getString("bowlerName");
                        }
                        if (!o.isNull("maiden")) {
                            bowler.maiden = o.getString("maiden");
                        }
                        if (!o.isNull("overs")) {
                            bowler.overs = o.getString("overs");
                        }
                        if (!o.isNull("run")) {
                            bowler.run = o.getString("run");
                        }
                        if (!o.isNull("wickets")) {
                            bowler.wickets = o.getString("wickets");
                        }
                        scorecard3.bowlers.add(bowler);
                    }
                }
                if (!team3.isNull("players")) {
                    JSONObject playersJson = team3.getJSONObject("players");
                    Iterator<?> keys = playersJson.keys();
                    while (keys.hasNext()) {
                        String currentkey = (String) keys.next();
                        JSONObject o = playersJson.getJSONObject(currentkey).getJSONObject("player");
                        Players players = new Players();
                        if (!o.isNull("balls")) {
                            players.balls = o.getString("balls");
                        }
                        if (!o.isNull("fours")) {
                            players.fours = o.getString("fours");
                        }
                        if (!o.isNull("playerName")) {
                            players.playerName = o.getString("playerName");
                        }
                        if (!o.isNull("run")) {
                            players.run = o.getString("run");
                        }
                        if (!o.isNull("sixes")) {
                            players.sixes = o.getString("sixes");
                        }
                        scorecard3.players.add(players);
                    }
                }
            } else {
                // Card 3 is hidden during parsing, before any slot-1 view is touched, so a
                // response without team3 hides it even if the rendering that follows fails.
                team3Card.setVisibility(View.GONE);
            }

            Scorecard scorecard4 = null;
            // Same optional handling as slot 3, under the "team4" key.
            if (!jsonObject.isNull("team4")) {
                team4Card.setVisibility(View.VISIBLE);

                scorecard4 = new Scorecard();
                JSONObject team4 = jsonObject.getJSONObject("team4");
                if (!team4.isNull("extras")) {
                    scorecard4.extras = team4.getString("extras");
                }
                if (!team4.isNull("teamName")) {
                    scorecard4.teamName = team4.getString("teamName");
                }
                if (!team4.isNull("total")) {
                    scorecard4.total = team4.getString("total");
                }
                if (!team4.isNull("yet_to_bat")) {
                    scorecard4.yet_to_bat = team4.getString("yet_to_bat");
                }
                if (!team4.isNull("FOW")) {
                    JSONObject fow = team4.getJSONObject("FOW");
                    Iterator<?> keys = fow.keys();
                    while (keys.hasNext()) {
                        String currentkey = (String) keys.next();
                        JSONObject o = fow.getJSONObject(currentkey);
                        FallOfWickets fallOfWickets = new FallOfWickets();
                        if (!o.isNull("name")) {
                            fallOfWickets.name = o.getString("name");
                        }
                        if (!o.isNull("over")) {
                            fallOfWickets.over = o.getString("over");
                        }
                        if (!o.isNull("score")) {
                            fallOfWickets.score = o.getString("score");
                        }
                        scorecard4.FOW.add(fallOfWickets);
                    }
                }
                if (!team4.isNull("bowlers")) {
                    JSONObject bowlers = team4.getJSONObject("bowlers");
                    Iterator<?> keys = bowlers.keys();
                    while (keys.hasNext()) {
                        String currentkey = (String) keys.next();
                        JSONObject o = bowlers.getJSONObject(currentkey).getJSONObject("bowler");
                        Bowlers bowler = new Bowlers();
                        if (!o.isNull("bowlerName")) {
                            bowler.bowlerName = o.getString("bowlerName");
                        }
                        if (!o.isNull("maiden")) {
                            bowler.maiden = o.getString("maiden");
                        }
                        if (!o.isNull("overs")) {
                            bowler.overs = o.getString("overs");
                        }
                        if (!o.isNull("run")) {
                            bowler.run = o.getString("run");
                        }
                        if (!o.isNull("wickets")) {
                            bowler.wickets = o.getString("wickets");
                        }
                        scorecard4.bowlers.add(bowler);
                    }
                }
                if (!team4.isNull("players")) {
                    JSONObject playersJson = team4.getJSONObject("players");
                    Iterator<?> keys = playersJson.keys();
                    while (keys.hasNext()) {
                        String currentkey = (String) keys.next();
                        JSONObject o = playersJson.getJSONObject(currentkey).getJSONObject("player");
                        Players players = new Players();
                        if (!o.isNull("balls")) {
                            players.balls = o.getString("balls");
                        }
                        if (!o.isNull("fours")) {
                            players.fours = o.getString("fours");
                        }
                        if (!o.isNull("playerName")) {
                            players.playerName = o.getString("playerName");
                        }
                        if (!o.isNull("run")) {
                            players.run = o.getString("run");
                        }
                        if (!o.isNull("sixes")) {
                            players.sixes = o.getString("sixes");
                        }
                        scorecard4.players.add(players);
                    }
                }
            } else {
                team4Card.setVisibility(View.GONE);
            }


            // Drawing starts only after all four slots have parsed. A parse error therefore leaves
            // every view as it was, except the card 3 and 4 visibility already set above.
            teamName1.setText(scorecard1.teamName.trim());

            // The fall-of-wickets line is shown only when at least one entry was parsed.
            if (scorecard1.FOW.size() > 0) {
                fowT1.setVisibility(View.VISIBLE);
                fowT1.setText(getString(R.string.fall_of_wickets).concat(" : ").concat(scorecard1.formatFallOfWickets()));
            } else {
                fowT1.setVisibility(View.GONE);
            }


            // Slot 1 never hides its panel. With no players, only its batting-related views are
            // hidden, while the name, the fall of wickets and the bowling table are still drawn.
            if (scorecard1.players.size() > 0) {
                battingT1.setVisibility(View.VISIBLE);
                battingTitlesT1.setVisibility(View.VISIBLE);

                // yet_to_bat is trimmed before the emptiness test, so a value made only of spaces
                // hides the line.
                if (!TextUtils.isEmpty(scorecard1.yet_to_bat.trim())) {
                    yetToBatTitleT1.setVisibility(View.VISIBLE);
                    yetToBatTitleT1.setText(getString(R.string.yet_to_bat).concat(" : ").concat(scorecard1.yet_to_bat.trim()));
                } else {
                    yetToBatTitleT1.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(scorecard1.total)) {
                    totalT1.setText(getString(R.string.total).concat(" : ").concat(scorecard1.total.trim()));
                    totalT1.setVisibility(View.VISIBLE);
                } else {
                    totalT1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(scorecard1.extras)) {
                    extrasT1.setVisibility(View.VISIBLE);
                    extrasT1.setText(getString(R.string.extras).concat(" : ").concat(scorecard1.extras.trim()));
                } else {
                    extrasT1.setVisibility(View.GONE);
                }

                // Old rows are removed first, so each refresh replaces the list instead of adding
                // to the rows from the previous response.
                battingT1.removeAllViews();
                for (int i = 0; i < scorecard1.players.size(); i++) {
                    // Inflating against the container with attachToRoot set to false gives the row
                    // the container's layout params, but the row is only attached by addView after
                    // its text and background are set.
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_batsman, battingT1, false);
                    TextView txtBatsman = view.findViewById(R.id.txtBatsman);
                    // playerName holds two lines: the first is shown as the batter's name and the
                    // second in txtBatInfo. A name with no line break makes index 1 throw, which
                    // ends rendering through the outer catch.
                    txtBatsman.setText(scorecard1.players.get(i).playerName.split("\n")[0].trim());
                    TextView txtBatInfo = view.findViewById(R.id.txtBatInfo);
                    txtBatInfo.setText(scorecard1.players.get(i).playerName.split("\n")[1].trim());
                    TextView txtBalls = view.findViewById(R.id.txtBalls);
                    txtBalls.setText(scorecard1.players.get(i).balls.trim());
                    TextView txtFours = view.findViewById(R.id.txtFours);
                    txtFours.setText(scorecard1.players.get(i).fours.trim());
                    TextView txtRuns = view.findViewById(R.id.txtRuns);
                    txtRuns.setText(scorecard1.players.get(i).run.trim());
                    TextView txtSixes = view.findViewById(R.id.txtSixes);
                    txtSixes.setText(scorecard1.players.get(i).sixes.trim());

                    // Strike rate is runs per 100 balls to two decimals, so 45 runs off 30 balls
                    // gives 45 / 30 * 100 = 150.00. An empty run counts as 0, and an empty or
                    // non-positive ball count is replaced by a divisor of 1, so 4 runs with 0
                    // balls shows 400.00. balls must parse as an integer, or the
                    // NumberFormatException ends rendering.
                    String strikerate = new DecimalFormat("0.00").format(Float.parseFloat(TextUtils.isEmpty(scorecard1.players.get(i).run) ? "0" : scorecard1.players.get(i).run) / Float.parseFloat((TextUtils.isEmpty(scorecard1.players.get(i).balls) || Integer.parseInt(scorecard1.players.get(i).balls) <= 0) ? "1" : scorecard1.players.get(i).balls) * 100);
                    TextView txtSr = view.findViewById(R.id.txtSR);
                    txtSr.setText(strikerate.trim());

                    // Even-indexed rows get a plain white background and odd ones the row
                    // drawable, so the rows alternate starting with white.
                    if (i % 2 == 0) {
                        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    } else {
                        view.setBackgroundResource(R.drawable.bg_score_row_bg);
                    }
                    battingT1.addView(view);
                }
            } else {
                //no one batted
                battingT1.setVisibility(View.GONE);
                battingTitlesT1.setVisibility(View.GONE);
                yetToBatTitleT1.setVisibility(View.GONE);
                totalT1.setVisibility(View.GONE);
                extrasT1.setVisibility(View.GONE);
            }


            // Bowling is drawn independently of batting, so in slot 1 a team with bowlers but no
            // batters still shows this table.
            if (scorecard1.bowlers.size() > 0) {
                bowlingT1.setVisibility(View.VISIBLE);
                bowlingTitlesT1.setVisibility(View.VISIBLE);

                bowlingT1.removeAllViews();
                for (int i = 0; i < scorecard1.bowlers.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_bowler, bowlingT1, false);
                    TextView txtBowler = view.findViewById(R.id.txtBowler);
                    txtBowler.setText(scorecard1.bowlers.get(i).bowlerName.trim());
                    TextView txtMaiden = view.findViewById(R.id.txtMaiden);
                    txtMaiden.setText(scorecard1.bowlers.get(i).maiden.trim());
                    TextView txtRuns = view.findViewById(R.id.txtRuns);
                    txtRuns.setText(scorecard1.bowlers.get(i).run.trim());
                    TextView txtWickets = view.findViewById(R.id.txtWickets);
                    txtWickets.setText(scorecard1.bowlers.get(i).wickets.trim());
                    TextView txtOvers = view.findViewById(R.id.txtOvers);
                    txtOvers.setText(scorecard1.bowlers.get(i).overs.trim());
                    // These defaults are applied after the cells have been filled, so an empty run
                    // or overs cell stays blank on screen while the economy is worked out from 0
                    // or 0.0. They only change the local model, which is dropped after this
                    // render.
                    if (TextUtils.isEmpty(scorecard1.bowlers.get(i).run.trim())) {
                        scorecard1.bowlers.get(i).run = "0";
                    }
                    if (TextUtils.isEmpty(scorecard1.bowlers.get(i).overs.trim())) {
                        scorecard1.bowlers.get(i).overs = "0.0";
                    }
                    // Economy is runs / overs to two decimals; 30 runs in overs "4" gives 7.50.
                    // Overs are written as overs.balls, so "9.4" counts as 9 4/6 overs.
                    // When overs parses to 0 the divisor is 1, so the economy equals the runs
                    // conceded.
                    String econ = new DecimalFormat("0.00").format(Float.parseFloat(scorecard1.bowlers.get(i).run.trim()) / (oversToDecimal(scorecard1.bowlers.get(i).overs.trim()) > 0 ? oversToDecimal(scorecard1.bowlers.get(i).overs.trim()) : 1));
                    TextView txtEcon = view.findViewById(R.id.txtEconomy);
                    txtEcon.setText(econ.trim());

                    if (i % 2 == 0) {
                        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    } else {
                        view.setBackgroundResource(R.drawable.bg_score_row_bg);
                    }
                    bowlingT1.addView(view);
                }
            } else {
                // With no bowlers, the rows and their header are hidden, but the old rows are not
                // removed; they stay in the container out of sight until a later response with
                // bowlers clears them.
                bowlingT1.setVisibility(View.GONE);
                bowlingTitlesT1.setVisibility(View.GONE);
            }


            // Card 2 is shown only when slot 2 has players. A slot 2 that has bowlers but no
            // players is hidden entirely, bowling rows included.
            if (scorecard2.players.size() == 0) {
                team2Card.setVisibility(View.GONE);
            } else {
                team2Card.setVisibility(View.VISIBLE);

                teamName2.setText(scorecard2.teamName.trim());

                if (scorecard2.FOW.size() > 0) {
                    fowT2.setVisibility(View.VISIBLE);
                    fowT2.setText(getString(R.string.fall_of_wickets).concat(" : ").concat(scorecard2.formatFallOfWickets()));
                } else {
                    fowT2.setVisibility(View.GONE);
                }


                if (scorecard2.players.size() > 0) {
                    battingT2.setVisibility(View.VISIBLE);
                    battingTitlesT2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(scorecard2.yet_to_bat.trim())) {
                        yetToBatTitleT2.setVisibility(View.VISIBLE);
                        yetToBatTitleT2.setText(getString(R.string.yet_to_bat).concat(" : ").concat(scorecard2.yet_to_bat.trim()));
                    } else {
                        yetToBatTitleT2.setVisibility(View.GONE);
                    }

                    // Slot 2 trims total and extras before testing them, so values made only of
                    // spaces hide these lines.
                    if (!TextUtils.isEmpty(scorecard2.total.trim())) {
                        totalT2.setText(getString(R.string.total).concat(" : ").concat(scorecard2.total.trim()));
                        totalT2.setVisibility(View.VISIBLE);
                    } else {
                        totalT2.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(scorecard2.extras.trim())) {
                        extrasT2.setVisibility(View.VISIBLE);
                        extrasT2.setText(getString(R.string.extras).concat(" : ").concat(scorecard2.extras.trim()));
                    } else {
                        extrasT2.setVisibility(View.GONE);
                    }

                    // Same row rebuilding as slot 1, into slot 2's container.
                    battingT2.removeAllViews();
                    for (int i = 0; i < scorecard2.players.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_batsman, battingT2, false);
                        TextView txtBatsman = view.findViewById(R.id.txtBatsman);
                        txtBatsman.setText(scorecard2.players.get(i).playerName.split("\n")[0].trim());
                        TextView txtBatInfo = view.findViewById(R.id.txtBatInfo);
                        txtBatInfo.setText(scorecard2.players.get(i).playerName.split("\n")[1].trim());
                        TextView txtBalls = view.findViewById(R.id.txtBalls);
                        txtBalls.setText(scorecard2.players.get(i).balls.trim());
                        TextView txtFours = view.findViewById(R.id.txtFours);
                        txtFours.setText(scorecard2.players.get(i).fours.trim());
                        TextView txtRuns = view.findViewById(R.id.txtRuns);
                        txtRuns.setText(scorecard2.players.get(i).run.trim());
                        TextView txtSixes = view.findViewById(R.id.txtSixes);
                        txtSixes.setText(scorecard2.players.get(i).sixes.trim());

                        // Same strike-rate rule as slot 1: 0 runs off 12 balls gives 0.00.
                        String strikerate = new DecimalFormat("0.00").format(Float.parseFloat(TextUtils.isEmpty(scorecard2.players.get(i).run) ? "0" : scorecard2.players.get(i).run) / Float.parseFloat((TextUtils.isEmpty(scorecard2.players.get(i).balls) || Integer.parseInt(scorecard2.players.get(i).balls) <= 0) ? "1" : scorecard2.players.get(i).balls) * 100);
                        TextView txtSr = view.findViewById(R.id.txtSR);
                        txtSr.setText(strikerate.trim());

                        if (i % 2 == 0) {
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else {
                            view.setBackgroundResource(R.drawable.bg_score_row_bg);
                        }
                        battingT2.addView(view);
                    }
                } else {
                    //no one batted
                    battingT2.setVisibility(View.GONE);
                    battingTitlesT2.setVisibility(View.GONE);
                    yetToBatTitleT2.setVisibility(View.GONE);
                    totalT2.setVisibility(View.GONE);
                    extrasT2.setVisibility(View.GONE);
                }


                if (scorecard2.bowlers.size() > 0) {
                    bowlingT2.setVisibility(View.VISIBLE);
                    bowlingTitlesT2.setVisibility(View.VISIBLE);

                    bowlingT2.removeAllViews();
                    for (int i = 0; i < scorecard2.bowlers.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_bowler, bowlingT2, false);
                        TextView txtBowler = view.findViewById(R.id.txtBowler);
                        txtBowler.setText(scorecard2.bowlers.get(i).bowlerName.trim());
                        TextView txtMaiden = view.findViewById(R.id.txtMaiden);
                        txtMaiden.setText(scorecard2.bowlers.get(i).maiden.trim());
                        TextView txtRuns = view.findViewById(R.id.txtRuns);
                        txtRuns.setText(scorecard2.bowlers.get(i).run.trim());
                        TextView txtWickets = view.findViewById(R.id.txtWickets);
                        txtWickets.setText(scorecard2.bowlers.get(i).wickets.trim());
                        TextView txtOvers = view.findViewById(R.id.txtOvers);
                        txtOvers.setText(scorecard2.bowlers.get(i).overs.trim());
                        // Same late defaults as slot 1: empty cells stay blank while the economy
                        // uses zero values.
                        if (TextUtils.isEmpty(scorecard2.bowlers.get(i).run.trim())) {
                            scorecard2.bowlers.get(i).run = "0";
                        }
                        if (TextUtils.isEmpty(scorecard2.bowlers.get(i).overs.trim())) {
                            scorecard2.bowlers.get(i).overs = "0.0";
                        }
                        // Same economy rule as slot 1. Runs 0 with overs "0.0" turns into 0 overs,
                        // so the divisor becomes 1 and the result is 0.00.
                        String econ = new DecimalFormat("0.00").format(Float.parseFloat(scorecard2.bowlers.get(i).run.trim()) / (oversToDecimal(scorecard2.bowlers.get(i).overs.trim()) > 0 ? oversToDecimal(scorecard2.bowlers.get(i).overs.trim()) : 1));
                        TextView txtEcon = view.findViewById(R.id.txtEconomy);
                        txtEcon.setText(econ);

                        if (i % 2 == 0) {
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else {
                            view.setBackgroundResource(R.drawable.bg_score_row_bg);
                        }
                        bowlingT2.addView(view);
                    }
                } else {
                    bowlingT2.setVisibility(View.GONE);
                    bowlingTitlesT2.setVisibility(View.GONE);
                }
            }

            // Covers both an absent team3 and a team3 with no players. In the second case this
            // undoes the VISIBLE set during parsing.
            if (scorecard3 == null || scorecard3.players.size() == 0) {
                team3Card.setVisibility(View.GONE);
            } else {
                team3Card.setVisibility(View.VISIBLE);


                teamName3.setText(scorecard3.teamName.trim());

                // Slot 3 uses the same visibility rules for its fall-of-wickets line as the other
                // slots.
                if (scorecard3.FOW.size() > 0) {
                    fowT3.setVisibility(View.VISIBLE);
                    fowT3.setText(getString(R.string.fall_of_wickets).concat(" : ").concat(scorecard3.formatFallOfWickets()));
                } else {
                    fowT3.setVisibility(View.GONE);
                }


                if (scorecard3.players.size() > 0) {
                    battingT3.setVisibility(View.VISIBLE);
                    battingTitlesT3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(scorecard3.yet_to_bat.trim())) {
                        yetToBatTitleT3.setVisibility(View.VISIBLE);
                        yetToBatTitleT3.setText(getString(R.string.yet_to_bat).concat(" : ").concat(scorecard3.yet_to_bat.trim()));
                    } else {
                        yetToBatTitleT3.setVisibility(View.GONE);
                    }

                    // Like slot 1, slot 3 tests total and extras without trimming them first, and
                    // only the text it shows is trimmed.
                    if (!TextUtils.isEmpty(scorecard3.total)) {
                        totalT3.setText(getString(R.string.total).concat(" : ").concat(scorecard3.total.trim()));
                        totalT3.setVisibility(View.VISIBLE);
                    } else {
                        totalT3.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(scorecard3.extras)) {
                        extrasT3.setVisibility(View.VISIBLE);
                        extrasT3.setText(getString(R.string.extras).concat(" : ").concat(scorecard3.extras.trim()));
                    } else {
                        extrasT3.setVisibility(View.GONE);
                    }

                    // Same row rebuilding as slot 1, into slot 3's container.
                    battingT3.removeAllViews();
                    for (int i = 0; i < scorecard3.players.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_batsman, battingT3, false);
                        TextView txtBatsman = view.findViewById(R.id.txtBatsman);
                        txtBatsman.setText(scorecard3.players.get(i).playerName.split("\n")[0].trim());
                        TextView txtBatInfo = view.findViewById(R.id.txtBatInfo);
                        txtBatInfo.setText(scorecard3.players.get(i).playerName.split("\n")[1].trim());
                        TextView txtBalls = view.findViewById(R.id.txtBalls);
                        txtBalls.setText(scorecard3.players.get(i).balls.trim());
                        TextView txtFours = view.findViewById(R.id.txtFours);
                        txtFours.setText(scorecard3.players.get(i).fours.trim());
                        TextView txtRuns = view.findViewById(R.id.txtRuns);
                        txtRuns.setText(scorecard3.players.get(i).run.trim());
                        TextView txtSixes = view.findViewById(R.id.txtSixes);
                        txtSixes.setText(scorecard3.players.get(i).sixes.trim());

                        // Same strike-rate rule as slot 1: 7 runs off 7 balls gives 100.00.
                        String strikerate = new DecimalFormat("0.00").format(Float.parseFloat(TextUtils.isEmpty(scorecard3.players.get(i).run) ? "0" : scorecard3.players.get(i).run) / Float.parseFloat((TextUtils.isEmpty(scorecard3.players.get(i).balls) || Integer.parseInt(scorecard3.players.get(i).balls) <= 0) ? "1" : scorecard3.players.get(i).balls) * 100);
                        TextView txtSr = view.findViewById(R.id.txtSR);
                        txtSr.setText(strikerate.trim());
                        if (i % 2 == 0) {
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else {
                            view.setBackgroundResource(R.drawable.bg_score_row_bg);
                        }
                        battingT3.addView(view);
                    }
                } else {
                    //no one batted
                    battingT3.setVisibility(View.GONE);
                    battingTitlesT3.setVisibility(View.GONE);
                    yetToBatTitleT3.setVisibility(View.GONE);
                    totalT3.setVisibility(View.GONE);
                    extrasT3.setVisibility(View.GONE);
                }


                if (scorecard3.bowlers.size() > 0) {
                    bowlingT3.setVisibility(View.VISIBLE);
                    bowlingTitlesT3.setVisibility(View.VISIBLE);

                    bowlingT3.removeAllViews();
                    for (int i = 0; i < scorecard3.bowlers.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_bowler, bowlingT3, false);
                        TextView txtBowler = view.findViewById(R.id.txtBowler);
                        txtBowler.setText(scorecard3.bowlers.get(i).bowlerName.trim());
                        TextView txtMaiden = view.findViewById(R.id.txtMaiden);
                        txtMaiden.setText(scorecard3.bowlers.get(i).maiden.trim());
                        TextView txtRuns = view.findViewById(R.id.txtRuns);
                        txtRuns.setText(scorecard3.bowlers.get(i).run.trim());
                        TextView txtWickets = view.findViewById(R.id.txtWickets);
                        txtWickets.setText(scorecard3.bowlers.get(i).wickets.trim());
                        TextView txtOvers = view.findViewById(R.id.txtOvers);
                        txtOvers.setText(scorecard3.bowlers.get(i).overs.trim());
                        if (TextUtils.isEmpty(scorecard3.bowlers.get(i).run.trim())) {
                            scorecard3.bowlers.get(i).run = "0";
                        }
                        if (TextUtils.isEmpty(scorecard3.bowlers.get(i).overs.trim())) {
                            scorecard3.bowlers.get(i).overs = "0.0";
                        }
                        // Same economy rule as slot 1: 18 runs in overs "3.3" gives 18 / 3.5 =
                        // 5.14.
                        String econ = new DecimalFormat("0.00").format(Float.parseFloat(scorecard3.bowlers.get(i).run.trim()) / (oversToDecimal(scorecard3.bowlers.get(i).overs.trim()) > 0 ? oversToDecimal(scorecard3.bowlers.get(i).overs.trim()) : 1));
                        TextView txtEcon = view.findViewById(R.id.txtEconomy);
                        txtEcon.setText(econ.trim());

                        if (i % 2 == 0) {
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else {
                            view.setBackgroundResource(R.drawable.bg_score_row_bg);
                        }
                        bowlingT3.addView(view);
                    }
                } else {
                    // As in the other slots, rows from an earlier response stay inside the hidden
                    // container.
                    bowlingT3.setVisibility(View.GONE);
                    bowlingTitlesT3.setVisibility(View.GONE);
                }
            }


            // Same rule as card 3: hidden when team4 is absent or has no players, which can
            // override the VISIBLE set during parsing.
            if (scorecard4 == null || scorecard4.players.size() == 0) {
                team4Card.setVisibility(View.GONE);
            } else {
                team4Card.setVisibility(View.VISIBLE);

                teamName4.setText(scorecard4.teamName.trim());

                if (scorecard4.FOW.size() > 0) {
                    fowT4.setVisibility(View.VISIBLE);
                    fowT4.setText(getString(R.string.fall_of_wickets).concat(" : ").concat(scorecard4.formatFallOfWickets()));
                } else {
                    fowT4.setVisibility(View.GONE);
                }


                if (scorecard4.players.size() > 0) {
                    battingT4.setVisibility(View.VISIBLE);
                    battingTitlesT4.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(scorecard4.yet_to_bat.trim())) {
                        yetToBatTitleT4.setVisibility(View.VISIBLE);
                        yetToBatTitleT4.setText(getString(R.string.yet_to_bat).concat(" : ").concat(scorecard4.yet_to_bat.trim()));
                    } else {
                        yetToBatTitleT4.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(scorecard4.total)) {
                        totalT4.setText(getString(R.string.total).concat(" : ").concat(scorecard4.total.trim()));
                        totalT4.setVisibility(View.VISIBLE);
                    } else {
                        totalT4.setVisibility(View.GONE);
                    }

                    // Slot 4 trims extras before testing it but tests total untrimmed, as slots 1
                    // and 3 do.
                    if (!TextUtils.isEmpty(scorecard4.extras.trim())) {
                        extrasT4.setVisibility(View.VISIBLE);
                        extrasT4.setText(getString(R.string.extras).concat(" : ").concat(scorecard4.extras.trim()));
                    } else {
                        extrasT4.setVisibility(View.GONE);
                    }

                    // Same row rebuilding as slot 1, into slot 4's container.
                    battingT4.removeAllViews();
                    for (int i = 0; i < scorecard4.players.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_batsman, battingT4, false);
                        TextView txtBatsman = view.findViewById(R.id.txtBatsman);
                        txtBatsman.setText(scorecard4.players.get(i).playerName.split("\n")[0].trim());
                        TextView txtBatInfo = view.findViewById(R.id.txtBatInfo);
                        txtBatInfo.setText(scorecard4.players.get(i).playerName.split("\n")[1].trim());
                        TextView txtBalls = view.findViewById(R.id.txtBalls);
                        txtBalls.setText(scorecard4.players.get(i).balls.trim());
                        TextView txtFours = view.findViewById(R.id.txtFours);
                        txtFours.setText(scorecard4.players.get(i).fours.trim());
                        TextView txtRuns = view.findViewById(R.id.txtRuns);
                        txtRuns.setText(scorecard4.players.get(i).run.trim());
                        TextView txtSixes = view.findViewById(R.id.txtSixes);
                        txtSixes.setText(scorecard4.players.get(i).sixes.trim());

                        // Same strike-rate rule as slot 1: 25 runs off 20 balls gives 125.00.
                        String strikerate = new DecimalFormat("0.00").format(Float.parseFloat(TextUtils.isEmpty(scorecard4.players.get(i).run) ? "0" : scorecard4.players.get(i).run) / Float.parseFloat((TextUtils.isEmpty(scorecard4.players.get(i).balls) || Integer.parseInt(scorecard4.players.get(i).balls) <= 0) ? "1" : scorecard4.players.get(i).balls) * 100);
                        TextView txtSr = view.findViewById(R.id.txtSR);
                        txtSr.setText(strikerate.trim());

                        if (i % 2 == 0) {
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else {
                            view.setBackgroundResource(R.drawable.bg_score_row_bg);
                        }
                        battingT4.addView(view);
                    }
                } else {
                    //no one batted
                    battingT4.setVisibility(View.GONE);
                    battingTitlesT4.setVisibility(View.GONE);
                    yetToBatTitleT4.setVisibility(View.GONE);
                    totalT4.setVisibility(View.GONE);
                    extrasT4.setVisibility(View.GONE);
                }


                if (scorecard4.bowlers.size() > 0) {
                    bowlingT4.setVisibility(View.VISIBLE);
                    bowlingTitlesT4.setVisibility(View.VISIBLE);

                    bowlingT4.removeAllViews();
                    for (int i = 0; i < scorecard4.bowlers.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_bowler, bowlingT4, false);
                        TextView txtBowler = view.findViewById(R.id.txtBowler);
                        txtBowler.setText(scorecard4.bowlers.get(i).bowlerName.trim());
                        TextView txtMaiden = view.findViewById(R.id.txtMaiden);
                        txtMaiden.setText(scorecard4.bowlers.get(i).maiden.trim());
                        TextView txtRuns = view.findViewById(R.id.txtRuns);
                        txtRuns.setText(scorecard4.bowlers.get(i).run.trim());
                        TextView txtWickets = view.findViewById(R.id.txtWickets);
                        txtWickets.setText(scorecard4.bowlers.get(i).wickets.trim());
                        TextView txtOvers = view.findViewById(R.id.txtOvers);
                        txtOvers.setText(scorecard4.bowlers.get(i).overs.trim());
                        if (TextUtils.isEmpty(scorecard4.bowlers.get(i).run.trim())) {
                            scorecard4.bowlers.get(i).run = "0";
                        }
                        if (TextUtils.isEmpty(scorecard4.bowlers.get(i).overs.trim())) {
                            scorecard4.bowlers.get(i).overs = "0.0";
                        }
                        // Same economy rule as slot 1: 40 runs in overs "10" gives 40 / 10 = 4.00.
                        String econ = new DecimalFormat("0.00").format(Float.parseFloat(scorecard4.bowlers.get(i).run.trim()) / (oversToDecimal(scorecard4.bowlers.get(i).overs.trim()) > 0 ? oversToDecimal(scorecard4.bowlers.get(i).overs.trim()) : 1));
                        TextView txtEcon = view.findViewById(R.id.txtEconomy);
                        txtEcon.setText(econ.trim());

                        if (i % 2 == 0) {
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        } else {
                            view.setBackgroundResource(R.drawable.bg_score_row_bg);
                        }
                        bowlingT4.addView(view);
                    }
                } else {
                    bowlingT4.setVisibility(View.GONE);
                    bowlingTitlesT4.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads overs written as overs.balls: "3.3" is three overs and three balls, 3.5 overs.
     */
    static float oversToDecimal(String overs) {
        // Throws NumberFormatException for text that is not a number. Each caller replaces an
        // empty or blank value with "0.0" before calling this.
        float value = Float.parseFloat(overs);
        // The cast drops the fraction, so whole holds the completed overs and the remainder
        // carries the extra balls.
        int whole = (int) value;
        // Rounding the balls digit absorbs float error. The float 9.4f is stored just below 9.4,
        // so (value - whole) * 10 comes to about 3.99999, which truncation would turn into 3
        // balls; rounding gives 4, and 9 + 4 / 6f is about 9.667 overs.
        return whole + Math.round((value - whole) * 10) / 6f;
    }

    /**
     * Opens the scorecard for a match. The Match travels as a Parcelable under "mtc", the key
     * onCreate reads, and overridePendingTransition(0, 0) straight after startActivity switches
     * screens with no animation.
     */
    public static void launch(Activity activity, Match match) {
        Intent intent = new Intent(activity, ScorecardActivity.class);
        intent.putExtra("mtc", match);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Static entry point that starts a fetch on the given activity; it behaves the same as calling
     * fetchScorecard directly.
     */
    public static void refreshScorecard(ScorecardActivity activity) {
        activity.fetchScorecard();
    }

    /**
     * Posts the change to the spinner view's queue instead of applying it directly, so it always
     * runs on the UI thread. Because the on and off changes are queued in the order they are
     * posted, a very fast response cannot leave the spinner running. The final parameter lets the
     * Runnable capture the requested state.
     */
    public void setRefreshing(final boolean refreshing) {
        scoreboardRefresh.post(new Runnable() {
            @Override
            public void run() {
                scoreboardRefresh.setRefreshing(refreshing);
            }
        });
    }
}
