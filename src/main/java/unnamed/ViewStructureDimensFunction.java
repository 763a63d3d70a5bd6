/*
 * Four-argument callback that reports a rectangle, given by its corners, to a ViewStructure as
 * position and size.
 */
package unnamed;

import android.view.ViewStructure;

public final class ViewStructureDimensFunction extends LambdaImpl implements Function4 {

    public final ViewStructure structure;

    @Override
    public final Object invoke(Object minX, Object minY, Object maxX, Object maxY) {
        final int minX0 = ((Number) minX).intValue();
        final int minY0 = ((Number) minY).intValue();
        final int maxX0 = ((Number) maxX).intValue();
        final int maxY0 = ((Number) maxY).intValue();
        // Right minus left gives the width and bottom minus top the height, and both scroll
        // offsets are zero. For example, (10, 20, 110, 70) gives left 10, top 20, width 100 and
        // height 50.
        this.structure.setDimens(minX0, minY0, 0, 0, maxX0 - minX0, maxY0 - minY0);
        return Unit.INSTANCE;
    }

    public ViewStructureDimensFunction(ViewStructure structure) {
        // The lambda base is given an arity of 4, matching the four invoke arguments.
        super(4);
        this.structure = structure;
    }
}
