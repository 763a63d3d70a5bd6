/*
 * E-mails an order's receipt to the given address, answering with a string.
 */
package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.http.result.Result

interface ReceiptService {
    suspend fun sendReceipt(orderId: String, email: String): Result<String>
}
