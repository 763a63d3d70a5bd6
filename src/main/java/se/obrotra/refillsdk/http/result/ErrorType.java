/*
 * Classifies request failures and maps each kind to an Android string resource. ErrorMessagesKt
 * uses the type as the key for fallback text.
 */
package se.obrotra.refillsdk.http.result;

import se.obrotra.refillsdk.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.Errors;

public enum ErrorType {
  RESPONSE_EMPTY,
  NO_RESPONSE_BODY,
  UNAUTHORIZED,
  DOWN_FOR_MAINTENANCE,
  END_OF_LIFE,
  PARSE_ERROR,
  CANCELLED_BY_USER,
  REQUEST_TIMEOUT,
  OTHER;

  private static final EnumEntries<ErrorType> entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ErrorType> getEntries() {
    return entries;
  }

  /**
   * Empty response, missing body and parse error all share the unexpected-error text, so the
   * returned id does not identify the type.
   */
  public final int getStringResource() {
    switch(this) {
      case RESPONSE_EMPTY:
        return R.string.unexpected_error;
      case NO_RESPONSE_BODY:
        return R.string.unexpected_error;
      case UNAUTHORIZED:
        return R.string.authentication_error;
      case DOWN_FOR_MAINTENANCE:
        return R.string.down_for_maintenance_error;
      case END_OF_LIFE:
        return R.string.end_of_life_error;
      case PARSE_ERROR:
        return R.string.unexpected_error;
      case CANCELLED_BY_USER:
        return R.string.cancelled_by_user;
      case REQUEST_TIMEOUT:
        return R.string.request_timeout;
      case OTHER:
        return R.string.general_error;
      }
    // All nine constants return above, so this is reached only for a constant added without a
    // case.
    Errors.noBranch();
    return 0;
  }
}
