package se.obrotra.refillsdk.modules.refill.entity.schema

/**
 * Request body for registering (with password) and updating a customer. Null fields are left out
 * by Gson, so an update only names what it changes; password and isEmailAuthentication are read at
 * registration, currentPassword when the password is changed along with the details.
 */
data class CustomerMutable(
    var username: String?,
    var password: String?,
    var phoneNumber: String?,
    var name: String?,
    var email: String?,
    var currentPassword: String?,
    var isEmailAuthentication: Boolean?,
    var birthDay: Int?,
    var birthMonth: Int?,
)
