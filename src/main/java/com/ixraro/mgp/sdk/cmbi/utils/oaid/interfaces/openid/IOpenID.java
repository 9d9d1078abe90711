/*
 * Client-side Binder plumbing for a remote service with one call, getSerID, which takes three
 * strings and returns a string. asInterface turns an IBinder into an IOpenID: either the
 * in-process object or an OpenIDProxy. The proxy marshals the arguments into a Parcel and sends
 * transaction code 1. When the transaction reports failure, the proxy hands the call to a static
 * default implementation if one is set.
 */
package com.ixraro.mgp.sdk.cmbi.utils.oaid.interfaces.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {
    String getSerID(String pkgName, String method, String params) throws RemoteException;

    abstract class OpenIDStub extends Binder implements IOpenID {
        public OpenIDStub() {
        }

        public static IOpenID asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // Returns a non-null object only when the binder lives in this process and was
                // registered under the same descriptor; otherwise calls are marshalled through the
                // proxy.
                IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
                return iin != null && iin instanceof IOpenID ? (IOpenID)iin : new OpenIDProxy(obj);
            }
        }

        public static IOpenID getDefaultImpl() {
            return OpenIDProxy.sDefaultImpl;
        }

        private static class OpenIDProxy implements IOpenID {
            public static IOpenID sDefaultImpl;
            private IBinder mRemote;

            OpenIDProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getSerID(String pkgName, String method, String params) throws RemoteException {
                String result = null;

                Parcel _request = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The descriptor token and the three strings are written in this order, and
                    // the receiving side must read them back in the same order.
                    _request.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _request.writeString(pkgName);
                    _request.writeString(method);
                    _request.writeString(params);

                    boolean _status = this.mRemote.transact(1, _request, _reply, 0);
                    if (!_status && OpenIDStub.getDefaultImpl() != null) {
                        // 远程调用失败时交给默认实现处理
                        return OpenIDStub.getDefaultImpl().getSerID(pkgName, method, params);
                    }

                    // Rethrows any exception the remote side wrote into the reply, before the
                    // string result is read.
                    _reply.readException();
                    result = _reply.readString();

                    return result;
                } finally {
                    _reply.recycle();
                    _request.recycle();
                }
            }
        }
    }
}
