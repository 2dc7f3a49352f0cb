package h.d.b.b.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the Mobile Ads SDK's native loader builder: p2 sets the native ad listener, c2
 * builds what the loader is made from.
 */
public class wi2 {
    public final String adUnitId;
    public z4 listener;

    public wi2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void p2(z4 listener) throws RemoteException {
        this.listener = listener;
    }

    public wi2 c2() throws RemoteException {
        return this;
    }
}
