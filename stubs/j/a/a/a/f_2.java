package j.a.a.a;

import android.content.Context;

import h.b.a.a;

/**
 * Stand-in for the crash reporter's set-up: f(...) starts the given kits, once per process.
 */
public final class f_2 {
    public static f_2 instance;
    public final a[] kits;

    public f_2(a[] kits) {
        this.kits = kits;
    }

    public static synchronized f_2 f(Context context, a... kits) {
        if (instance == null) {
            instance = new f_2(kits);
            for (a kit : kits) {
                kit.start();
            }
        }
        return instance;
    }
}
