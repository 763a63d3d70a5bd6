/*
 * Registering a card needs a Context; both calls deliver the customer wrapped in Result.
 */
package se.obrotra.refillsdk.modules.refill.service

import android.content.Context

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer

interface CardRegistrationService {
    suspend fun registerCard(context: Context): Result<Customer>

    suspend fun removeCard(): Result<Customer>
}
