/*
 * A callback interface in which only flush must be implemented; the size and timeout defaults
 * return 0, and the two event hooks do nothing.
 */
package unnamed;

public interface SessionCallbacks {
   void flush();

   default int getMaxSize() {
      return 0;
   }

   default long getTimeoutMillis(int index) {
      return 0L;
   }

   default void onSample(SampleData stream) {
   }

   default void onTimeout(int index, long value) {
   }
}
