package unnamed;

import android.content.res.Resources;

/** Stand-in for androidx.activity's SystemBarStyle.auto(lightScrim, darkScrim, detectDarkMode). */
public final class BarStyle {

    private final int lightScrim;
    public final int darkScrim;
    private final DarkModeCheck darkModeCheck;

    public BarStyle(int lightScrim, int darkScrim, DarkModeCheck darkModeCheck) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.darkModeCheck = darkModeCheck;
    }

    public int scrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }

    public boolean isDark(Resources resources) {
        return darkModeCheck.isDark(resources);
    }
}
