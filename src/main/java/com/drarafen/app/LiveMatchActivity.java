/*
 * Shows a live cricket scoreboard for one match passed in through the launching Intent, polls the
 * server for it, and reads ball and session changes aloud with TextToSpeech. onResume posts a
 * single RefreshTask on the main Handler. Each run enqueues a Retrofit scoreboard call whose
 * callback fills the views, speaks changes and reposts the task after 500 ms, or after 100 ms when
 * the call fails or returns no body. The resumed flag, cleared in onStop, gates every repost, so
 * polling and speech stop when the screen is hidden and start again from onResume. The fields
 * lastBall, savedSession1 and savedSession2 record what was last announced, so each change is
 * spoken once, and a screen wake lock is held from onResume to onStop.
 */
package com.drarafen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.drarafen.app.models.LiveMatch;
import com.drarafen.app.models.Match;
import com.drarafen.app.models.Sponsor;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.gson.Gson;

import app.ui.BallUpdateToggleListener;
import app.ui.BaseAdActivity;
import app.ui.LiveMatchSpeechListener;
import app.ui.LiveScoreToggleListener;
import app.ui.LoadAdsRunnable;
import app.ui.ScoreUpdateToggleListener;
import app.ui.ScorecardOpenListener;
import app.ui.SponsorClickListener;
import app.api.ApiClient;
import app.api.MatchApi;
import h.d.b.b.a.d;
import h.d.b.b.a.m_2;
import h.d.b.b.a.u.j_2;
import h.d.b.b.e.a.ci2;
import h.d.b.b.e.a.fi2;
import h.d.b.b.e.a.li2;
import h.d.b.b.e.a.ta;
import h.d.b.b.e.a.wi2;
import h.d.b.b.e.a.z4;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchActivity extends BaseAdActivity {

    /**
     * The one poller instance, created lazily by scheduleRefresh and reused, so removeCallbacks
     * there can clear its earlier post before a new one is added.
     */
    public RefreshTask refreshTask;
    public ProgressBar loadingBar;
    public TextView commentView;
    public TextView rateTeamView;
    public TextView rate1View;
    public TextView rate2View;
    public TextView fullScoreboardView;
    public LinearLayout sessionsLayout;
    /**
     * Speech settings filled by loadPreferences; hindiEnabled picks between the Hindi and English
     * phrases in the callback and the TextToSpeech locale in applyLanguage.
     */
    public boolean hindiEnabled = false;
    public boolean ballSpeechEnabled = true;
    public boolean sessionSpeechEnabled = true;
    public TextView sessionTitleView;
    public TextView session1View;
    public TextView session2View;
    public TextView runsView;
    public TextView ballsView;
    public TextView ballUpdateView;
    public TextView scoreView;
    public TextView oversView;
    public TextView runsBallView;
    public TextView player1View;
    public TextView player1RunsView;
    public TextView player1BallsView;
    public TextView player2View;
    public TextView player2BallsView;
    public TextView player2RunsView;
    public TextView comment2View;
    public TextView bowlerView;
    public TextView recentScoreView;
    public TextView lastWicketView;
    public TextView crrView;
    public TextView rrrTitleView;
    public TextView rrrView;
    public TextView battingTeamView;
    public TextToSpeech tts;
    /**
     * Session values from the last session announcement. They are 0 until the first one, and while
     * savedSession2 is 0 the session panel is not filled.
     */
    public int savedSession1;
    public int savedSession2;
    /**
     * Last ball outcome that was announced. Each new currentball is compared with it
     * case-insensitively, so a value that repeats across polls is spoken only once.
     */
    public String lastBall = "";
    /**
     * True between onResume and onStop; the refresh callbacks speak and repost the poll only while
     * it is set.
     */
    public boolean resumed = false;
    /**
     * Created during field initialisation on the main thread, so the posted RefreshTask runs on
     * the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Created once in onResume and released in onStop, so it is held only while the activity is
     * visible.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Match read from the "mtc" Intent extra. Its key is sent to the scoreboard API, and its
     * inning helps decide whether the full scoreboard button is shown.
     */
    public Match match;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DraraFenApp.getApp(this).refreshPending = true;

        // View
        setContentView(R.layout.activity_live_matches);

        // Speech Settings
        loadPreferences();

        // Match data
        match = getIntent().getParcelableExtra("mtc");

        // Set here as well, though onResume sets it again before any poll is scheduled.
        resumed = true;

        //TextSpeach
        tts = new TextToSpeech(this, new LiveMatchSpeechListener(this));

        // Sponsor
        final LinearLayout sponsorLayout = (LinearLayout) findViewById(R.id.llSponsor);

        // Sponsor details are stored as JSON under "sp_ds". The "{}" default parses to a Sponsor
        // with empty fields, which the check below treats as no sponsor.
        Sponsor sponsor = new Gson().fromJson(prefs.sharedPreferences.getString("sp_ds", "{}"), Sponsor.class);

        // The sponsor strip is shown only when both the message and the number are non-empty;
        // otherwise it is removed from the layout.
        if (sponsor == null || TextUtils.isEmpty(sponsor.msg) || TextUtils.isEmpty(sponsor.no)) {
            sponsorLayout.setVisibility(View.GONE);
        } else {
            TextView sponsorMsg = (TextView) findViewById(R.id.txtMsg);
            sponsorMsg.setText(sponsor.msg);

            TextView sponsorOpen = (TextView) findViewById(R.id.txtOpen);
            // Only the message is displayed; the whole Sponsor, number included, goes to the click
            // listener.
            sponsorOpen.setOnClickListener(new SponsorClickListener(this, sponsor));
        }

        // Loading
        loadingBar = (ProgressBar) findViewById(R.id.pbLoading);

        // Tints the indeterminate spinner white; SRC_IN keeps the drawable's shape and replaces
        // its colour.
        loadingBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);

        // Comment
        commentView = (TextView) findViewById(R.id.txtComment);
        // Title
        rateTeamView = (TextView) findViewById(R.id.txtRateTeam);
        // Rate 1
        rate1View = (TextView) findViewById(R.id.txtRate1);
        // Rate 2
        rate2View = (TextView) findViewById(R.id.txtRate2);
        // Session title
        sessionTitleView = (TextView) findViewById(R.id.txtSessionTitle);
        // Session 1
        session1View = (TextView) findViewById(R.id.txtSession1);
        // Session 2
        session2View = (TextView) findViewById(R.id.txtSession2);
        // Runs
        runsView = (TextView) findViewById(R.id.txtRuns);
        // Balls
        ballsView = (TextView) findViewById(R.id.txtBalls);
        // Ball update
        ballUpdateView = (TextView) findViewById(R.id.txtBallUpdate);
        // Score
        scoreView = (TextView) findViewById(R.id.txtScore);
        // Overs
        oversView = (TextView) findViewById(R.id.txtOvers);
        // Runs in ball
        runsBallView = (TextView) findViewById(R.id.txtRunsBall);
        // My player 1
        player1View = (TextView) findViewById(R.id.txtPlayer1);
        // My player 1 runs
        player1RunsView = (TextView) findViewById(R.id.txtPlayer1Runs);
        // My player 1 balls
        player1BallsView = (TextView) findViewById(R.id.txtPlayer1Balls);
        // My player 2
        player2View = (TextView) findViewById(R.id.txtPlayer2);
        // My player 2 runs
        player2RunsView = (TextView) findViewById(R.id.txtPlayer2Runs);
        // My player 2 balls
        player2BallsView = (TextView) findViewById(R.id.txtPlayer2Balls);
        // Comment 2
        comment2View = (TextView) findViewById(R.id.txtComment2);
        // Bowler
        bowlerView = (TextView) findViewById(R.id.txtCurrentBowler);
        // Recent score
        recentScoreView = (TextView) findViewById(R.id.txtRecentScore);
        // Last wicket
        lastWicketView = (TextView) findViewById(R.id.txtLastWicket);
        // CRR
        crrView = (TextView) findViewById(R.id.txtCRR);
        // RRR title
        rrrTitleView = (TextView) findViewById(R.id.txtRRRTitle);
        // RRR
        rrrView = (TextView) findViewById(R.id.txtRRR);
        // Batting team name
        battingTeamView = (TextView) findViewById(R.id.txtBattingTeamName);

        // Container of the session panel, whose visibility the refresh callback toggles as a
        // group.
        sessionsLayout = (LinearLayout) findViewById(R.id.llSessions);

        // Full scoreboard
        fullScoreboardView = (TextView) findViewById(R.id.txtFullScoreboard);
        // Visibility of this button is set on each response: score 0 with match.inning "1" hides
        // it, while score 12 or inning "2" shows it.
        fullScoreboardView.setOnClickListener(new ScorecardOpenListener(this));

        SwitchCompat sbBallUpdateSpeech = (SwitchCompat) findViewById(R.id.sbBallUpdateSpeech);
        // Each switch is set from the loaded preference before its listener is attached, so this
        // initial setChecked does not reach the listener.
        sbBallUpdateSpeech.setChecked(ballSpeechEnabled);
        sbBallUpdateSpeech.setOnCheckedChangeListener(new BallUpdateToggleListener(this));

        SwitchCompat sbSessionSpeech = (SwitchCompat) findViewById(R.id.sbSessionSpeech);
        sbSessionSpeech.setChecked(sessionSpeechEnabled);
        sbSessionSpeech.setOnCheckedChangeListener(new ScoreUpdateToggleListener(this));

        final ToggleButton btnLanguage = (ToggleButton) findViewById(R.id.btnLanguage);
        // Same order as the switches: the toggle reflects hindiEnabled before its listener is
        // installed.
        btnLanguage.setChecked(hindiEnabled);
        btnLanguage.setOnCheckedChangeListener(new LiveScoreToggleListener(this));

        // Hide banner ad, use native
        disableAds();

        String nativeAdId = getString(R.string.native_ad_id);
        m_2.k(this, "context cannot be null");
        ci2 adClient = li2.j.b;
        ta adapterCreator = new ta();
        wi2 adLoaderBuilder = (wi2) new fi2(adClient, this, nativeAdId, adapterCreator).b(this, false);

        // showNativeAd receives the loaded ad. A RemoteException while adding this listener is
        // logged, and building the loader goes on.
        j_2.a nativeAdListener = this::showNativeAd;
        try {
            adLoaderBuilder.p2(new z4(nativeAdListener));
        } catch (RemoteException e) {
            h.d.b.b.b.l.e.p3("Failed to add google native ad listener", e);
        }

        // Stays null when building the loader throws RemoteException, which the null check below
        // handles.
        d adLoader = null;
        try {
            adLoader = new d(this, adLoaderBuilder.c2());
        } catch (RemoteException e) {
            h.d.b.b.b.l.e.j3("Failed to build AdLoader.", e);
        }

        // Without a loader no native ad is requested.
        if (adLoader != null) {
            adLoader.a(new h.d.b.b.a.e.a().b());
        }
    }

    /**
     * Callback for a loaded native ad. It builds a style holder with a white ColorDrawable, then
     * hands the styles and the ad to the TemplateView in R.id.my_template.
     */
    public void showNativeAd(j_2 nativeAd) {
        h.d.b.a.a.a styles = new h.d.b.a.a.a();
        styles.a = new ColorDrawable(ContextCompat.getColor(this, R.color.white));

        TemplateView nativeAdView = (TemplateView) findViewById(R.id.my_template);
        nativeAdView.setStyles(styles);
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before scheduling, so the first response is allowed to repost the poll.
        resumed = true;

        // The spinner stays until the first response or failure arrives; both callbacks hide it.
        loadingBar.setVisibility(View.VISIBLE);

        // A delay of 0 polls at once, and any post still pending from an earlier resume is removed
        // inside scheduleRefresh.
        scheduleRefresh(match.key, 0);

        // Built once and reused over later resumes. SCREEN_DIM_WAKE_LOCK keeps the screen on but
        // lets it dim.
        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "DraraFen:LiveLine");
        }
        // Wake locks are reference counted by default. The isHeld check keeps the count at one, so
        // the single release in onStop frees it, and the 28,800,000 ms timeout (eight hours) ends
        // it even if onStop never runs.
        if (!wakeLock.isHeld())
            wakeLock.acquire(28800000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing resumed makes the next response or failure skip its repost, which ends the
        // loop. A poll already queued still runs once, but its result is not spoken and nothing is
        // posted after it.
        resumed = false;

        // wakeLock is null if onStop comes before the first onResume.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Starts this screen for a match, passing it as the parcelable "mtc" extra that onCreate
     * reads; overridePendingTransition(0, 0) turns off the opening animation.
     */
    public static void launch(Activity activity, Match match) {
        Intent intent = new Intent(activity, LiveMatchActivity.class);
        intent.putExtra("mtc", match);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Static entry that rereads the given activity's speech settings and reapplies its language.
     */
    public static void reloadPreferences(LiveMatchActivity activity) {
        activity.loadPreferences();
    }

    /**
     * Reads the three speech settings, with ball and session speech on and Hindi off by default.
     * In onCreate this runs before tts is created, so applyLanguage does nothing then; later calls
     * switch the engine's locale.
     */
    public final void loadPreferences() {
        // Ball update preferences
        ballSpeechEnabled = prefs.sharedPreferences.getBoolean("b_u_s", true);
        // Session update preferences
        sessionSpeechEnabled = prefs.sharedPreferences.getBoolean("s_u_s", true);
        // Language preferences
        hindiEnabled = prefs.sharedPreferences.getBoolean("l_s", false);

        applyLanguage(hindiEnabled);
    }

    /**
     * Builds a SENDTO intent for the smsto: URI of the number and wraps it in a chooser. If
     * starting it throws, a short toast is shown instead. A null activity raises
     * NullPointerException before any intent is built.
     */
    public static void sendWhatsAppMessage(LiveMatchActivity activity, String no) {
        if (activity == null) {
            throw null;
        }
        try {
            Uri localUri = Uri.parse("smsto:" + no);
            Intent localIntent = new Intent(Intent.ACTION_SENDTO, localUri);
            // setPackage limits resolution to the WhatsApp app; the chooser is given an empty
            // title.
            localIntent.setPackage("com.whatsapp");
            activity.startActivity(Intent.createChooser(localIntent, ""));
        } catch (Exception exception) {
            Toast.makeText(activity, "Unable to contact!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing while tts is null. For Hindi it asks for the "hi" locale; otherwise it sets
     * English.
     */
    public final void applyLanguage(boolean hindiEnabled) {
        if (tts != null) {
            if (hindiEnabled) {
                Locale hindiLocale = new Locale("hi");
                // setLanguage returns a status code. Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED
                // trigger the English fallback, so other results keep Hindi.
                int res = tts.setLanguage(hindiLocale);

                if (res == TextToSpeech.LANG_MISSING_DATA || res == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Fallback to English if Hindi is missing or not supported
                    tts.setLanguage(Locale.ENGLISH);
                }
            } else {
                tts.setLanguage(Locale.ENGLISH);
            }
        }
    }

    /**
     * Synchronized, so two callers cannot both create a RefreshTask; the task is made once with
     * the first key and then reused. The delay is in milliseconds: 0 from onResume, 500 after a
     * good response and 100 after a failure.
     */
    public final synchronized void scheduleRefresh(String match, int refreshInterval) {
        if (refreshTask == null) {
            refreshTask = new RefreshTask(match);
        }
        // Without this removal each call would add another pending run, and the polls would
        // multiply.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, refreshInterval);
    }

    @Override
    public void onDestroy() {
        tts.stop();           // Stop any ongoing speech
        tts.shutdown();       // Release TTS resources
        super.onDestroy();
    }


    /**
     * One poll of the scoreboard. Each run enqueues an asynchronous Retrofit call; on Android
     * Retrofit delivers callbacks on the main thread, which is why they touch views directly.
     */
    public class RefreshTask implements Runnable {

        /**
         * Key used when the callbacks repost; the request itself uses the activity's match.key.
         */
        public String matchKey;

        public RefreshTask(String matchKey) {
            this.matchKey = matchKey;
        }

        @Override
        public void run() {
            // Creates the MatchApi service from ApiClient's Retrofit on every run and fetches the
            // scoreboard for match.key.
            ApiClient.getRetrofit().create(MatchApi.class).getScoreboard(match.key).enqueue(new Callback<LiveMatch>() {

                @Override
                public void onResponse(Call<LiveMatch> call, Response<LiveMatch> response) {
                    // Hidden on every response, with or without a body.
                    loadingBar.setVisibility(View.GONE);
                    // A response without a body goes to the retry branch below, every 100 ms while
                    // resumed.
                    final LiveMatch item = response.body();
                    if (item != null) {
                        // Ball update
                        ballUpdateView.setText(item.currentball);
                        // Comment
                        commentView.setText(item.comment);
                        // Comment 2
                        if (TextUtils.isEmpty(item.comment2_new)) {
                            // A null or empty comment2_new removes the second comment line from
                            // the layout.
                            comment2View.setVisibility(View.GONE);
                        } else {
                            comment2View.setVisibility(View.VISIBLE);
                            comment2View.setText(item.comment2_new);
                        }
                        // Rate 1
                        rate1View.setText(String.valueOf(item.rate));

                        // Rate 2
                        rate2View.setText(String.valueOf(item.rate2));

                        // Rate title
                        rateTeamView.setText(item.rate_team.trim());

                        // Hide the full scoreboard button before the first innings has any score
                        fullScoreboardView.setVisibility(item.score <= 0 && Integer.parseInt(match.inning.trim()) <= 1 ? View.GONE : View.VISIBLE);

                        // Progress session related info
                        if (!item.session_overs.equals("0")) {

                            // Session panel updates wait for a first session announcement, which
                            // sets savedSession2 further down. Until then the panel keeps whatever
                            // visibility it had.
                            if (savedSession2 != 0) {
                                // Runs still needed to reach the session2 line, e.g. session2 85
                                // with score 70 gives 15.
                                int runsInSession = item.session2 - item.score;
                                StringBuilder sbSession = new StringBuilder();
                                // Keep only the digits of the session overs
                                for (int i = 0; i < item.session_overs.length(); i++) {
                                    // Characters strictly between '/' and ':' are '0' to '9', so
                                    // "10 Over" becomes "10".
                                    if (item.session_overs.charAt(i) > '/' && item.session_overs.charAt(i) < ':') {
                                        sbSession.append(item.session_overs.charAt(i));
                                    }
                                }
                                // Balls left before the session's last over ends: "10" with
                                // ballsdone 45 gives 10 * 6 - 45 = 15.
                                int ballsRemaining = Integer.parseInt(sbSession.toString()) * 6 - item.ballsdone;
                                // The panel is filled only while both counts are non-negative,
                                // e.g. 15 runs in 15 balls.
                                if (ballsRemaining >= 0 && runsInSession >= 0) {
                                    sessionsLayout.setVisibility(View.VISIBLE);
                                    // Session 1
                                    session1View.setText(String.valueOf(item.session));
                                    // Session 2
                                    session2View.setText(String.valueOf(item.session2));
                                    // Runs needed in session
                                    runsView.setText(String.valueOf(runsInSession));
                                    // Balls remaining in session
                                    ballsView.setText(String.valueOf(ballsRemaining));
                                    // Session title
                                    sessionTitleView.setText(item.session_overs.trim());
                                } else if (Integer.parseInt(sbSession.toString()) < (item.ballsdone / 6f)) {
                                    // Hidden only once play has passed the session: with "10" and
                                    // ballsdone 62, 10 < 62 / 6f = 10.33. A negative run count
                                    // with the session not yet passed leaves the panel as it was.
                                    sessionsLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A session_overs of "0" means no session, so the panel is hidden
                            // whatever savedSession2 holds.
                            sessionsLayout.setVisibility(View.GONE);
                        }

                        // Last wicket
                        lastWicketView.setText(item.lastWicket.trim());

                        // Recent balls run
                        recentScoreView.setText(item.lastballs.trim());

                        // Score
                        scoreView.setText(item.score + "/" + item.wicket);

                        // The active batsman is shown first, marked with an asterisk
                        if (item.active_player.equals(item.player1)) {
                            // Active batsman (player 1)
                            player1View.setText(!TextUtils.isEmpty(item.player1.trim()) ? item.player1.trim() + " *" : item.player1.trim());

                            // Other batsman (player 2)
                            player2View.setText(item.player2.trim());

                            // Active batsman's runs
                            player1RunsView.setText(item.player1_run.trim());

                            // Other batsman's runs
                            player2RunsView.setText(item.player2_run.trim());

                            // Active batsman's balls
                            player1BallsView.setText(item.player1_balls.trim());

                            // Other batsman's balls
                            player2BallsView.setText(item.player2_balls.trim());
                        } else {
                            // Other batsman (player 1)
                            player2View.setText(item.player1.trim());

                            // Active batsman (player 2)
                            player1View.setText(!TextUtils.isEmpty(item.player2.trim()) ? item.player2.trim() + " *" : item.player2.trim());

                            // Active batsman's runs
                            player1RunsView.setText(item.player2_run.trim());

                            // Other batsman's runs
                            player2RunsView.setText(item.player1_run.trim());

                            // Active batsman's balls
                            player1BallsView.setText(item.player2_balls.trim());

                            // Other batsman's balls
                            player2BallsView.setText(item.player1_balls.trim());
                        }

                        // rate, rate2 and needrun are parsed from strings here, so a failed parse
                        // ends this block early and can also leave the batting team name
                        // unchanged. The bowler and the speech below still run.
                        try {
                            // Overs are whole overs and leftover balls, e.g. ballsdone 45 gives
                            // "7.5". The run rate below divides score by 45 / 6.0 = 7.5: score 70
                            // gives 9.333, times 100 rounds to 933, shown as 9.33.
                            String overs = item.ballsdone / 6 + "." + (item.ballsdone % 6);
                            // Current run rate, rounded to two decimals
                            crrView.setText("" + Math.round(Double.parseDouble(String.valueOf(item.score)) / (item.ballsdone / 6.0) * 100.0) / 100.0);

                            oversView.setText(overs.trim() + " Overs");

                            // No required rate is shown in the first innings or when both rate
                            // fields parse to zero. Those views are hidden and reset to "-".
                            if (item.inning == 1 || (Float.parseFloat(item.rate) == 0 && Float.parseFloat(item.rate2) == 0)) {
                                rrrView.setText("-");
                                rrrView.setVisibility(View.GONE);
                                rrrTitleView.setVisibility(View.GONE);
                                runsBallView.setVisibility(View.GONE);
                                runsBallView.setText("-");
                            } else {
                                // Required Rate, rounded to two decimals
                                rrrTitleView.setVisibility(View.VISIBLE);
                                rrrView.setVisibility(View.VISIBLE);
                                // Required rate is needrun over remaining overs, e.g. needrun "50"
                                // with remainingballs 30 gives 50 / 5.0 = 10.0.
                                rrrView.setText("" + Math.round(Double.parseDouble(item.needrun) / (Double.parseDouble(String.valueOf(item.remainingballs)) / 6.0) * 100.0) / 100.0);

                                // The "runs in balls" line, e.g. "50 in 30", appears only when
                                // both values are non-negative.
                                if (Integer.parseInt(item.needrun) >= 0 && item.remainingballs >= 0) {
                                    runsBallView.setVisibility(View.VISIBLE);
                                    runsBallView.setText(item.needrun.trim() + " in " + item.remainingballs);
                                } else {
                                    runsBallView.setVisibility(View.GONE);
                                }
                            }

                            // Batting team
                            battingTeamView.setText(item.session_team.trim().replace("TEAM", "-"));
                        } catch (Exception e) {
                            // Malformed numbers leave the rest of the rates unchanged
                        }

                        // Current bowler
                        bowlerView.setText(item.bowler.trim());

                        // Speech and the next poll happen only while the activity is visible.
                        // After onStop the loop ends at the first response and restarts from
                        // onResume.
                        if (resumed) {
                            // If it's over
                            if (item.currentball.equalsIgnoreCase("OVER") && !lastBall.equalsIgnoreCase("OVER")) {
                                // Ball update
                                if (ballSpeechEnabled) {
                                    // At the change to OVER, the score summary is spoken in Hindi
                                    // or English per hindiEnabled. QUEUE_ADD plays it after any
                                    // speech still queued.
                                    if (hindiEnabled) {
                                        tts.speak(item.score + " रन पर " + item.wicket + " विकेट ", TextToSpeech.QUEUE_ADD,
                                                null);

                                    } else {
                                        tts.speak(item.score + " runs for " + item.wicket + " wickets", TextToSpeech.QUEUE_ADD,
                                                null);

                                    }

                                }
                                // Recording OVER here, even with ball speech off, means the switch
                                // below sees an unchanged ball and says nothing more for it.
                                lastBall = item.currentball;
                                // Three seconds after each over ends, a LoadAdsRunnable for this
                                // activity is posted on a new Handler of the main thread.
                                new Handler().postDelayed(new LoadAdsRunnable(LiveMatchActivity.this), 3000);
                            }

                            // Ball update

                            if (hindiEnabled) {
                                // A ball is spoken only when it differs from lastBall. lastBall is
                                // updated only inside this branch, so with ball speech off it
                                // keeps the last spoken value, and the current ball is announced
                                // once speech is turned back on.
                                if (!lastBall.equalsIgnoreCase(item.currentball) && ballSpeechEnabled) {
                                    // Word outcomes are matched case-insensitively, so the
                                    // toUpperCase calls do not change the result, and run values
                                    // are matched on trimmed text. Anything else, such as "5", is
                                    // spoken as it arrives.
                                    if (item.currentball.toUpperCase().equalsIgnoreCase("WIDE")) {
                                        tts.speak("वाइड आया वाइड", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("BALL")) {
                                        tts.speak("बॉल चालु बॉल", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().trim().equalsIgnoreCase("WICKET")) {
                                        tts.speak("विकेट गया विकेट",
                                                TextToSpeech.QUEUE_ADD, null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("NO BALL")) {
                                        tts.speak("नो बॉल है नो बॉल", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("4")) {
                                        tts.speak("चोका आया चोका", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("1")) {
                                        tts.speak("सिंगल आया सिंगल", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("2")) {
                                        tts.speak("डबल आया डबल", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("3")) {
                                        tts.speak("3 रन आया 3 रन", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("6")) {
                                        tts.speak("छक्का आया छक्का", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("RUKA")) {
                                        tts.speak("बॉलर रुका है बॉलर रुका है", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("FASTER AAYA")) {
                                        tts.speak("फास्टर आया फास्टर", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("SPINNER AAYA")) {
                                        tts.speak("स्पिनर आया स्पिनर", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("0")) {
                                        tts.speak("खाली खाली खाली", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.equalsIgnoreCase("Player Injured")) {
                                        // Only the Hindi list has phrases for "Player Injured",
                                        // "Players Entering" and "Drizzle"; in English these fall
                                        // through to reading currentball as is.
                                        tts.speak("प्लेयर injured हुआ है प्लेयर injured हुआ है", TextToSpeech.QUEUE_ADD, null);
                                    } else if (item.currentball.equalsIgnoreCase("Players Entering")) {
                                        tts.speak("प्लेयर्स एंटर हो रहे है प्लेयर्स एंटर हो रहे है", TextToSpeech.QUEUE_ADD, null);
                                    } else if (item.currentball.equalsIgnoreCase("Drizzle")) {
                                        tts.speak("बूंदा बांदी हो रही है हल्की हल्की बारिश हो रही है", TextToSpeech.QUEUE_ADD, null);
                                    } else {
                                        tts.speak(item.currentball, TextToSpeech.QUEUE_ADD,
                                                null);
                                    }
                                    lastBall = item.currentball;
                                }


                            } else {
                                // Same rule as the Hindi branch, with English phrases.
                                if (!lastBall.equalsIgnoreCase(item.currentball) && ballSpeechEnabled) {
                                    if (item.currentball.toUpperCase().equalsIgnoreCase("WIDE")) {
                                        tts.speak("Wide Wide Wide", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("BALL")) {
                                        tts.speak("Ball Start Ball", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().trim().equalsIgnoreCase("WICKET")) {
                                        tts.speak("Wicket Wicket Wicket",
                                                TextToSpeech.QUEUE_ADD, null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("NO BALL")) {
                                        tts.speak("No Ball No Ball", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("4")) {
                                        tts.speak("Four Four Four", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("1")) {
                                        tts.speak("Single Single Single", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("2")) {
                                        tts.speak("Double Double Double", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("3")) {
                                        tts.speak("Triple Triple Triple", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.trim().equalsIgnoreCase("6")) {
                                        tts.speak("Six Six Six", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("RUKA")) {
                                        tts.speak("Bowler Stopped", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("FASTER AAYA")) {
                                        tts.speak("Fast Bowler", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("SPINNER AAYA")) {
                                        tts.speak("Spinner", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else if (item.currentball.toUpperCase().equalsIgnoreCase("0")) {
                                        tts.speak("Dot Ball Dot Ball", TextToSpeech.QUEUE_ADD,
                                                null);
                                    } else {
                                        tts.speak(item.currentball, TextToSpeech.QUEUE_ADD,
                                                null);
                                    }
                                    lastBall = item.currentball;
                                }
                            }

                            // Session announcement
                            if (item.session != 0 && item.session2 != 0 && (savedSession1 != item.session || savedSession2 != item.session2)) {
                                // Reached when both session values are non-zero and either differs
                                // from the saved pair, e.g. a saved 80 and 82 followed by 81 and
                                // 83.
                                if (sessionSpeechEnabled) {
                                    tts.speak(String.valueOf(item.session), TextToSpeech.QUEUE_ADD, null);
                                    // 300 ms of silence separates the two numbers so they are not
                                    // heard as one.
                                    tts.playSilence(300, TextToSpeech.QUEUE_ADD, null);
                                    tts.speak(String.valueOf(item.session2), TextToSpeech.QUEUE_ADD, null);
                                }
                                // The pair is saved even with session speech off, so turning
                                // speech on does not replay the current session. Saving it also
                                // lets the session panel above start updating.
                                savedSession1 = item.session;
                                savedSession2 = item.session2;
                            }
                            // Next poll in 500 ms; this line is reached only while resumed.
                            scheduleRefresh(match.key, 500);

                        }
                    } else if (resumed) {
                        // Failed, so retry
                        scheduleRefresh(matchKey, 100);
                    }
                }

                @Override
                public void onFailure(Call<LiveMatch> call, Throwable t) {
                    // Retries after 100 ms while the activity is resumed, so polling ends with
                    // onStop and restarts from onResume.
                    loadingBar.setVisibility(View.GONE);

                    // Failed, so retry
                    if (resumed) {
                        // matchKey is the key the task was first created with.
                        scheduleRefresh(matchKey, 100);
                    }
                }

            });
        }
    }

}
