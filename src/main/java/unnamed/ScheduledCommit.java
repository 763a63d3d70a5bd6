/*
 * When b() runs, it calls G on the host's d field, cast to ok, with the target, index plus one and
 * false, returning null.
 */
package unnamed;

public final class ScheduledCommit implements n64
{
    public final g32 host;
    public final rr target;
    public final int index;

    public ScheduledCommit(final g32 host, final rr target, final int index) {
        this.host = host;
        this.target = target;
        this.index = index;
    }
    
    @Override
    public final Object b() {
        ((ok)this.host.d).G(this.target, this.index + 1, false);
        return null;
    }
}
