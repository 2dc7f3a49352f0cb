/*
 * Lets a result callback cross process boundaries as a Parcelable. Writing it puts a binder into
 * the parcel, and reading it back wraps that binder in a ResultCallback interface. The side that
 * writes lazily owns a ReceiverStub, and calls arriving on that stub are routed to this object's
 * onReceiveResult, either through a posted ResultTask when handler is non-null or directly.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class CallbackReceiver implements Parcelable{

    public final Handler handler = null;
    /**
     * Holds the interface read from a parcel, or the local stub created on the first write.
     */
    public ResultCallback binder;

    public CallbackReceiver(Parcel in){
        // asInterface gives back the local stub when the binder lives in this process, and a proxy
        // otherwise.
        binder = ResultCallback.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Empty here, so results reaching this object are dropped unless a subclass overrides this
     * method.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Locking keeps concurrent writes from creating two stubs, so every parcel gets the same
        // binder.
        synchronized(this) {
            // Lazily create the local binder that remote senders deliver results to
            if (binder == null) {
                binder = new ReceiverStub();
            }
            parcel.writeStrongBinder(binder.asBinder());
        }
    }

    public class ReceiverStub extends ResultCallback.Stub{

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (handler != null) handler.post(new ResultTask(resultCode, resultData));
            else {
                CallbackReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    public static final Creator<CallbackReceiver> CREATOR = new Creator<CallbackReceiver>() {

        @Override
        public CallbackReceiver createFromParcel(Parcel parcel) {
            return new CallbackReceiver(parcel);
        }

        @Override
        public CallbackReceiver[] newArray(int i) {
            return new CallbackReceiver[i];
        }
    };

    public class ResultTask implements Runnable {
        public final int resultCode;
        public final Bundle resultData;
        
        public ResultTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            CallbackReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }
}
