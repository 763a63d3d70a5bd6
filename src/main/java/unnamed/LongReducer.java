/*
 * Declares one step that reduces a long mask and count to a long, using the given LongCombiner.
 */
package unnamed;

public interface LongReducer {

    long reduce(final long mask, long count, final LongCombiner m);

}
