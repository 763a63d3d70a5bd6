/*
 * Retrofit endpoint that fetches a company's feature toggles without any session token.
 */
package se.obrotra.refillsdk.modules.refill.api;

import org.jetbrains.annotations.NotNull;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.FeatureToggles;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.GET;

public interface FeatureTogglesApi {

    /**
     * Only the company id is sent, so the result depends on the company and not on a logged-in
     * user.
     */
    @GET("api/{company}/v1/feature_toggles")
    Call<RestObject<FeatureToggles>> getFeatureToggles(
            @Path("company") @NotNull final String companyId
    );

}
