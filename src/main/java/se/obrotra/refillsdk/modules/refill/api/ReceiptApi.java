package se.obrotra.refillsdk.modules.refill.api;

import org.jetbrains.annotations.NotNull;

import se.obrotra.refillsdk.http.result.RestObject;

import unnamed.Call;
import unnamed.Path;
import unnamed.POST;
import unnamed.Payload;
import unnamed.Body;

/**
 * Sends no session token. The receipt payload is posted with the company id only.
 */
public interface ReceiptApi {

    @POST("api/{company}/receipts")
    Call<RestObject<String>> sendReceipt(
            @Path("company") @NotNull final String companyId,
            @Body @NotNull final Payload receipt
    );

}
