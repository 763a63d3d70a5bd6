/*
 * Interface exposing a shared default theme constant, ThemeProviderDefaults.INSTANCE.
 */
package unnamed;

public interface ThemeProvider
{
    public static final ThemeProviderDefaults DEFAULT_THEME = ThemeProviderDefaults.INSTANCE;
}
