/*
 * Runnable that, for its layout, calls h() and then starts a vertical translation animation on r,
 * storing the animator in K with L as its listener. Mode 0 animates to translation 0, and any
 * other mode animates to minus r's height.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationRunnable implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimationRunnable(ActionBarOverlayLayout actionBarOverlayLayout, int mode) {
        this.mode = mode;
        this.layout = actionBarOverlayLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        switch (i) {
            case 0:
                actionBarOverlayLayout.h();
                actionBarOverlayLayout.K = actionBarOverlayLayout.r.animate().translationY(0.0f).setListener(actionBarOverlayLayout.L);
                break;
            default:
                actionBarOverlayLayout.h();
                // Example: a height of 56 targets translationY -56.
                actionBarOverlayLayout.K = actionBarOverlayLayout.r.animate().translationY(-actionBarOverlayLayout.r.getHeight()).setListener(actionBarOverlayLayout.L);
                break;
        }
    }
}
