/*
 * Wraps one flag: whether the user was validated as a student.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class ValidateStudentStatus (
    val isStudent: Boolean,
)
