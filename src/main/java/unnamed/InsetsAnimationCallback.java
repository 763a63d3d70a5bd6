/*
 * Feeds the h(8) value of incoming window insets into the av4 host, whether or not an inset
 * animation is running. Plain inset callbacks pass it to host.r at once but hold back host.s and
 * the av4.b dispatch while an animation is pending. f sets both flags, h clears animating, g
 * dispatches each progress step, and e or the posted run flushes the last stored insets and resets
 * the flags. When host.t is true, every returning callback hands back uu4.b instead of the
 * incoming insets.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.List;

public final class InsetsAnimationCallback extends j60 implements Runnable, ts2, View.OnAttachStateChangeListener {
    public boolean animating;
    public boolean dispatchPending;
    public uu4 lastInsets;

    public final av4 host;

    public InsetsAnimationCallback(av4 host) {
        super(!host.t ? 1 : 0);
        this.host = host;
    }

    @Override
    public final uu4 a(View view, uu4 insets) {
        // Kept so that the end callback or run can flush the latest insets once the animation
        // finishes.
        this.lastInsets = insets;
        av4 host = this.host;
        host.r.f(kq2.F(insets.a.h(8)));
        if (this.animating) {
            // Only on API level 30 is run posted to the view; it flushes the stored insets later
            // if animating is still set when it runs.
            if (Build.VERSION.SDK_INT == 30) {
                view.post(this);
            }
        } else if (!this.dispatchPending) {
            host.s.f(kq2.F(insets.a.h(8)));
            av4.b(host, insets);
        }
        return host.t ? uu4.b : insets;
    }

    @Override
    public final void e(au4 animation) {
        this.animating = false;
        this.dispatchPending = false;
        uu4 insets = this.lastInsets;
        // Stored insets are flushed only when animation.a.b() is positive and insets were stored
        // since the last flush; lastInsets is cleared either way.
        if (animation.a.b() > 0 && insets != null) {
            av4 host = this.host;
            host.s.f(kq2.F(insets.a.h(8)));
            host.r.f(kq2.F(insets.a.h(8)));
            av4.b(host, insets);
        }
        this.lastInsets = null;
    }

    @Override
    public final void f(au4 animation) {
        this.animating = true;
        this.dispatchPending = true;
    }

    @Override
    public final uu4 g(uu4 insets, List runningAnimations) {
        av4.b(this.host, insets);
        return this.host.t ? uu4.b : insets;
    }

    @Override
    public final ib3 h(au4 animation, ib3 bounds) {
        this.animating = false;
        return bounds;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.animating) {
            this.animating = false;
            this.dispatchPending = false;
            uu4 insets = this.lastInsets;
            if (insets != null) {
                av4 host = this.host;
                host.s.f(kq2.F(insets.a.h(8)));
                av4.b(host, insets);
                this.lastInsets = null;
            }
        }
    }
}
