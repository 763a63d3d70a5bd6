/*
 * Records how a future ended as a cause and a cancelled flag. The shared SUCCESS and FAILURE
 * instances are null when FutureFlags.generateCancellationCauses is set.
 */
package unnamed;

public final class Outcome2 {

    public static Outcome2 SUCCESS = FutureFlags.generateCancellationCauses ? null : new Outcome2(null, false);

    public static Outcome2 FAILURE = FutureFlags.generateCancellationCauses ? null : new Outcome2(null, true);

    public final boolean cancelled;
    public final Throwable cause;


    public Outcome2(Throwable cause, boolean cancelled) {
        super();
        this.cancelled = cancelled;
        this.cause = cause;
    }

}
