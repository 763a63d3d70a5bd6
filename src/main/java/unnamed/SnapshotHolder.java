/*
 * Plain mutable holder of key, state, source, owner, value and version fields.
 */
package unnamed;

public final class SnapshotHolder
{
    public KeyHandle key;
    public StateHandle state;
    public SourceHandle source;
    public OwnerHandle owner;
    public Object value;
    public long version;
}
