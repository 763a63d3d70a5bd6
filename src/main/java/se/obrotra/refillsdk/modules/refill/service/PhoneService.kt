package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.OtpDetails
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneEsimInfo
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneNumberType

/**
 * Phone operations for the current customer; each returns a Result instead of throwing on request
 * failure.
 */
interface PhoneService {

    /**
     * Retrieves the customer's [Phone]s. If `refresh` is true then we will force a network request.
     * If `includeInactive` is true then inactive Phones are included.
     */
    suspend fun getPhonesForCustomer(
        refresh: Boolean = false,
        includeInactive: Boolean = false
    ): Result<List<Phone>>

    /**
     * Retrieves a single [Phone] for the provided `phoneNumber`.
     * If `refresh` is true then we will force a network request to retrieve the `Phone`.
     * If `includeDetails` is true then the request includes additional details.
     */
    suspend fun getPhone(
        phoneNumber: String,
        refresh: Boolean = false,
        includeDetails: Boolean = false
    ): Result<Phone>

    /**
     * Retrieves [PhoneNumberType] for [phoneNumber].
     */
    suspend fun getPhoneNumberType(phoneNumber: String): Result<PhoneNumberType>

    /**
     * Retrieves [PhoneEsimInfo] for [phoneNumber].
     */
    suspend fun getPhoneEsimInfo(phoneNumber: String): Result<PhoneEsimInfo>

    /**
     * Addition of a new customer Phone. If `skipOwnershipCheck` is true then no ownership
     * check is requested.
     */
    suspend fun addPhone(
        phoneNumber: String,
        name: String,
        skipOwnershipCheck: Boolean = false
    ): Result<Phone>

    /**
     * Update of an existing customer [phoneNumber].
     */
    suspend fun updatePhone(
        phoneNumber: String,
        name: String,
        sim: String
    ): Result<Phone>

    /**
     * Delete a customer Phone.
     */
    suspend fun deletePhone(phoneNumber: String): Result<String>

    /**
     * Changes the SIM for [phoneNumber].
     */
    suspend fun changeSim(phoneNumber: String): Result<Phone>

    /**
     * Requests an OTP for verifying ownership of [phoneNumber].
     */
    suspend fun verifyOwnershipRequestOtp(phoneNumber: String): Result<OtpDetails>

    /**
     * Verifies the [Phone] against the [phoneNumber].
     */
    suspend fun verifyOwnershipWithOtp(
        phoneNumber: String,
        otp: String
    ): Result<Phone>
}
