/*
 * Holds one boolean flag, false by default, created through ServerTokenHolder's shared factory
 * when this class loads.
 */
package unnamed;

public final class MeasurementFlags3 {
    public static final BooleanFlag lastDeepLinkReferrerCampaignFlag = ServerTokenHolder.flagFactory.createFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
}
