/*
 * Retrofit endpoint that posts a receipt for a company without any session token.
 */
package se.obrotra.refillsdk.modules.refill.api;

import org.jetbrains.annotations.NotNull;

import se.obrotra.refillsdk.http.result.RestObject;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.POST;
import okhttp3.RequestBody;
import retrofit2.http.Body;

public interface ReceiptApi {

    /**
     * The receipt is a caller-built RequestBody, and the server's reply is a String inside
     * RestObject.
     */
    @POST("api/{company}/receipts")
    Call<RestObject<String>> sendReceipt(
            @Path("company") @NotNull final String companyId,
            @Body @NotNull final RequestBody receipt
    );

}
