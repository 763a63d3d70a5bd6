/*
 * Holds two lists and prints the first joined by ", " followed by the second joined by ";" in
 * parentheses: [a, b] and [x, y] print "a, b(x;y)".
 */
package unnamed;

import java.util.List;

public final class ListPair {
    public final List first;
    public final List second;

    public ListPair(List first, List second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndClose(new StringBuilder().append(CollectionsKt.joinToString(first, ", ", null, null, null, 62)).append('('),
                CollectionsKt.joinToString(second, ";", null, null, null, 62), ')');
    }
}
