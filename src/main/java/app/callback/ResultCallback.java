/*
 * Defines a one-way binder callback that carries an int result code and an optional Bundle. In the
 * same process Stub.asInterface returns the Stub itself, so a call reaches onReceiveResult
 * directly. Across processes it returns a Proxy, which writes the descriptor, the code, a presence
 * flag and the Bundle into a Parcel. Stub.onTransact reads them back in that same order, so the
 * two sides must stay in step.
 */
package app.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface that a CallbackReceiver carries through a Parcel: a result sent to it
 * reaches the receiver's owner.
 */
public interface ResultCallback extends IInterface {
    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ResultCallback {
        static final String DESCRIPTOR = "app.callback.ResultCallback";
        static final int TRANSACTION_onReceiveResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // Stub and asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local callback behind binder, else a proxy that sends results through it. */
        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls need no
            // marshalling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResultCallback) {
                return (ResultCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Unknown codes go to Binder's own handling, which answers the framework's standard
            // transactions.
            if (code != TRANSACTION_onReceiveResult) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException unless the caller wrote the same DESCRIPTOR token first.
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            // A 0 flag, which Proxy writes for a null Bundle, yields null without reading a
            // Bundle.
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            onReceiveResult(resultCode, resultData);
            return true;
        }

        static class Proxy implements ResultCallback {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY the call returns without waiting for the receiver, so no
                    // reply Parcel is passed.
                    remote.transact(TRANSACTION_onReceiveResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the pooled Parcel even when transact throws
                    // RemoteException.
                    data.recycle();
                }
            }
        }
    }
}
