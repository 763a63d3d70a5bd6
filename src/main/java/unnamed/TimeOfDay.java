/*
 * Wraps a java.time.LocalTime as a comparable, serializable time-of-day value whose ordering,
 * equality, hash code and text all come from the wrapped time, which keeps them consistent with
 * one another.
 */
package unnamed;

import java.io.Serializable;
import java.time.DateTimeException;
import java.time.LocalTime;
import java.util.Objects;

@SerializableWith(with = TimeOfDaySerializer.class)
public final class TimeOfDay implements Comparable, Serializable {

   public static final TimeOfDayCompanion Companion = new TimeOfDayCompanion();
   public final LocalTime time;

   static {
      new TimeOfDay(Objects.requireNonNull(LocalTime.MIN));
      new TimeOfDay(Objects.requireNonNull(LocalTime.MAX));
   }

   public TimeOfDay(LocalTime time) {
      super();
      this.time = time;
   }

   /**
    * LocalTime.of rejects out-of-range fields, such as hour 24 or minute 60, and the
    * DateTimeException is rethrown as IllegalArgumentException.
    */
   public TimeOfDay(int hour, int minute, int second, int nanosecond) {
      LocalTime time;
      try {
         time = LocalTime.of(hour, minute, second, nanosecond);
      } catch (DateTimeException e) {
         throw new IllegalArgumentException(e);
      }
      this.time = time;
   }

   @Override
   public int compareTo(Object other) {
      // An argument that is not a TimeOfDay throws ClassCastException.
      TimeOfDay that = (TimeOfDay) other;
      return this.time.compareTo(that.time);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TimeOfDay) {
            LocalTime otherTime = ((TimeOfDay) other).time;
            if (Equality.areEqual(this.time, otherTime)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      return this.time.hashCode();
   }

   @Override
   public String toString() {
      // Uses LocalTime's format, for example 09:30 when the seconds and nanoseconds are zero.
      return this.time.toString();
   }

}
