package h.b.a;

import android.util.Log;

/**
 * Stand-in for the crash-reporting kit: once started it logs each uncaught exception, then hands
 * it on to the handler that was there before.
 */
public class a {
    public void start() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReporter", "Crash on thread " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
