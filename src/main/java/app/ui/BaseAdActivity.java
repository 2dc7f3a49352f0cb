/*
 * Base activity that creates AdPreferences on creation and builds a BannerAdLoader lazily from the
 * R.id.adView view. Banner ads load on each resume once consent is stored. Whichever of onPause or
 * showAds runs first creates the loader, and later calls reuse it. Interstitials are switched off
 * or reloaded through the application's interstitialManager.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdPreferences;
import app.ads.BannerAdLoader;

import com.drarafen.app.DraraFenApp;
import com.drarafen.app.R;
import com.google.android.gms.ads.AdView;

@SuppressLint("Registered")
public class BaseAdActivity extends AppCompatActivity {
    public AdPreferences prefs;
    public BannerAdLoader adController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, because onResume reads prefs right after onCreate on first start.
        prefs=new AdPreferences(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adController==null){
            final AdView view  = findViewById(R.id.adView);
            adController=new BannerAdLoader(this,view);
        }
    }
    public void disableAds(){
        DraraFenApp.getApp(this).interstitialManager.setEnabled(false);
    }

    public void showAds(){
        // Same lazy creation as in onPause, so the first resume can show ads before any pause has
        // built the loader.
        if(adController==null){
            final AdView view  = findViewById(R.id.adView);
            adController=new BannerAdLoader(this,view);
        }
        adController.loadAd();
    }
    public void reloadAds(){
        DraraFenApp.getApp(this).interstitialManager.reload();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both arguments removes the closing transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are requested on every resume, but only once consent is stored.
        if(prefs.hasConsent())showAds();
    }
}
