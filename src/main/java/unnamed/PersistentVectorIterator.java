/*
 * List iterator over a vector stored as a trie plus a tail array. Indices below the last multiple
 * of 32 under the size come from a trie iterator, and the rest come from the tail. next and
 * previous read the trie first and then read the tail beyond the trie's size.
 */
package unnamed;

public final class PersistentVectorIterator extends IndexedListIterator {
    public final Object[] tail;
    public final TrieIterator trieIterator;

    public PersistentVectorIterator(int i, int i2, int i3, Object[] root, Object[] tail) {
        super(i, i2, 1);
        this.tail = tail;
        // Example: size 70 gives 69 & -32 = 64, so the trie covers 0 to 63 and the tail covers 64
        // to 69; size 64 gives 32, so the tail covers 32 to 63.
        int lastTrieIndex = (i2 - 1) & (-32);
        if (i > lastTrieIndex) {
            // The trie iterator's start is clamped into its own range, while the outer index keeps
            // the real start.
            i = lastTrieIndex;
        }
        this.trieIterator = new TrieIterator(root, i, lastTrieIndex, i3);
    }

    @Override // java.util.ListIterator
    public final Object next() {
        if (!hasNext()) {
            Errors.noSuchElement();
            return null;
        }
        TrieIterator iterator = this.trieIterator;
        if (iterator.hasNext()) {
            this.index++;
            return iterator.next();
        }
        Object[] tailArray = this.tail;
        int current = this.index;
        this.index = current + 1;
        // The tail slot is the index minus the trie size; example: trie size 64 and index 66 read
        // tail[2].
        return tailArray[current - iterator.size];
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            Errors.noSuchElement();
            return null;
        }
        int current = this.index;
        TrieIterator iterator = this.trieIterator;
        int trieSize = iterator.size;
        // The check is strict, so at an index equal to the trie size the previous element is the
        // last trie element.
        if (current > trieSize) {
            int previousIndex = current - 1;
            this.index = previousIndex;
            return this.tail[previousIndex - trieSize];
        }
        this.index = current - 1;
        return iterator.previous();
    }
}
