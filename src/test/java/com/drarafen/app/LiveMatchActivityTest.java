/*
 * Drives LiveMatchActivity against the local match server. The screen polls the scoreboard and
 * fills in score, rates, batsmen, the session panel and the sponsor row, and it speaks ball and
 * session updates through TextToSpeech in English or Hindi according to stored toggles. Tests
 * launch it from MainActivity, wait on real replies with waitFor, and use idleFor to reach later
 * polls and delays. put swaps the served scoreboard between polls.
 */
package com.drarafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import com.drarafen.app.models.Match;

public class LiveMatchActivityTest extends AppTestBase {

    /**
     * Robolectric's shadow of the activity's TextToSpeech records what was spoken and which
     * language was set.
     */
    static ShadowTextToSpeech speech(LiveMatchActivity live) {
        return Shadow.extract(live.tts);
    }

    @Test
    public void showsScoreRatesBatsmenAndSessionPollingWhileVisibleAndKeepsTheScreenOn() throws Exception {
        ActivityController<LiveMatchActivity> controller = startLive("ind-aus", "2");
        LiveMatchActivity live = controller.get();
        // Waits for the first poll's reply before checking the rest of the board.
        waitFor(() -> "152/3".equals(text(live.scoreView)));
        assertEquals("4", text(live.ballUpdateView));
        assertEquals("21.4 Overs", text(live.oversView));
        // 7.02 matches 152 runs over 21.4 overs, i.e. 130 balls: 152 × 6 / 130 ≈ 7.015.
        assertEquals("7.02", text(live.crrView));
        // 4.8 matches 136 runs needed in 170 balls: 136 × 6 / 170.
        assertEquals("4.8", text(live.rrrView));
        assertEquals("136 in 170", text(live.runsBallView));
        // The active batsman comes first, marked with *.
        assertEquals("Marsh *", text(live.player1View));
        assertEquals("22", text(live.player1RunsView));
        assertEquals("19", text(live.player1BallsView));
        assertEquals("Smith", text(live.player2View));
        assertEquals("48", text(live.player2RunsView));
        assertEquals("Bumrah", text(live.bowlerView));
        assertEquals("Head 41 (38)", text(live.lastWicketView));
        assertEquals("1 0 4 W 1 2", text(live.recentScoreView));
        assertEquals("AUS-", text(live.battingTeamView));
        assertEquals("IND", text(live.rateTeamView));
        assertEquals("0.50", text(live.rate2View));
        assertEquals(View.GONE, live.comment2View.getVisibility());
        assertEquals(View.VISIBLE, live.fullScoreboardView.getVisibility());
        assertEquals(View.GONE, live.loadingBar.getVisibility());
        // The wake lock is held while the screen is resumed, and stopping the screen releases it,
        // as checked at the end.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The session panel shows from the poll after a session pair was announced, 500 ms later.
        assertEquals(View.GONE, live.sessionsLayout.getVisibility());
        // Advancing 500 ms reaches the next poll, which is where the session panel appears.
        idleFor(500);
        waitFor(() -> live.sessionsLayout.getVisibility() == View.VISIBLE);
        assertEquals("30 Over", text(live.sessionTitleView));
        assertEquals("180", text(live.session1View));
        assertEquals("184", text(live.session2View));
        assertEquals("32", text(live.runsView));
        assertEquals("50", text(live.ballsView));

        controller.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void firstInningsHidesTheRequiredRateAndShowsTheOtherBatsmanActive() throws Exception {
        // In the first innings the other listed batsman is the active one.
        LiveMatchActivity live = startLive("eng-rsa", "1").get();
        waitFor(() -> "64/1".equals(text(live.scoreView)));
        assertEquals("Root *", text(live.player1View));
        assertEquals("30", text(live.player1RunsView));
        assertEquals("Buttler", text(live.player2View));
        assertEquals("8.93", text(live.crrView));
        assertEquals(View.GONE, live.rrrView.getVisibility());
        assertEquals(View.GONE, live.runsBallView.getVisibility());
        assertEquals(View.GONE, live.sessionsLayout.getVisibility());
        assertEquals("Good start", text(live.comment2View));
    }

    @Test
    public void overEndSpeaksTheScoreAndTurnsInterstitialsBackOnThreeSecondsLater() throws Exception {
        LiveMatchActivity live = startLive("eng-rsa", "1").get();
        // Interstitials are off while the live match shows. The over-end announcement turns them
        // back on after 3000 ms, so they are still off at 2900 ms and on after 100 ms more.
        assertFalse(app.interstitialManager.enabled);
        waitFor(() -> "OVER".equals(text(live.ballUpdateView)));
        // At the end of an over the score is spoken as runs, then wickets.
        assertEquals(List.of("64 runs for 1 wickets"), speech(live).getSpokenTextList());
        idleFor(2900);
        assertFalse(app.interstitialManager.enabled);
        idleFor(100);
        assertTrue(app.interstitialManager.enabled);
    }

    @Test
    public void speaksTheBallThenTheSessionFigures() throws Exception {
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        // Three utterances are expected: the phrase for the boundary ball, then the two session
        // figures.
        waitFor(() -> speech(live).getSpokenTextList().size() == 3);
        assertEquals(List.of("Four Four Four", "180", "184"), speech(live).getSpokenTextList());
    }

    /**
     * Scoreboard template whose %s is the current ball. Every other field stays fixed, so only the
     * ball changes between polls.
     */
    static final String PHRASE_BOARD = "{\"player1\":\"A\",\"player1_run\":\"1\",\"player1_balls\":\"1\",\"player2\":\"B\","
            + "\"player2_run\":\"0\",\"player2_balls\":\"0\",\"active_player\":\"A\",\"bowler\":\"C\",\"wicket\":0,\"score\":1,"
            + "\"ballsdone\":1,\"remainingballs\":0,\"needrun\":\"0\",\"lastballs\":\"1\",\"currentball\":\"%s\",\"rate\":\"0\","
            + "\"rate2\":\"0\",\"rate_team\":\"\",\"session\":0,\"session2\":0,\"session_team\":\"A\",\"session_overs\":\"0\","
            + "\"inning\":1,\"lastWicket\":\"\"}";

    void assertSpoken(LiveMatchActivity live, String key, String ball, String phrase) throws Exception {
        // Replaces the served scoreboard, then advances 500 ms at a time so a poll fetches it. It
        // repeats up to 50 rounds until the phrase is the last text spoken.
        put("scoreboards", key, String.format(PHRASE_BOARD, ball));
        for (int i = 0; i < 50 && !phrase.equals(speech(live).getLastSpokenText()); i++) {
            idleFor(500);
            waitFor(() -> ball.equals(text(live.ballUpdateView)));
        }
        assertEquals(phrase, speech(live).getLastSpokenText());
    }

    @Test
    public void ballPhrasesInEnglish() throws Exception {
        // The board is put before launch, so the first poll already finds this key.
        put("scoreboards", "english", String.format(PHRASE_BOARD, "WIDE"));
        LiveMatchActivity live = startLive("english", "1").get();
        assertSpoken(live, "english", "WIDE", "Wide Wide Wide");
        assertSpoken(live, "english", "6", "Six Six Six");
        assertSpoken(live, "english", "0", "Dot Ball Dot Ball");
        assertSpoken(live, "english", "RUKA", "Bowler Stopped");
        // Without an English phrase the ball's own text is spoken.
        assertSpoken(live, "english", "Drizzle", "Drizzle");
    }

    @Test
    public void ballPhrasesInHindi() throws Exception {
        // With "l_s" set true the Hindi phrases are expected.
        prefs.edit().putBoolean("l_s", true).apply();
        put("scoreboards", "hindi", String.format(PHRASE_BOARD, "WIDE"));
        LiveMatchActivity live = startLive("hindi", "1").get();
        assertSpoken(live, "hindi", "WIDE", "वाइड आया वाइड");
        assertSpoken(live, "hindi", "4", "चोका आया चोका");
        assertSpoken(live, "hindi", "WICKET", "विकेट गया विकेट");
        assertSpoken(live, "hindi", "Drizzle", "बूंदा बांदी हो रही है हल्की हल्की बारिश हो रही है");
        // Text that has no Hindi phrase is spoken as it stands.
        assertSpoken(live, "hindi", "Third umpire", "Third umpire");
    }

    @Test
    public void overEndInHindi() throws Exception {
        prefs.edit().putBoolean("l_s", true).apply();
        LiveMatchActivity live = startLive("eng-rsa", "1").get();
        waitFor(() -> !speech(live).getSpokenTextList().isEmpty());
        // The trailing space is part of the expected Hindi over-end text.
        assertEquals("64 रन पर 1 विकेट ", speech(live).getLastSpokenText());
    }

    @Test
    public void togglesPersistAndTakeEffect() throws Exception {
        // Makes Hindi available to the shadow engine so that switching the language succeeds.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi"));
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        // Lets the activity's posted setup run before the switches are flipped.
        idleFor(10);
        ((CompoundButton) live.findViewById(R.id.sbBallUpdateSpeech)).setChecked(false);
        // Each switch writes its preference and the matching field straight away.
        assertFalse(prefs.getBoolean("b_u_s", true));
        assertFalse(live.ballSpeechEnabled);
        ((CompoundButton) live.findViewById(R.id.sbSessionSpeech)).setChecked(false);
        assertFalse(prefs.getBoolean("s_u_s", true));
        assertFalse(live.sessionSpeechEnabled);
        ((CompoundButton) live.findViewById(R.id.btnLanguage)).setChecked(true);
        assertTrue(prefs.getBoolean("l_s", false));
        assertTrue(live.hindiEnabled);
        // Turning the language switch on also sets the engine's language to Hindi.
        assertEquals("hi", speech(live).getCurrentLanguage().getLanguage());
    }

    @Test
    public void storedTogglesSilenceBallAndSessionSpeech() throws Exception {
        prefs.edit().putBoolean("b_u_s", false).putBoolean("s_u_s", false).apply();
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        waitFor(() -> "152/3".equals(text(live.scoreView)));
        // With both speech toggles stored off nothing is spoken, yet the session value 180 is
        // still saved.
        assertTrue(speech(live).getSpokenTextList().isEmpty());
        assertEquals(180, live.savedSession1);
    }

    @Test
    public void hindiFallsBackToEnglishWithoutAHindiVoice() throws Exception {
        // Only English is available, so a Hindi request leaves the engine on English once it
        // reports ready.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        prefs.edit().putBoolean("l_s", true).apply();
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        // The engine reports that it is ready.
        speech(live).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals(Locale.ENGLISH, speech(live).getCurrentLanguage());
    }

    @Test
    public void sponsorShowsItsMessageAndOpensAWhatsAppChooser() throws Exception {
        // With the Remote Config source unreadable, the sponsor comes from the JSON stored under
        // "sp_ds". Its message fills txtMsg, and tapping Open starts a chooser that wraps an
        // smsto: intent aimed at one package.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "file:/nonexistent/remote-config.json");
        prefs.edit().putString("sp_ds", "{\"n\":\"Club\",\"no\":\"+911234567890\",\"msg\":\"Tips\"}").apply();
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        assertEquals(View.VISIBLE, live.findViewById(R.id.llSponsor).getVisibility());
        assertEquals("Tips", text(live.findViewById(R.id.txtMsg)));
        live.findViewById(R.id.txtOpen).performClick();
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("smsto:+911234567890", message.getDataString());
        assertEquals("com.whatsapp", message.getPackage());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // sends the click down its failure-toast path.
        shadowOf(live.getApplication()).checkActivities(true);
        live.findViewById(R.id.txtOpen).performClick();
        assertEquals("Unable to contact!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSponsorHidesTheSponsorRow() throws Exception {
        // With no stored sponsor and no config, the sponsor row stays hidden.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "file:/nonexistent/remote-config.json");
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        assertEquals(View.GONE, live.findViewById(R.id.llSponsor).getVisibility());
    }

    @Test
    public void nativeAdFillsTheTemplate() throws Exception {
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        // Lets the posted native ad load finish.
        idleFor(10);
        TemplateView template = live.findViewById(R.id.my_template);
        assertNotNull(template.nativeAd);
        assertEquals(View.VISIBLE, template.getVisibility());
    }

    @Test
    public void fullScoreboardOpensTheScorecardAndAsksForAnInterstitial() throws Exception {
        LiveMatchActivity live = startLive("ind-aus", "2").get();
        // Cleared first, so the later assertion shows that the click sets it.
        app.refreshPending = false;
        live.fullScoreboardView.performClick();
        Intent started = shadowOf(live).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), started.getComponent().getClassName());
        // The Match travels under the extra "mtc".
        assertEquals("ind-aus", started.<Match>getParcelableExtra("mtc").key);
        assertTrue(app.refreshPending);
        assertNotNull(app.interstitialManager.interstitial);
    }

    @Test
    public void failedPollRetriesAfterOneHundredMilliseconds() throws Exception {
        MainActivity main = startMain(true);
        LiveMatchActivity[] live = new LiveMatchActivity[1];
        // The screen is launched while the server is down, so its first poll fails and the loading
        // bar hides with an empty score.
        withServerDown(() -> {
            LiveMatchActivity.launch(main, match("ind-aus", "2", "ind-aus"));
            live[0] = startedFrom(main, LiveMatchActivity.class).get();
            try {
                waitFor(() -> live[0].loadingBar.getVisibility() == View.GONE);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        });
        assertEquals("", text(live[0].scoreView));
        // Once the server is back, 100 ms steps reach the retry, and the short sleep gives the
        // network call time to reply.
        for (int i = 0; i < 50 && text(live[0].scoreView).isEmpty(); i++) {
            idleFor(100);
            Thread.sleep(20);
        }
        waitFor(() -> "152/3".equals(text(live[0].scoreView)));
    }

    @Test
    public void failedPollsStopWithTheScreen() throws Exception {
        MainActivity main = startMain(true);
        withServerDown(() -> {
            LiveMatchActivity.launch(main, match("ind-aus", "2", "ind-aus"));
            ActivityController<LiveMatchActivity> controller = startedFrom(main, LiveMatchActivity.class);
            LiveMatchActivity live = controller.get();
            try {
                waitFor(() -> live.loadingBar.getVisibility() == View.GONE);
                // Stopping the screen while polls fail must leave no refreshTask queued. The loop
                // gives any failure still in flight time to arrive and try to reschedule.
                controller.pause().stop();
                for (int i = 0; i < 5; i++) {
                    idleFor(100);
                    Thread.sleep(50);
                }
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
            assertFalse(live.handler.hasCallbacks(live.refreshTask));
        });
    }
}
