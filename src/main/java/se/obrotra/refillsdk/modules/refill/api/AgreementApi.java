package se.obrotra.refillsdk.modules.refill.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.Agreement;

import unnamed.Call;
import unnamed.Path;
import unnamed.Header;
import unnamed.GET;
import unnamed.PUT;

/**
 * Agreement endpoints, scoped by the company path segment.
 */
public interface AgreementApi {

    @GET("api/{company}/v1/agreements")
    Call<RestObject<List<Agreement>>> getAgreements(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionCookie,
            @Path("company") @NotNull final String companyId
    );

    /**
     * Returns an empty body, so success is known only from the HTTP status.
     */
    @PUT("api/{company}/v1/agreements/{agreementId}")
    Call<Void> acceptAgreement(
            @Header("x-obrotra-sessiontoken") @Nullable final String sessionCookie,
            @Path("company") @NotNull final String companyId,
            @Path("agreementId") @NotNull final String agreementId
    );

}
