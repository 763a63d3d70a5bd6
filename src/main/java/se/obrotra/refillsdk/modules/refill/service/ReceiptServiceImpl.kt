/*
 * Sends a receipt for an id to an email address through the receipt API, passing the company value
 * with the request. The response becomes a Result that holds only the body's data string. A
 * failure is logged when logging is enabled and is returned unchanged.
 */
package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.HttpModule
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.ReceiptApi

import se.obrotra.refillsdk.common.Logger

internal class ReceiptServiceImpl(
    private val company: CompanyConfig,
    private val receiptApi: ReceiptApi,
    private val enableLog: Boolean
): ReceiptService {

    override suspend fun sendReceipt(id: String, email: String): Result<String> {
        // The body is built from two named pairs, "id" and "email", and company.value is passed as
        // the first argument.
        val result = receiptApi.sendReceipt(
            company.value,
            HttpModule.createRequestBody(Pair("id", id), Pair("email", email))
        ).getResult()

        return when (result) {
            is Result.Success -> {
                Result.Success(result.body.data)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.e("Failed to send receipt: ", result.errorMessage, TAG)
                }

                // The failure object goes back as is, so the caller still gets its error message.
                result
            }
        }
    }

    companion object {
        const val TAG = "ReceiptService"
    }

}
