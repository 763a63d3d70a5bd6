package unnamed;

/** The languages the app supports, as BCP-47 tags for LocaleList.getFirstMatch: Swedish and English. */
public final class AppLocales {
    /**
     * These are bare language tags without a region. A new app language must be added here.
     */
    public static final String[] SUPPORTED = {"sv", "en"};
}
