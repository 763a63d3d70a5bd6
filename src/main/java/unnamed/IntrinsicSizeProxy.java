/*
 * Wraps a ce2 delegate so that H, O, Q, f and i pass straight through to it, with every mode
 * branch making the same call. Its d method instead builds an r81 result from one delegate answer
 * and the constraints. In d, the mode picks which enum types direction and dimension are read as
 * and becomes the r81's third argument. Direction decides which axis is asked of the delegate and
 * which axis is filled from the constraints.
 */
package unnamed;

public final class IntrinsicSizeProxy implements ce2 {
    public final int mode;

    public final ce2 delegate;
    public final Enum dimension;
    public final Enum direction;

    public IntrinsicSizeProxy(ce2 delegate, Enum dimension, Enum direction, int mode) {
        this.mode = mode;
        this.delegate = delegate;
        this.dimension = dimension;
        this.direction = direction;
    }

    @Override
    public final int H(int i) {
        switch (mode) {
            case 0:
                return delegate.H(i);
            case 1:
                return delegate.H(i);
            default:
                return delegate.H(i);
        }
    }

    @Override
    public final int O(int i) {
        switch (mode) {
            case 0:
                return delegate.O(i);
            case 1:
                return delegate.O(i);
            default:
                return delegate.O(i);
        }
    }

    @Override
    public final int Q(int i) {
        switch (mode) {
            case 0:
                return delegate.Q(i);
            case 1:
                return delegate.Q(i);
            default:
                return delegate.Q(i);
        }
    }

    @Override
    public final a43 d(long constraints) {
        r81 defaultResult;
        r81 caseZeroResult;
        r81 caseOneResult;
        ce2 measurable = this.delegate;
        int mode = this.mode;
        Enum dimension = this.dimension;
        Enum direction = this.direction;
        // Fallback for the axis not asked of the delegate, kept when the constraints fail the
        // zd0.c or zd0.d check.
        int unbounded = 32767;
        // All branches take the same steps and differ only in the casts, the Max constant compared
        // with dimension, and the mode stored in the result; direction must be a uu1 for mode 0, a
        // qe2 for mode 1 and a zp2 otherwise, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                int intrinsicWidth = 32767;
                if (((uu1)direction == uu1.Width)) {
                    // Dimension is compared by identity, so any value other than ru1.Max,
                    // including one from another enum type, takes the H path.
                    int measuredWidth = dimension == ru1.Max ? measurable.O(zd0.g(constraints)) : measurable.H(zd0.g(constraints));
                    // Example: if zd0.c holds, zd0.g gives 200 and the delegate answers 80, the
                    // result is r81(80, 200, 0); if zd0.c fails, it is r81(80, 32767, 0).
                    if (zd0.c(constraints)) {
                        intrinsicWidth = zd0.g(constraints);
                    }
                    caseZeroResult = new r81(measuredWidth, intrinsicWidth, 0);
                } else {
                    // The height case mirrors the width case: f or Q at zd0.h(constraints)
                    // supplies the second value, and the first value is zd0.h when zd0.d holds,
                    // else 32767.
                    int measuredHeight = dimension == ru1.Max ? measurable.f(zd0.h(constraints)) : measurable.Q(zd0.h(constraints));
                    if (zd0.d(constraints)) {
                        intrinsicWidth = zd0.h(constraints);
                    }
                    caseZeroResult = new r81(intrinsicWidth, measuredHeight, 0);
                }
                return caseZeroResult;
            case 1:
                int constraintSize1 = 32767;
                if (((qe2)direction == qe2.Width)) {
                    int measuredWidth = dimension == pe2.Max ? measurable.O(zd0.g(constraints)) : measurable.H(zd0.g(constraints));
                    if (zd0.c(constraints)) {
                        constraintSize1 = zd0.g(constraints);
                    }
                    caseOneResult = new r81(measuredWidth, constraintSize1, 1);
                } else {
                    int measuredHeight = dimension == pe2.Max ? measurable.f(zd0.h(constraints)) : measurable.Q(zd0.h(constraints));
                    if (zd0.d(constraints)) {
                        unbounded = zd0.h(constraints);
                    }
                    caseOneResult = new r81(unbounded, measuredHeight, 1);
                }
                return caseOneResult;
            default:
                int constraintSize2 = 32767;
                if (((zp2)direction == zp2.Width)) {
                    int measuredWidth = dimension == yp2.Max ? measurable.O(zd0.g(constraints)) : measurable.H(zd0.g(constraints));
                    if (zd0.c(constraints)) {
                        constraintSize2 = zd0.g(constraints);
                    }
                    defaultResult = new r81(measuredWidth, constraintSize2, 2);
                } else {
                    int measuredHeight = dimension == yp2.Max ? measurable.f(zd0.h(constraints)) : measurable.Q(zd0.h(constraints));
                    if (zd0.d(constraints)) {
                        unbounded = zd0.h(constraints);
                    }
                    defaultResult = new r81(unbounded, measuredHeight, 2);
                }
                return defaultResult;
        }
    }

    @Override
    public final int f(int i) {
        switch (mode) {
            case 0:
                return delegate.f(i);
            case 1:
                return delegate.f(i);
            default:
                return delegate.f(i);
        }
    }

    @Override
    public final Object i() {
        // Has only two branches but, like the other methods, always returns delegate.i().
        switch (mode) {
            case 0:
                return delegate.i();
            default:
                return delegate.i();
        }
    }
}
