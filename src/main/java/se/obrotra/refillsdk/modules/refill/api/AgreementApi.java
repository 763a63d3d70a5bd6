/*
 * Retrofit endpoints that list a company's agreements and accept one by id, both sending the
 * session token as a header.
 */
package se.obrotra.refillsdk.modules.refill.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.Agreement;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface AgreementApi {

    /**
     * A null session token makes Retrofit leave the header out, so the request goes
     * unauthenticated.
     */
    @GET("api/{company}/v1/agreements")
    Call<RestObject<List<Agreement>>> getAgreements(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId
    );

    /**
     * A PUT with no body; Call<Void> means the caller only learns success from the HTTP status.
     */
    @PUT("api/{company}/v1/agreements/{agreementId}")
    Call<Void> acceptAgreement(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionToken,
            @Path("company") @NotNull final String companyId,
            @Path("agreementId") @NotNull final String agreementId
    );

}
