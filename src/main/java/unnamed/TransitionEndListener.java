/*
 * Holds a container, a reversed flag and an xs0 transition for an animator; when the animation
 * ends, it calls endViewTransition on the container with a null view before branching on the
 * reversed flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final boolean isReversed;
    public final xs0 transition;

    public TransitionEndListener(ViewGroup container, boolean reversed, n04 operation, xs0 transition) {
        this.container = container;
        this.isReversed = reversed;
        this.transition = transition;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        ViewGroup viewGroup = this.container;
        viewGroup.endViewTransition(null);
        if (!this.isReversed) {
            throw null;
        }
        throw null;
    }
}
