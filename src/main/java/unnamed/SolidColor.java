/*
 * Brush that paints one packed color value. Equality compares the packed values, and the hash is
 * taken from the same long.
 */
package unnamed;

import android.graphics.Shader;

public final class SolidColor extends PaintBrush {
    public final long value;

    public SolidColor(long value) {
        this.value = value;
    }

    @Override
    public final void applyTo(float f, long j, PaintWrapper paint) {
        // Paint alpha is reset to full so only the color's own alpha, scaled by f, applies: factor
        // 0.5 on a color alpha of 0.8 gives 0.4. Any shader is cleared so the plain color shows.
        paint.setAlpha(1.0f);
        long j2 = this.value;
        if (f != 1.0f) {
            j2 = ColorValue.copyWithAlpha(ColorValue.alpha(j2) * f, j2);
        }
        paint.setColor(j2);
        if (((Shader) paint.shader) != null) {
            paint.setShader((Shader) null);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SolidColor) && ColorValue.equals(this.value, ((SolidColor) obj).value);
    }

    @Override
    public final int hashCode() {
        int i = ColorValue.SENTINEL;
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "SolidColor(value=" + ColorValue.describe(this.value) + ')';
    }
}
