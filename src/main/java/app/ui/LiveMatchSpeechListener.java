/*
 * Once the text-to-speech engine reports initialisation, applies the activity's current
 * hindiEnabled choice as the speech language, whatever status value arrives.
 */
package app.ui;

import android.speech.tts.TextToSpeech;

import com.drarafen.app.LiveMatchActivity;

public class LiveMatchSpeechListener implements TextToSpeech.OnInitListener {
    public final LiveMatchActivity activity;

    @Override
    public void onInit(int status) {
        activity.applyLanguage(activity.hindiEnabled);
    }

    public LiveMatchSpeechListener(LiveMatchActivity activity) {
        this.activity = activity;
    }
}
