/*
 * Creates two boolean flags, each defaulting to false, through the shared flag factory when the
 * class is first loaded.
 */
package unnamed;

public final class MeasurementFlags2 {

    public static final Flag campaignFlag;
    public static final Flag stopLgclidFlag;

    static {
        FlagFactory flagFactory = ServerTokenHolder.flagFactory;
        campaignFlag = flagFactory.create("45753512", false);
        stopLgclidFlag = flagFactory.create("measurement.gbraid_campaign.stop_lgclid", false);
    }
}
