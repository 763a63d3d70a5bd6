/*
 * Retrofit endpoints for reading, updating and deleting a customer, plus a student status check
 * that runs without a session. These parameters carry no nullability annotations, unlike the other
 * API interfaces.
 */
package se.obrotra.refillsdk.modules.refill.api;

import se.obrotra.refillsdk.http.result.RestObject;
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable;
import se.obrotra.refillsdk.modules.refill.entity.schema.ValidateStudentStatus;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public interface CustomerApi {

    /**
     * Sends a CustomerMutable body and gets back the full Customer in a RestObject.
     */
    @PUT("api/{company}/v1/customers/{customerId}")
    Call<RestObject<Customer>> updateCustomer(
            @Header("x-obrotra-sessiontoken") String sessionToken,
            @Path("company") String companyId,
            @Path("customerId") String customerId,
            @Body CustomerMutable customer
    );

    /**
     * Reads through the v3 path while update and delete use v1, so changing one version does not
     * change the others.
     */
    @GET("api/{company}/v3/customers/{customerId}")
    Call<RestObject<Customer>> getCustomer(
            @Header("x-obrotra-sessiontoken") final String sessionToken,
            @Path("company") final String companyId,
            @Path("customerId") final String customerId
    );

    /**
     * Deletion returns a String payload inside RestObject rather than an empty body.
     */
    @DELETE("api/{company}/v1/customers/{customerId}")
    Call<RestObject<String>> deleteCustomer(
            @Header("x-obrotra-sessiontoken") final String sessionToken,
            @Path("company") final String companyId,
            @Path("customerId") final String customerId
    );

    /**
     * No session token header; the person number travels in the URL path, and Retrofit rejects a
     * null path value with an exception.
     */
    @GET("api/{company}/v1/students/{personNumber}")
    Call<RestObject<ValidateStudentStatus>> validateStudent(
            @Path("company") final String companyId,
            @Path("personNumber") final String personNumber
    );

}
