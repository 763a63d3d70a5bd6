package unnamed;

import android.graphics.Color;

/** Stand-in for androidx.activity's EdgeToEdge file class: the default scrims and the strategy chosen once per process. */
public final class EdgeToEdgeDefaults {

    public static final int LIGHT_SCRIM = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int DARK_SCRIM = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    public static EdgeToEdgeStrategy impl;
}
