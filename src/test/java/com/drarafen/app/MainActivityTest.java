package com.drarafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ads.BannerAdListener;
import app.scores.ui.LinkSpan;
import h.d.b.b.a.e;

public class MainActivityTest extends AppTestBase {

    /**
     * Collects the keys of the loaded matches in list order, so a test can check sorting and
     * filtering in one assertion.
     */
    static List<String> keys(MainActivity main) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < main.matches.size(); i++) {
            keys.add(main.matches.get(i).key);
        }
        return keys;
    }

    @Test
    public void startsTheApplicationThenTheLauncherWithOneAdManagerAndCrashReporter() throws Exception {
        MainActivity main = startMain(true);
        // The activity runs under the test's Application object, which the later assertions on app
        // rely on.
        assertSame(app, main.getApplication());
        assertNotNull(j.a.a.a.f_2.instance);
        assertTrue(h.d.b.b.a.m_2.started);
        assertNotNull(FirebaseApp.getInstance());
        assertSame(app.interstitialCallback, app.interstitialManager.callback);
        // Every screen opens with interstitials off; a second main screen keeps the one manager.
        assertFalse(app.interstitialManager.enabled);
        // Setting up a second MainActivity must leave the manager reference pointing at the same
        // object.
        Object manager = app.interstitialManager;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(manager, app.interstitialManager);
    }

    /**
     * Takes the latest dialog and checks by its title and the start of its message that it is the
     * consent dialog. It then sets the checkbox to the wanted choice and taps Accept. The dialog
     * must already be showing: with no dialog, getLatestDialog gives null and the first assertion
     * fails. The dialog is returned so callers can check that it closed.
     */
    Dialog acceptConsent(MainActivity main, boolean personalized) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("User Consent", title.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.txtAlertMsg)).getText().toString().startsWith("We care about your privacy"));
        ((CheckBox) dialog.findViewById(R.id.chkGDPR)).setChecked(personalized);
        dialog.findViewById(R.id.btnAccept).performClick();
        return dialog;
    }

    @Test
    public void acceptingCheckedConsentRecordsPersonalizedAndShowsListAndBanner() throws Exception {
        MainActivity main = startMain(false);
        // As startMain(false) is used here, no consent is stored, so the list has no adapter until
        // Accept is tapped.
        assertNull(main.adapter);
        Dialog dialog = acceptConsent(main, true);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        // The same preference flag that listReloadsOnResumeAndOnPullToRefresh sets to skip the
        // dialog is written on Accept.
        assertTrue(prefs.getBoolean("i_a_c_f_o", false));
        assertFalse(dialog.isShowing());
        waitFor(() -> main.matches.size() == 3);
        AdView banner = main.findViewById(R.id.adView);
        // Personalized consent adds no extras to the banner request.
        assertTrue(banner.request.extras.isEmpty());
    }

    @Test
    public void acceptingUncheckedConsentRecordsNonPersonalizedWithTheNpaExtra() throws Exception {
        MainActivity main = startMain(false);
        acceptConsent(main, false);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        AdView banner = main.findViewById(R.id.adView);
        // Non-personalized consent adds a Bundle keyed by the AdMobAdapter class, holding npa set
        // to "1".
        Bundle extras = banner.request.extras.get(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
        // An interstitial request carries the same extra.
        app.interstitialManager.load(false);
        assertEquals("1", app.interstitialManager.interstitial.request.extras.get(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void storedConsentShowsNoDialog() throws Exception {
        startMain(true);
        // With consent already stored, startup goes straight to the list and no dialog is ever
        // created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyLinkOpensThePolicyPage() throws Exception {
        MainActivity main = startMain(false);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtAlertMsg);
        // The message must hold exactly one LinkSpan. Clicking it starts an ACTION_VIEW intent for
        // the policy page.
        LinkSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), LinkSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(message);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://scores-app.example/privacy"), opened.getData());
    }

    @Test
    public void matchListDropsIncompleteEntriesAndMovesNegativeOrdersAfterTheLast() throws Exception {
        MainActivity main = startMain(true);
        // "tbd" lacks team2 and t2; eng-rsa's order -1 becomes the last order (2) plus 1.
        assertEquals(List.of("ind-aus", "nz-pak", "eng-rsa"), keys(main));
        // The rewritten order is stored back on the model as a string, here "3".
        assertEquals("3", main.matches.get(2).order);
        // Orders compare as numbers, so 9 comes before 10.
        com.drarafen.app.models.Match nine = match("a", "1", "a");
        nine.order = "9";
        com.drarafen.app.models.Match ten = match("b", "1", "b");
        ten.order = "10";
        // The comparator is called directly. A plain string comparison would put "10" before "9",
        // because '1' sorts below '9'.
        assertTrue(new com.drarafen.app.models.MatchOrderComparator1().compare(nine, ten) < 0);
    }

    @Test
    public void failedFetchShowsAToastAndStopsTheSpinner() throws Exception {
        MainActivity main = startMain(true);
        // The wait is wrapped because the block passed to withServerDown can't throw the checked
        // InterruptedException.
        withServerDown(() -> {
            MainActivity.refreshMatchesOf(main);
            try {
                waitFor(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        });
        // After a failed fetch the spinner still stops, and the three matches loaded before the
        // failure are kept.
        assertFalse(main.swipeRefresh.isRefreshing());
        assertEquals(3, main.matches.size());
    }

    @Test
    public void listReloadsOnResumeAndOnPullToRefresh() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The consent flag is written before setup, so no dialog holds up the first load.
        prefs.edit().putBoolean("i_a_c_f_o", true).apply();
        MainActivity main = controller.setup().get();
        waitFor(() -> main.matches.size() == 3);
        // Emptying the list and then cycling pause and resume shows that resuming fetches the
        // matches again.
        main.matches.clear();
        controller.pause().resume();
        waitFor(() -> main.matches.size() == 3);

        main.matches.clear();
        // SwipeRefreshLayout keeps its listener in the private field mListener, so it is read by
        // reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.swipeRefresh)).onRefresh();
        // Right after onRefresh the reload hasn't arrived yet, so either the spinner shows or the
        // cleared list is still empty.
        assertTrue(main.swipeRefresh.isRefreshing() || main.matches.isEmpty());
        waitFor(() -> main.matches.size() == 3);
        assertFalse(main.swipeRefresh.isRefreshing());
    }

    @Test
    public void tappingARowOpensTheLiveScreenWithThatMatchAndAsksForAnInterstitial() throws Exception {
        MainActivity main = startMain(true);
        RecyclerView list = main.findViewById(R.id.rvMatches);
        // Idling the main looper lets the RecyclerView lay out its rows, so position 1 has a view
        // holder to click.
        idleFor(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveMatchActivity.class.getName(), started.getComponent().getClassName());
        // Position 1 is nz-pak in the sorted order checked above. The Match travels as the
        // parcelable extra "mtc".
        assertEquals("nz-pak", started.<com.drarafen.app.models.Match>getParcelableExtra("mtc").key);
        // The flag set here is what returningToTheListAsksForAnInterstitialOnlyWhenFlagged
        // consumes on the way back.
        assertTrue(app.refreshPending);
        // Nothing was ready to show, so the manager asks for the next one.
        assertNotNull(app.interstitialManager.interstitial);
    }

    @Test
    public void rateOpensTheStoreFallingBackToTheWebAndShareSendsText() throws Exception {
        MainActivity main = startMain(true);
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        // Robolectric doesn't check by default whether anything can open a started intent, so the
        // market link is simply recorded.
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // With no store app, the market: link can't start and the web page opens instead.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarafen.app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for exactly the web intent, so only the fallback resolves.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        assertEquals("http", shadowOf(main).getNextStartedActivity().getData().getScheme());
        // Checks are turned off again so that the share intent below starts without a resolver.
        shadowOf(main.getApplication()).checkActivities(false);

        shadowOf(main).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.drarafen.app"));
    }

    @Test
    public void remoteConfigStoresTheActivatedSponsorAndKeepsItWithinTheMinimumInterval() throws Exception {
        startMain(true);
        // Waits until the activated Remote Config value is copied into the preference sp_ds.
        waitFor(() -> prefs.getString("sp_ds", "").contains("Live score tips on WhatsApp"));

        // A source without the sponsor is not fetched again within 3600 s.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, server.baseUrl() + "scoreboards/ind-aus.json");
        prefs.edit().remove("sp_ds").apply();
        // The second start reads the same activated values again, so sp_ds is rewritten with the
        // sponsor text even though the new source lacks it.
        startMain(true);
        waitFor(() -> prefs.contains("sp_ds"));
        assertTrue(prefs.getString("sp_ds", "").contains("Live score tips on WhatsApp"));
    }

    @Test
    public void remoteConfigFallsBackToTheXmlDefault() throws Exception {
        // The source lacks the sponsor key from the first fetch on, so getString falls back to the
        // default, which is "{}".
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, server.baseUrl() + "scoreboards/ind-aus.json");
        startMain(true);
        waitFor(() -> prefs.contains("sp_ds"));
        assertEquals("{}", prefs.getString("sp_ds", null));
    }

    @Test
    public void failedBannerLoadReloads() throws Exception {
        MainActivity main = startMain(true);
        AdView banner = main.findViewById(R.id.adView);
        // Keep the first request and listener so their replacement can be seen.
        e firstRequest = banner.request;
        Object firstListener = banner.listener;
        // After banner.listener.c(3), the test expects a new BannerAdListener and a new request
        // object, which means the banner was loaded again.
        banner.listener.c(3);
        assertNotSame(firstListener, banner.listener);
        assertTrue(banner.listener instanceof BannerAdListener);
        assertNotSame(firstRequest, banner.request);
    }

    @Test
    public void returningToTheListAsksForAnInterstitialOnlyWhenFlagged() throws Exception {
        prefs.edit().putBoolean("i_a_c_f_o", true).apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A full stop and restart with refreshPending still false requests no interstitial.
        controller.pause().stop().restart().start().resume();
        assertNull(app.interstitialManager.interstitial);

        app.refreshPending = true;
        // With the flag set, coming back requests an interstitial and clears the flag, so one tap
        // leads to at most one request.
        controller.pause().stop().restart().start().resume();
        assertNotNull(app.interstitialManager.interstitial);
        assertFalse(app.refreshPending);
    }
}
