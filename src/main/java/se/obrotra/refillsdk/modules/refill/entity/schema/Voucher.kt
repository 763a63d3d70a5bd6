/*
 * Holds one voucher's fields, and on request turns its created string into a Date.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import java.util.Date
import se.obrotra.refillsdk.common.Util

data class Voucher (
  internal val created: String?,
  val description: String?,
  val id: String?,
  val properties: VoucherProperties?,
  val title: String?,
  val type: String?,
) {
  /**
   * Parsed again on every read, never cached. It is null when created is null.
   */
  val createdAt: Date?
    get() = created?.let { Util.getDateFromBackendString(it, true) }
}
