/*
 * Carries one invite code as a single-field value object.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

data class Invite(
    val inviteCode: String
)
