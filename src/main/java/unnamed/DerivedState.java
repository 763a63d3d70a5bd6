/*
 * Lazily computed derived state built on snapshot records. getValue reports the read to the
 * current snapshot's observer, then computeRecord returns the cached record while it is valid or
 * reruns the calculation under a read observer that collects each state read, together with its
 * nesting depth. Derived-state observers in the current context get start and done around every
 * recalculation and every forced replay of dependency reads. A new result that the equivalence
 * policy deems equal to the old one keeps the existing record and only swaps its dependencies;
 * otherwise a new writable record is created. The calculation depth lives in a thread-local
 * holder, so nested derived states record depths relative to their caller.
 */
package unnamed;

public final class DerivedState extends StateObjectBase implements DerivedValue {
    public final Calculation context;
    public final EquivalencePolicy policy;
    /**
     * Head of the record chain; prependStateRecord replaces it, and readableRecord picks the
     * record visible to a given snapshot.
     */
    public DerivedRecord first;

    public DerivedState(Calculation context, EquivalencePolicy policy) {
        this.context = context;
        this.policy = policy;
        // The first record is tagged with the id of the snapshot current at construction.
        first = new DerivedRecord(Snapshots.current().id());
    }

    @Override
    public final StateRecordBase getFirst() {
        return first;
    }

    @Override
    public final void prependStateRecord(StateRecordBase record) {
        first = (DerivedRecord) record;
    }

    @Override
    public final Object getValue() {
        // Notifying the read observer first lets an enclosing observer register this derived state
        // as a dependency.
        SuspendAction action = Snapshots.current().readObserver();
        if (action != null) {
            action.run(this);
        }
        StateSnapshot snapshot = Snapshots.current();
        // Passes true so that a cached value still replays its dependency reads to the caller's
        // observers.
        return computeRecord((DerivedRecord) Snapshots.readableRecord(first, snapshot), snapshot, true, context).result;
    }

    public final DerivedRecord computeRecord(DerivedRecord record, StateSnapshot snapshot, boolean forceDependencyReads,
            Calculation calculation) {
        DerivedRecord updated = record;
        // A valid record is returned unchanged; with forceDependencyReads its stored dependencies
        // are replayed first, so observers see the same reads a fresh calculation would make.
        if (record.isValid(this, snapshot)) {
            if (forceDependencyReads) {
                ObserverVector observers = SnapshotStates.getCurrentContext();
                Object[] items = observers.items;
                int size = observers.size;
                for (int i = 0; i < size; i++) {
                    ((DerivedStateObserver) items[i]).start();
                }
                try {
                    DependencyMap dependencies = record.dependencies;
                    ThreadLocalRef depthRef = DerivedStates.calculationDepth;
                    IntHolder depth = (IntHolder) depthRef.get();
                    if (depth == null) {
                        depth = new IntHolder();
                        depthRef.store(depth);
                    }
                    // Stored depths are relative to this state, so each replayed read sets the
                    // thread depth to base plus stored depth, e.g. base 1 and stored 2 give 3.
                    int baseDepth = depth.value;
                    Object[] keys = dependencies.keys;
                    int[] values = dependencies.values;
                    long[] metadata = dependencies.metadata;
                    // Groups 0 through metadata.length - 2 are scanned; with a shorter array
                    // nothing is replayed.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // groups of 8 slots; a group with no full slot is skipped
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // For group 0 with lastGroup 2 the difference is -2, ~(-2) is 1
                                // and shifting gives 0, so 8 slots; at the last group ~0 is -1,
                                // shifting gives 1, so 7 slots.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A control byte below 128 has its high bit clear, which marks
                                    // an occupied slot; each pass shifts the next slot's byte into
                                    // the low 8 bits.
                                    if ((slots & 0xffL) < 128L) {
                                        int index = (group << 3) + slot;
                                        Object key = keys[index];
                                        int dependencyDepth = values[index];
                                        ObservedState state = (ObservedState) key;
                                        depth.value = baseDepth + dependencyDepth;
                                        SuspendAction action = snapshot.readObserver();
                                        if (action != null) {
                                            action.run(state);
                                        }
                                    }
                                    slots >>= 8;
                                }
                                // A group scanned with fewer than 8 slots is the last one, so the
                                // scan ends there.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    depth.value = baseDepth;
                } finally {
                    // done runs in finally, so every observer started above is closed even if a
                    // read observer throws.
                    Object[] doneItems = observers.items;
                    int doneSize = observers.size;
                    for (int i = 0; i < doneSize; i++) {
                        ((DerivedStateObserver) doneItems[i]).done();
                    }
                }
            }
            return record;
        }
        // Invalid record: the calculation reruns and collects a fresh dependency map.
        DependencyMap newDependencies = new DependencyMap();
        ThreadLocalRef depthRef = DerivedStates.calculationDepth;
        IntHolder depth = (IntHolder) depthRef.get();
        if (depth == null) {
            depth = new IntHolder();
            depthRef.store(depth);
        }
        int baseDepth = depth.value;
        ObserverVector observers = SnapshotStates.getCurrentContext();
        Object[] items = observers.items;
        int size = observers.size;
        for (int i = 0; i < size; i++) {
            ((DerivedStateObserver) items[i]).start();
        }
        // The calculation runs one level deeper, so the states it reads are recorded relative to
        // this derived state.
        int nestedDepth = baseDepth + 1;
        Object value;
        try {
            depth.value = nestedDepth;
            // The DerivedReadObserver fills newDependencies with each state the calculation reads.
            value = SnapshotObserve.observe(new DerivedReadObserver(this, depth, newDependencies, baseDepth, 0), calculation);
            depth.value = baseDepth;
        } finally {
            Object[] doneItems = observers.items;
            int doneSize = observers.size;
            for (int i = 0; i < doneSize; i++) {
                ((DerivedStateObserver) doneItems[i]).done();
            }
        }
        Object lock = Snapshots.lock;
        synchronized (lock) {
            StateSnapshot writeSnapshot = Snapshots.current();
            Object previous = record.result;
            EquivalencePolicy equivalence;
            // an equivalent result keeps the record and only refreshes its dependencies
            if (previous != DerivedRecord.UNSET && (equivalence = this.policy) != null
                    && equivalence.equivalent(value, previous)) {
                record.dependencies = newDependencies;
                record.resultHash = record.readableHash(this, writeSnapshot);
            } else {
                // An unset previous result, a missing policy or a changed value gets a new
                // writable record copied from the current head and stamped with the writing
                // snapshot's id.
                DerivedRecord current = this.first;
                StateRecordBase written;
                synchronized (lock) {
                    written = Snapshots.newWritableRecord(current, this);
                    written.assign(current);
                    written.snapshotId = writeSnapshot.id();
                }
                updated = (DerivedRecord) written;
                updated.dependencies = newDependencies;
                updated.resultHash = updated.readableHash(this, writeSnapshot);
                updated.result = value;
            }
        }
        // Only the outermost calculation, at depth zero, marks the snapshot initialized and stamps
        // the record with the latest snapshot id and write count; nested calculations skip this.
        IntHolder depthAfter = (IntHolder) DerivedStates.calculationDepth.get();
        if (depthAfter != null && depthAfter.value == 0) {
            Snapshots.current().markInitialized();
            synchronized (lock) {
                StateSnapshot latest = Snapshots.current();
                updated.validSnapshotId = latest.id();
                updated.validWriteCount = latest.writeCount();
            }
            return updated;
        }
        return updated;
    }

    /**
     * A valid cached record is returned without replaying its dependency reads and without the
     * getValue read notification; an invalid one is still recalculated.
     */
    public final DerivedRecord peekValue() {
        StateSnapshot snapshot = Snapshots.current();
        return computeRecord((DerivedRecord) Snapshots.readableRecord(first, snapshot), snapshot, false, context);
    }

    @Override
    public final String toString() {
        Snapshots.currentRecord(first);
        StringBuilder builder = new StringBuilder("DerivedState(value=");
        // Validity is checked without recalculating, so a stale value prints as <Not calculated>.
        DerivedRecord record = (DerivedRecord) Snapshots.currentRecord(first);
        return builder.append(record.isValid(this, Snapshots.current()) ? String.valueOf(record.result) : "<Not calculated>")
                .append(")@").append(hashCode()).toString();
    }
}
