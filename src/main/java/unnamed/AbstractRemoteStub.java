/*
 * Binder stub that routes incoming IPC calls by a per-instance mode: mode 0 decodes sign-in
 * callback parcels, mode 1 handles one review-flow result, and any other mode defers to
 * onUnknownTransaction. In every mode, codes above 0xFFFFFF go to Binder's own handling first, and
 * all other codes must carry the interface token. The descriptor constructor sets mode 2 and
 * attaches the interface, while the int constructor only records the mode.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class AbstractRemoteStub extends Binder implements IInterface {
    // selects the transaction handling: 0 sign-in callbacks, 1 review flow, other values onUnknownTransaction
    public final int stubVersion;

    /**
     * Mode 2 sends every transaction to onUnknownTransaction, and attachInterface registers this
     * object as the local implementation for the descriptor.
     */
    public AbstractRemoteStub(String descriptor) {
        super();
        stubVersion = 2;
        attachInterface(this, descriptor);
    }

    /**
     * Default hook for mode 2 and other unmatched modes; returning false reports the code as not
     * handled.
     */
    public boolean onUnknownTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The mode is final, so each instance always takes the same branch, and the casts below
        // assume the subclass matches its mode.
        switch (stubVersion) {
            case 0:
                {
                    // codes above 0xFFFFFF are system transactions
                    if (code > 16777215) {
                        // If Binder handles the system code the call ends here; otherwise the code
                        // falls through to the switch below without a token check.
                        if (super.onTransact(code, data, reply, flags)) {
                            return true;
                        }
                    } else {
                        // Reads the interface token written by the caller; a mismatched token
                        // makes the call throw before any argument is decoded.
                        data.enforceInterface(getInterfaceDescriptor());
                    }
                    SignInCallbackStub callback = (SignInCallbackStub) this;
                    switch (code) {
                        case 3:
                            // Codes 3, 4, 6, 7 and 9 read their arguments and discard them; the
                            // reads are still needed so the parcel is fully read before
                            // ensureConsumed runs.
                            ParcelCodec.readParcelable(data, ConnectionResultData.CREATOR);
                            ParcelCodec.readParcelable(data, SignInResultData.CREATOR);
                            ParcelCodec.ensureConsumed(data);
                            break;
                        case 4:
                            ParcelCodec.readParcelable(data, Status.CREATOR);
                            ParcelCodec.ensureConsumed(data);
                            break;
                        case 6:
                            ParcelCodec.readParcelable(data, Status.CREATOR);
                            ParcelCodec.ensureConsumed(data);
                            break;
                        case 7:
                            ParcelCodec.readParcelable(data, Status.CREATOR);
                            ParcelCodec.readParcelable(data, GoogleSignInAccount.CREATOR);
                            ParcelCodec.ensureConsumed(data);
                            break;
                        case 8:
                            {
                                SignInResponseData response = (SignInResponseData) ParcelCodec.readParcelable(data,
                                        SignInResponseData.CREATOR);
                                ParcelCodec.ensureConsumed(data);
                                // Code 8 is the only sign-in code that acts: the response is
                                // wrapped in a HandlerTask and posted to the callback's handler,
                                // so it is processed there rather than on the binder thread.
                                HandlerTask task = new HandlerTask(14, callback, response, false);
                                callback.handler.post(task);
                                break;
                            }
                        case 9:
                            ParcelCodec.readParcelable(data, SignInStatusData.CREATOR);
                            ParcelCodec.ensureConsumed(data);
                            break;
                        default:
                            return false;
                    }
                    // Each handled sign-in code writes an exception-free reply header; unknown
                    // codes return false before reaching this.
                    reply.writeNoException();
                    return true;
                }
            case 1:
                {
                    if (code > 16777215) {
                        if (super.onTransact(code, data, reply, flags)) {
                            return true;
                        }
                    } else {
                        data.enforceInterface(getInterfaceDescriptor());
                    }
                    ReviewFlowCallback callback = (ReviewFlowCallback) this;
                    // Code 2 is the only code this mode handles, and it writes nothing to the
                    // reply.
                    if (code == 2) {
                        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                        // A leading int of 0 marks a null bundle; any other value means a Bundle
                        // follows.
                        Bundle bundle = data.readInt() == 0 ? null : creator.createFromParcel(data);
                        int dataAvail = data.dataAvail();
                        // Bytes left after the bundle mean the caller sent more than expected, so
                        // the call fails with BadParcelableException.
                        if (dataAvail > 0) {
                            throw new BadParcelableException(Texts.withNumber(dataAvail,
                                    "Parcel data not fully consumed, unread size: "));
                        }
                        // Before the result is delivered, the task source leaves the manager's
                        // pending set under its lock and an UnbindTask is posted to the manager's
                        // handler; without a manager this cleanup is skipped.
                        ServiceConnectionManager manager = callback.client.manager;
                        if (manager != null) {
                            TaskSource taskSource = callback.taskSource;
                            synchronized (manager.lock) {
                                manager.pendingTasks.remove(taskSource);
                            }
                            UnbindTask unbindTask = new UnbindTask(0, manager);
                            manager.handler().post(unbindTask);
                        }
                        callback.logger.info("onGetLaunchReviewFlowInfo");
                        PendingIntent intent = (PendingIntent) bundle.get("confirmation_intent");
                        // getBoolean yields false when the key is absent.
                        boolean reviewNoOp = bundle.getBoolean("is_review_no_op");
                        ReviewInfoData reviewInfo = new ReviewInfoData(intent, reviewNoOp);
                        // Completing the task source hands the ReviewInfoData to whatever waits on
                        // that task.
                        callback.taskSource.setResult(reviewInfo);
                        return true;
                    }
                    return false;
                }
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return onUnknownTransaction(code, data, reply);
        }
    }

    /**
     * Records an explicit mode without attaching an interface; 0 or 1 selects the sign-in or
     * review handling in onTransact.
     */
    public AbstractRemoteStub(int stubVersion) {
        super();
        this.stubVersion = stubVersion;
    }
}
