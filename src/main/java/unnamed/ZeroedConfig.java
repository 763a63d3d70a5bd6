/*
 * A layout measure result with zero width and height, an empty alignment-line map, and a
 * placeChildren that does nothing. mode is stored and read, but none of these results depend on
 * it.
 */
package unnamed;

import java.util.Map;

public final class ZeroedConfig implements LayoutMeasureResult {
    public final int mode;

    public ZeroedConfig(int i) {
        this.mode = i;
    }

    @Override
    public final Map getAlignmentLines() {
        int i = this.mode;
        Map map = EmptyMapHolder.INSTANCE;
        return map;
    }

    @Override
    public final void placeChildren() {
        int i = this.mode;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    private final void flushBuffers() {
    }

    private final void resetState() {
    }

    private final void releaseResources() {
    }
}
