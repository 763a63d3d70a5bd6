/*
 * Contract for building a Presenter from a context wrapper and extra arguments.
 */
package unnamed;

import android.content.ContextWrapper;

public interface PresenterFactory {
    Presenter createPresenter(ContextWrapper contextWrapper, PresenterExtras extras);
}
