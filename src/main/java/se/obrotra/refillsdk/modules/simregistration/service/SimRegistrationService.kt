package se.obrotra.refillsdk.modules.simregistration.service

import android.content.Context
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.simregistration.entity.SimRegistrationStatus
import se.obrotra.refillsdk.modules.simregistration.entity.ValidationMethod

/**
 * Both calls wrap their outcome in Result instead of throwing, so callers must check for
 * Result.Failure.
 */
interface SimRegistrationService {

    /**
     * Gets the status of the specified phoneNumber
     *
     * @param[phoneNumber]
     * The phone number to check the status for.
     */
    suspend fun getSimRegistrationStatus(phoneNumber:String): Result<SimRegistrationStatus>

    /**
     * Launches the sim registration portal for the specified phone number
     * to online register the sim card.
     *
     * @param[phoneNumber]
     * The phone number to checking the status for
     *
     * @param[validationInfo]
     * Optional User info
     */
    suspend fun registerPhoneNumber(context: Context, phoneNumber: String, validationInfo: ValidationMethod? = null): Result<SimRegistrationStatus>

}
