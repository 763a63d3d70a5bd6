/*
 * Static helpers that read and set whether an AbsListView's selected child view is enabled,
 * delegating straight to the given list view.
 */
package unnamed;

import android.widget.AbsListView;

public abstract class AbsListViewHelper {

    public static boolean isSelectedChildViewEnabled(AbsListView absListView) {
        return absListView.isSelectedChildViewEnabled();
    }

    public static void setSelectedChildViewEnabled(AbsListView absListView, boolean enabled) {
        absListView.setSelectedChildViewEnabled(enabled);
    }
}
