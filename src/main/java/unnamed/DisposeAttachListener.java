/*
 * Undoes two registrations when invoked: it removes the attach-state listener from the view, then
 * calls remove with the observer on field a of mn2.h(view), and returns xm4.a.
 */
package unnamed;

import android.view.View;

public final class DisposeAttachListener extends c02 implements lf1 {
    public final ya attachListener;
    public final vr4 observer;
    public final b0 view;

    public DisposeAttachListener(b0 view, ya attachListener, vr4 observer) {
        super(0);
        this.view = view;
        this.attachListener = attachListener;
        this.observer = observer;
    }

    @Override
    public final Object invoke() {
        this.view.removeOnAttachStateChangeListener(this.attachListener);
        mn2.h(this.view).a.remove(this.observer);
        return xm4.a;
    }
}
