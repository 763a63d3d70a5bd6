/*
 * A Runnable whose mode picks its job. Mode 0 only reads a static field. Every other mode walks
 * the shared list of active host views and invalidates their layers, holding the list's monitor so
 * the list cannot change during the walk.
 */
package unnamed;

import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class BoundsRefreshTask implements Runnable {
   public final int mode;

   public BoundsRefreshTask(int mode) {
      this.mode = mode;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0:
            int value = AlarmManagerSchedulerBroadcastReceiver.a;
            return;
         default:
            ObjectVector views = ComposeHostView.ACTIVE_VIEWS;
            synchronized (views) {
               int sdk = Build.VERSION.SDK_INT;
               Object[] content = views.content;
               int size = views.size;
               int i = 0;
               // On SDK 30 and later, each view's layers are invalidated unconditionally.
               if (sdk >= 30) {
                  for (; i < size; i++) {
                     ComposeHostView.invalidateLayers(((ComposeHostView) content[i]).getRoot());
                  }
               } else {
                  // Older releases need the layout-bounds setting re-read per view
                  for (; i < size; i++) {
                     ComposeHostView view = (ComposeHostView) content[i];
                     boolean showLayoutBounds = view.getShowLayoutBounds();
                     Class propertiesClass = ComposeHostView.SYSTEM_PROPERTIES_CLASS;
                     view.setShowLayoutBounds(LayoutBoundsSettings.isShowingLayoutBounds());
                     // Layers are invalidated only when the re-read setting differs from the value
                     // the view held before, so unchanged views skip the redraw.
                     if (showLayoutBounds != view.getShowLayoutBounds()) {
                        ComposeHostView.invalidateLayers(view.getRoot());
                     }
                  }
               }
            }
            return;
      }
   }
}
