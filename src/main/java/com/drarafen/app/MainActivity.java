/*
 * Shows a pull-to-refresh list of live matches fetched with Retrofit, shows a consent dialog first
 * when no consent is stored, and sets up Firebase Remote Config from an XML defaults resource.
 * onCreate makes sure the application-wide interstitial manager exists, then either shows the
 * dialog or calls setupViews, which wires the toolbar, swipe layout and RecyclerView and starts
 * loadMatches. loadMatches filters, renumbers and sorts each response into the matches list that
 * the adapter reads. setupViews must run before loadMatches or showRefresh, because both use
 * swipeRefresh.
 */
package com.drarafen.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.app.models.MatchOrderComparator1;
import com.drarafen.app.models.MatchOrderComparator2;
import com.drarafen.app.models.Match;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ui.BaseAdActivity;
import app.ui.ConsentClickListener;
import app.scores.ui.LinkSpan;
import app.ui.MainCallbackHolder;
import app.ui.MainRefreshListener;
import app.ui.RemoteConfigListener;
import app.ads.InterstitialAdManager;
import app.matches.MatchAdapter;
import app.api.ApiClient;
import app.api.MatchApi;

import j.a.a.a.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseAdActivity {
    /**
     * The adapter is built over this same list, and this class clears and refills it in place
     * instead of reassigning it, so notifyDataSetChanged is enough for the adapter to see new
     * data.
     */
    public ArrayList<Match> matches = new ArrayList<>();
    public MatchAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Parses the HTML, swaps every URLSpan for a LinkSpan, and installs LinkMovementMethod;
     * without the movement method, taps on the spans are never delivered.
     */
    public void setHtmlText(TextView textView, String htmlText) {
        CharSequence sequence = Html.fromHtml(htmlText);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the URLSpan's start, end and flags onto a new LinkSpan, then removes the URLSpan so
     * only the LinkSpan answers a tap. The LinkSpan receives only the activity, not the span's
     * URL.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        LinkSpan clickable = new LinkSpan(this);
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any content view is
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        f_2.f(this, new h.b.a.a());
        // Clearing the flag on every create means onRestart reloads ads only for a flag set after
        // this point.
        DraraFenApp.getApp(this).refreshPending = false;
        DraraFenApp application = (DraraFenApp) getApplication();
        // One manager is created per process and kept on the Application, so a recreated activity
        // reuses it. setupInterstitialCallback must come after the assignment because it
        // dereferences the field.
        if (application.interstitialManager == null) {
            application.interstitialManager = InterstitialAdManager.create(this);
            application.setupInterstitialCallback();
        }
        setContentView(R.layout.activity_main);
        disableAds();
        try {
            // With no stored consent, setupViews is not called here, so swipeRefresh and adapter
            // stay null until the dialog flow continues.
            if (!prefs.hasConsent()) {
                String dialogText = "<p>We care about your privacy and data security. We keep this app free by showing ads." +
                        "<br/><br/></p>" +
                        "<p>While using this app, we collect analytics in order to optimise the performance of our app and services." +
                        " To collect this information, and provide you with a more relevant and personalised experience we utilise tools" +
                        " from Firebase Analytics and AdMob." +
                        "<br/><br/></p>" +
                        "<p>By consenting to this enhanced experience, you'll see ads and content that we and our partners believe are more" +
                        " relevant to you. We and our partners may collect and process personal data such as device identifiers," +
                        " location data or other demographic or usage data to provide this personalized experience." +
                        "<br/><br/></p>" +
                        "<p>Just to let you know, we use your data with your consent in order to provide you with tailored consent and " +
                        "present you relevant advertising that fits your interest. It also helps us fix bugs and optimise the app's stability." +
                        "<br/><br/></p>" +
                        "<p>In order to comply with EU data protection regulations and to make sure you are well informed on your rights" +
                        " and the controls you have over your personal information, we have updated our " +
                        "<a href=\"https://scores-app.example/privacy\">Terms of Service and Privacy Policy</a> " +
                        "to give you more transparency into how your data is being collected, processed and used.<br/><br/></p>" +
                        "By tapping <b>Accept</b>, you agree to our terms and privacy policy and can continue to use " +
                        getString(R.string.app_name) + " and see personalised ads.";
                View gdprDialog = LayoutInflater.from(this).inflate(R.layout.dialog_gdpr, null, false);
                TextView message = (TextView) gdprDialog.findViewById(R.id.txtAlertMsg);
                CheckBox checkBox = (CheckBox) gdprDialog.findViewById(R.id.chkGDPR);
                Button button = (Button) gdprDialog.findViewById(R.id.btnAccept);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setView(gdprDialog);
                // A non-cancelable dialog cannot be dismissed with back or an outside tap, so the
                // button is the only way forward.
                dialog.setCancelable(false);
                dialog.setTitle("User Consent");
                dialog.setIcon(R.mipmap.ic_launcher);
                AlertDialog alertDialog = dialog.create();
                // This plain fromHtml text is replaced after show() by setHtmlText, which adds the
                // clickable LinkSpans.
                message.setText(Html.fromHtml(dialogText));
                button.setOnClickListener(new ConsentClickListener(this, checkBox, alertDialog));
                alertDialog.show();
                setHtmlText(message, dialogText);
            } else {
                setupViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
        // With a 3600-second minimum interval, a fetchAndActivate made within an hour of the last
        // fetch is served from cached values.
        firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build());

        // Read the Remote Config defaults from the XML resource
        Context configContext = getApplicationContext();
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // The walk records the open tag name, stores TEXT found inside key or value, and
                // commits the pair when an entry tag closes.
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                String tagName = null;
                String key = null;
                String value = null;
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Every start tag sets tagName, including entry and the root element. Any
                        // text event while such a tag is open reaches the default branch below and
                        // logs a warning.
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // For entry, key "k", value "v", the events run: START entry, START key,
                        // TEXT sets key to "k", END key clears tagName, START value, TEXT sets
                        // value to "v", END value, END entry, then put("k", "v").
                        if (xml.getName().equals("entry")) {
                            // An entry missing its key or value is logged and dropped. A repeated
                            // key overwrites the earlier value in the HashMap.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Key and value are reset after each entry so that one entry's text
                            // cannot carry over into the next.
                            key = null;
                            value = null;
                        }
                        // Clearing the name on every end tag means text after a closing tag is
                        // ignored.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            // After a parse error, the entries collected so far are still passed to
            // setDefaultsAsync below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
        }
        // The map may be partial or empty here. Only the entries that parsed fully become
        // defaults.
        firebaseRemoteConfig.setDefaultsAsync(defaults);

        // Fetch and activate; the listener is dropped when this activity stops
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new RemoteConfigListener(this, firebaseRemoteConfig));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        DraraFenApp app = DraraFenApp.getApp(this);
        // Ads are reloaded only while the flag is set. Clearing it afterwards keeps a later
        // restart from reloading again.
        if (app.refreshPending) {
            reloadAds();
            app.refreshPending = false;
        }
    }

    public final void setupViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.matches);
        }
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srlMatches);
        // Both the refresh listener and the adapter's callback holder get this activity.
        swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvMatches);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MatchAdapter(this, matches, new MainCallbackHolder(this));
        recyclerView.setAdapter(adapter);
        // This first load runs before onResume, which loads again, so a consented launch sends two
        // requests.
        loadMatches();
    }

    public static void setupViewsOf(MainActivity activity) {
        activity.setupViews();
    }

    public final void loadMatches() {
        // The spinner is shown first. Both callbacks and the catch block below hide it again, so
        // it never stays on after a request ends.
        showRefresh(true);
        try {
            MatchApi matchApi = ApiClient.getRetrofit().create(MatchApi.class);
            // The response is a map from key to match, and each key is copied into its match
            // below.
            Call<HashMap<String, Match>> matchesCall = matchApi.getLiveMatches();
            matchesCall.enqueue(new Callback<HashMap<String, Match>>() {
                @Override
                public void onResponse(Call<HashMap<String, Match>> call, Response<HashMap<String, Match>> response) {
                    // The spinner is stopped before the body check, so a null body still clears
                    // it.
                    swipeRefresh.post(new RefreshTask(MainActivity.this, false));
                    // When response.body() is null, the current list and adapter are left as they are.
                    if(response.body() != null) {
                        matches.clear();
                        ArrayList<Match> tempList = new ArrayList<>();
                        for (Map.Entry<String, Match> entry : response.body().entrySet()) {
                            Match match = entry.getValue();
                            match.key = entry.getKey();
                            // A match with any of team1, team2, t1 or t2 null or empty is dropped
                            // from the list.
                            if (!TextUtils.isEmpty(match.team1)
                                    && !TextUtils.isEmpty(match.team2)
                                    && !TextUtils.isEmpty(match.t1)
                                    && !TextUtils.isEmpty(match.t2)) {
                                tempList.add(match);
                            }
                        }
                        Collections.sort(tempList, new MatchOrderComparator1());
                        if (tempList.size() > 0) {
                            // The base for remapping is the order of the last entry after the
                            // MatchOrderComparator1 sort, so every order field must parse as an int.
                            int order = Integer.parseInt(tempList.get(tempList.size() - 1).order);
                            // Each negative order becomes the base plus its absolute value. With a
                            // last order of "10", "-2" becomes "12" and "-5" becomes "15";
                            // non-negative orders are unchanged.
                            for (int i = 0; i < tempList.size(); i++) {
                                if (Integer.parseInt(tempList.get(i).order) < 0) {
                                    tempList.get(i).order = String.valueOf(order + (Integer.parseInt(tempList.get(i).order) * -1));
                                }
                            }
                        }
                        // The list is sorted again with MatchOrderComparator2 only after the negative orders have
                        // been rewritten.
                        Collections.sort(tempList, new MatchOrderComparator2());
                        // The adapter is notified only after the whole filtered and sorted list
                        // has been added.
                        matches.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(Call<HashMap<String, Match>> call, Throwable t) {
                    // On failure the existing list stays as it is. Only the spinner is stopped and
                    // a toast is shown.
                    swipeRefresh.post(new RefreshTask(MainActivity.this, false));
                    Toast.makeText(MainActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueuing the call hides the spinner without a toast.
            showRefresh(false);
        }
    }

    /**
     * Posting to the view runs the change on the UI thread. swipeRefresh must already be set by
     * setupViews.
     */
    public final void showRefresh(boolean show) {
        swipeRefresh.post(new RefreshTask(this, show));
    }

    public static void refreshMatchesOf(MainActivity activity) {
        activity.loadMatches();
    }

    public void showInterstitial() {
        // This uses the manager made in onCreate. The app's callback requests the next ad after a
        // close, a failed load or a cancel.
        DraraFenApp.getApp(this).interstitialManager.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The store app is tried first through the market URI. If starting it throws, for
            // example because no app handles that URI, the web store page is opened instead.
            case R.id.menu_rate:
                try {
                    Uri uri = Uri.parse("market://details?id=com.drarafen.app");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later, these flags open the store in its own document
                        // task and keep it out of the history once the user leaves it.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    startActivity(goToMarket);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarafen.app")));
                }
                break;
            case R.id.menu_share:
                // The share intent is sent with startActivity directly, without a chooser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTo get live faster score updates before TV,\nThen please download this DraraFen application by tapping on this link!\nhttps://play.google.com/store/apps/details?id=com.drarafen.app");
                intent.setType("text/plain");
                startActivity(intent);
                break;
        }
        // Both handled cases break to here, so the superclass result is always what gets returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches are reloaded each time the activity resumes, but only once consent is stored.
        if (prefs.hasConsent())
            loadMatches();
    }
}
