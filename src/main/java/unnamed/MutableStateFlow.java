/*
 * Holds one value as a chain of snapshot records and reads and writes it through SnapshotManager,
 * so each snapshot sees its own version. A write is skipped when the mutation policy finds the new
 * value equivalent to the latest record. Otherwise a record is overwritten under
 * SnapshotManager.LOCK and the write is then reported. Parcel support writes the current value
 * followed by an int code for the policy, which is one of three known policies. During a merge,
 * conflicting records are kept only when the policy finds their values equivalent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableStateFlow extends StateObjectBase implements Parcelable, SnapshotState {
    public ValueRecord current;
    public final MutationPolicy policy;
    public static final Parcelable.Creator<MutableStateFlow> CREATOR = new StateCreator(0);

    public MutableStateFlow(Object value, MutationPolicy policy) {
        this.policy = policy;
        SnapshotContext snapshot = SnapshotManager.currentSnapshot();
        ValueRecord record = new ValueRecord(snapshot.getId(), value);
        // Inside a non-root snapshot a second record with id 1 is linked after the first one and
        // holds the same value.
        if (!(snapshot instanceof RootSnapshot)) {
            record.next = new ValueRecord(1L, value);
        }

        this.current = record;
    }

    @Override
    public final Object getValueSnapshot() {
        return this.getValue();
    }

    @Override
    public final MutationPolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final Object getValue() {
        return ((ValueRecord) SnapshotManager.readable(this.current, this)).value;
    }

    @Override
    public final void setValue(Object value) {
        ValueRecord latest = (ValueRecord) SnapshotManager.latestRecord(this.current);
        // Comparing with the latest record avoids both the record overwrite and notifyWrite when
        // the policy considers the value unchanged.
        if (!this.policy.equivalent(latest.value, value)) {
            ValueRecord current = this.current;
            SnapshotContext snapshot;
            // The current snapshot is read and the record is chosen together under the shared
            // lock; notifyWrite runs only after the lock is released.
            synchronized (SnapshotManager.LOCK) {
                snapshot = SnapshotManager.currentSnapshot();
                ((ValueRecord) SnapshotManager.overwritableRecord(current, this, snapshot, latest)).value = value;
            }
            SnapshotManager.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final String toString() {
        return "MutableState(value=" + ((ValueRecord) SnapshotManager.latestRecord(this.current)).value + ")@" + this.hashCode();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.getValue());
        PolicyDefaults structural = PolicyDefaults.STRUCTURAL;
        MutationPolicy policy = this.policy;
        int policyType;
        // Codes are 0 for structural, 1 for referential and 2 for never-equal, and a reader must
        // decode the same mapping. Any other policy goes to StateErrors.illegalState.
        if (Equality.areEqual(policy, structural)) {
            policyType = 0;
        } else if (Equality.areEqual(policy, EqualityPolicies.REFERENTIAL)) {
            policyType = 1;
        } else {
            if (!Equality.areEqual(policy, EqualityPolicies.NEVER_EQUAL)) {
                StateErrors.illegalState("Only known types of MutableState's SnapshotMutationPolicy are supported");
                return;
            }
            policyType = 2;
        }

        parcel.writeInt(policyType);
    }

    @Override
    public final RecordBase getFirstStateRecord() {
        return this.current;
    }

    @Override
    public final void setFirstStateRecord(RecordBase value) {
        // getClass() acts as a null check, so a null record throws before it is stored.
        value.getClass();
        this.current = (ValueRecord) value;
    }

    @Override
    public final RecordBase merge(RecordBase previous, RecordBase current, RecordBase applied) {
        ValueRecord currentRecord = (ValueRecord) current;
        ValueRecord appliedRecord = (ValueRecord) applied;
        // Keeps the current record when its value is equivalent to the applied one; otherwise
        // returns null and leaves the conflict to the caller.
        return this.policy.equivalent(currentRecord.value, appliedRecord.value) ? current : null;
    }

    @Override
    public final SuspendAction createAction() {
        return new StateLambda(24, this);
    }
}
