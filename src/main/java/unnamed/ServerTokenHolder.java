/*
 * When the class loads, it builds the shared flag configuration and the factory that other flag
 * holders use, plus a string flag with an empty default that getServerToken reads.
 */
package unnamed;

public abstract class ServerTokenHolder {
    public static final FlagFactory flagFactory;
    public static volatile String cachedServerToken;
    public static final StringFlag serverTokenFlag;

    static {
        FlagContext context = FlagContext.INSTANCE;
        int buildCode = BuildInfo.CODE;
        FlagLoader loader = FlagLoader.DEFAULT;
        FlagSource source = new FlagSource(context, true, loader);
        FlagConfig config = new FlagConfig();
        config.source = source;
        flagFactory = new FlagFactory(6, config);
        serverTokenFlag = new StringFlag("__phenotype_server_token", config, "");
        cachedServerToken = null;
    }

    public static String getServerToken() {
        return (String) serverTokenFlag.get();
    }
}
