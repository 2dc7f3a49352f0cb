/*
 * Checks that a CallbackReceiver written to and read back from a Parcel still delivers results to
 * the receiver it came from. One test calls it directly and one goes through a marshalling Proxy.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackReceiverTest {
    final Bundle[] received = new Bundle[1];
    final int[] codes = new int[1];

    CallbackReceiver owner() {
        // The parcel holds only a null binder, rewound to position 0 so the constructor can read
        // it. The anonymous subclass records the last code and Bundle in the one-element arrays.
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        return new CallbackReceiver(empty) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                codes[0] = resultCode;
                received[0] = resultData;
            }
        };
    }

    static CallbackReceiver throughParcel(CallbackReceiver receiver) {
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        // The rewind is needed because after writing, the position sits at the end and
        // createFromParcel would read nothing.
        parcel.setDataPosition(0);
        return CallbackReceiver.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void resultSentThroughTheParcelledBinderReachesTheOwner() throws Exception {
        CallbackReceiver owner = owner();
        CallbackReceiver received = throughParcel(throughParcel(owner));
        Bundle data = new Bundle();
        data.putString("score", "152/3");
        // Within one process asInterface returns the local Stub, so the very same Bundle object
        // arrives, hence assertSame.
        received.binder.onReceiveResult(7, data);
        assertEquals(7, codes[0]);
        assertSame(data, this.received[0]);
        // Written again, the receiver passes on the owner's binder.
        assertSame(owner.binder, received.binder);
    }

    @Test
    public void resultSentThroughAProxyIsMarshalledIntact() throws Exception {
        CallbackReceiver owner = owner();
        throughParcel(owner);
        // Building a Proxy directly forces the Parcel path. The Bundle therefore arrives as a copy
        // and is compared by content, and a null Bundle travels as the 0 flag.
        ResultCallback proxy = new ResultCallback.Stub.Proxy(owner.binder.asBinder());
        Bundle data = new Bundle();
        data.putString("score", "152/3");
        proxy.onReceiveResult(3, data);
        assertEquals(3, codes[0]);
        assertEquals("152/3", received[0].getString("score"));
        proxy.onReceiveResult(4, null);
        assertEquals(4, codes[0]);
        assertEquals(null, received[0]);
    }
}
