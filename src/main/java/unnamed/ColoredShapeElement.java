/*
 * Holds a color and a shape for an xs node: a() builds a new node from them, and b() copies them
 * into an existing node. Alpha is fixed at 1.0 in the constructor but still takes part in equals
 * and hashCode.
 */
package unnamed;

final class ColoredShapeElement extends xh2 {
    public final long color;
    public final float alpha;
    public final qu3 shape;

    public ColoredShapeElement(long color, qu3 shape) {
        this.color = color;
        this.alpha = 1.0f;
        this.shape = shape;
    }

    @Override
    public final sh2 a() {
        xs node = new xs();
        node.C = this.color;
        node.D = this.shape;
        node.E = 9205357640488583168L;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        ColoredShapeElement coloredShapeElement = null;
        if ((other instanceof ColoredShapeElement ? coloredShapeElement = (ColoredShapeElement) other : null) != null) {
            // Color is compared through z60.c and shape through xu1.m; the alpha comparison always
            // holds between two instances because both are 1.0.
            return z60.c(this.color, coloredShapeElement.color) && this.alpha == coloredShapeElement.alpha && xu1.m(this.shape, coloredShapeElement.shape);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.shape.hashCode() + ug0.c(this.alpha, Long.hashCode(this.color) * 961, 31);
    }

    @Override
    public final void b(sh2 node) {
        xs backgroundNode = (xs) node;
        backgroundNode.C = this.color;
        qu3 shape = this.shape;
        // The shape is replaced, and tr2.r called on the node, only when it differs by xu1.m; the
        // color is written every time.
        if (!xu1.m(backgroundNode.D, shape)) {
            backgroundNode.D = shape;
            tr2.r(backgroundNode);
        }
        // ei0.x runs on every update, whether or not the shape changed.
        ei0.x(backgroundNode);
    }
}
