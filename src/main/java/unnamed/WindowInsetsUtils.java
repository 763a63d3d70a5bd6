/*
 * Runs the view's computeSystemWindowInsets with rect treated as system window insets: rect2
 * receives the part the view consumes locally, and rect is overwritten with the returned insets.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtils {
    public static void computeSystemInsets(View view, Rect rect, Rect rect2) {
        WindowInsets build = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect)).build();
        WindowInsets computeSystemWindowInsets = view.computeSystemWindowInsets(build, rect2);
        Insets systemWindowInsets = computeSystemWindowInsets.getSystemWindowInsets();
        rect.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }
}
