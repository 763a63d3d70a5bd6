/*
 * Ties a platform back-invoked callback to a dispatcher. Enabling registers the callback at the
 * stored priority, disabling unregisters it, and the isRegistered flag keeps either step from
 * repeating.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackRegistration extends fo2 {
    public final OnBackInvokedCallback callback;

    public final OnBackInvokedDispatcher dispatcher;
    public boolean isRegistered;
    public final int priority;

    public BackCallbackRegistration(OnBackInvokedDispatcher onBackInvokedDispatcher, int priority) {
        this.dispatcher = onBackInvokedDispatcher;
        this.priority = priority;
        // API level 33 exactly gets an ah wrapper, and any other level gets a vs2 wrapper; both
        // receive this instance.
        this.callback = Build.VERSION.SDK_INT == 33 ? new ah(2, this) : new vs2(this);
    }

    @Override
    public final void b(boolean z) {
        OnBackInvokedCallback callback = this.callback;
        // Only a change of state reaches the dispatcher: enabling while registered, or disabling
        // while unregistered, does nothing.
        if (z && !this.isRegistered) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, callback);
            this.isRegistered = true;
        } else if (!z && this.isRegistered) {
            this.dispatcher.unregisterOnBackInvokedCallback(callback);
            this.isRegistered = false;
        }
    }
}
