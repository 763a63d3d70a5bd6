/*
 * Reads, updates and deletes a customer and checks a student identifier. An update names no
 * customer id and sends only a CustomerMutable; deletion answers with a string, the student check
 * with a Boolean.
 */
package se.obrotra.refillsdk.modules.refill.service

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.CustomerMutable

/**
 * Suspend-style customer operations, each delivering a Result.
 */
interface CustomerService {
    suspend fun getCustomer(customerId: String): Result<Customer>

    suspend fun deleteCustomer(customerId: String): Result<String>

    suspend fun updateCustomer(customerMutable: CustomerMutable): Result<Customer>

    suspend fun validateStudent(identifier: String): Result<Boolean>
}
