/*
 * Animator callbacks for an ActionBarContextView. On finish, unless pause came first, they clear
 * the view's t field and call ActionBarContextView.b with savedCount. Resume calls
 * ActionBarContextView.a and clears the pause flag.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ContextBarCallback implements AnimatorCallbacks {
    public final ActionBarContextView view;
    public int savedCount;
    public boolean paused;

    public ContextBarCallback(ActionBarContextView view) {
        this.view = view;
        this.paused = false;
    }

    @Override
    public final void finish() {
        if (this.paused) {
            return;
        }
        ActionBarContextView view = this.view;
        view.t = null;
        ActionBarContextView.b(view, this.savedCount);
    }

    @Override
    public final void pause() {
        this.paused = true;
    }

    @Override
    public final void resume() {
        ActionBarContextView.a(this.view);
        this.paused = false;
    }
}
