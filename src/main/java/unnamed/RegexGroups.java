/*
 * Read-only collection view whose kind picks the backing source. Kind 0 exposes the groups of a
 * regex match, kind 1 the values of a HashTrieMap, and any other kind the values of a
 * HashTrieMapBuilder. Size, membership and iteration each switch on kind and delegate to that
 * source, while isEmpty uses the base collection except for regex matches.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class RegexGroups extends BaseCollection
{
    public final int kind;
    public final Object source;

    public RegexGroups(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int getSize() {
        final int kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                return ((HashTrieMapBuilder)source).size;
            }
            case 0: {
                // Size is groupCount plus one because group 0, the whole match, is counted. A
                // pattern with two groups gives size 3.
                return ((RegexMatch)source).matcher.groupCount() + 1;
            }
            case 1: {
                return ((HashTrieMap)source).size;
            }
        }
    }

    public GroupMatch matchGroup(final int n) {
        final Matcher matcher = ((RegexMatch)this.source).matcher;
        final IntSpan span = SubscriptionMapper.until(matcher.start(n), matcher.end(n));
        // Matcher reports -1 for a group that did not take part in the match. A negative span
        // start therefore yields null instead of a GroupMatch.
        if (span.first >= 0) {
            return new GroupMatch(Objects.requireNonNull(matcher.group(n)), span);
        }
        return null;
    }

    @Override
    public final boolean contains(final Object o) {
        final int kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                return ((HashTrieMapBuilder)source).containsValue(o);
            }
            case 0: {
                boolean b = false;
                Label_0032: {
                    // For regex matches, null and GroupMatch values go to the base contains; any
                    // other type returns false without a search.
                    if (o != null) {
                        final boolean b2 = o instanceof GroupMatch;
                        b = false;
                        if (!b2) {
                            break Label_0032;
                        }
                    }
                    b = super.contains((GroupMatch)o);
                }
                return b;
            }
            case 1: {
                return ((HashTrieMap)source).containsValue(o);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            default: {
                return super.isEmpty();
            }
            case 0: {
                // A regex match always has group 0, so its view is never empty.
                return false;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        final int kind = this.kind;
        final Object source = this.source;
        int i = 0;
        final byte b = 0;
        switch (kind) {
            default: {
                final MutableTrieNode table = ((HashTrieMapBuilder)source).root;
                // Eight trie iterators are preallocated and handed to the values iterator together
                // with the builder's root node.
                final TrieIterator[] array = new TrieIterator[8];
                while (i < 8) {
                    array[i] = new BuilderValueTrieIterator(2);
                    ++i;
                }
                return new BuilderValuesIterator(table, array);
            }
            case 0: {
                final IntSpan empty = IntSpan.EMPTY;
                final int n = this.size() - 1;
                // Iterates indices 0 to size-1, mapping each through GroupLambda. For example,
                // with two groups it visits indices 0, 1 and 2.
                return new SequenceIterator(new MappedSequence(new RangeSequence(0, new IntSpan(0, n, 1)), new GroupLambda(28, this), 1));
            }
            case 1: {
                final TrieNode table2 = ((HashTrieMap)source).root;
                // getClass throws NullPointerException early if the map has no root.
                table2.getClass();
                final TrieIterator[] array2 = new TrieIterator[8];
                int j = b;
                while (j < 8) {
                    array2[j] = new ValueTrieIterator(2);
                    ++j;
                }
                return new MapValuesIterator(table2, array2);
            }
        }
    }
}
