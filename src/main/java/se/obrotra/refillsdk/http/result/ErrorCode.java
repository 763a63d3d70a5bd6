/*
 * Maps backend error codes to Android string resources. ErrorMessagesKt reads the errorCode string
 * from a body and passes it to fromString, which matches the exact constant name.
 * getStringResource then picks the displayed text, and several codes share one resource.
 */
package se.obrotra.refillsdk.http.result;

import java.util.Iterator;

import se.obrotra.refillsdk.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.Errors;
import kotlin.jvm.internal.Intrinsics;

public enum ErrorCode {
  OTP_RATE_LIMIT_EXCEEDED,
  OTP_VALIDATION_ERROR_EMAIL,
  OTP_ILLEGAL_INPUT_FIELD,
	OTP_INVALID_FOR_EMAIL_AND_ACTION,
  OTP_EMAIL_CANNOT_BE_VERIFIED,
	OTP_EMAIL_CHANGE_EXPIRED,
  OTP_EXPIRED,
  OTP_COMPANY_PIN_LOGIN_NOT_SUPPORTED,
  OTP_COMPANY_EMAIL_VERIFICATION_NOT_SUPPORTED,
  OTP_COMPANY_OTP_REGISTRATION_NOT_SUPPORTED,
  OTP_COMPANY_OTP_LOGIN_NOT_SUPPORTED,
  OTP_CUSTOMER_NOT_FOUND_FOR_ID,
  OTP_UNEXPECTED_ERROR,
  MSISDN_OWNERSHIP_RATE_LIMIT_EXCEEDED,
  MSISDN_OWNERSHIP_SEND_SMS_FAILED,
  MSISDN_OWNERSHIP_SEND_SMS_NOT_SUPPORTED,
  MSISDN_OWNERSHIP_SEND_SMS_VALIDATION_FAILED,
  MSISDN_OWNERSHIP_VALIDATION_FAILED,
	MSISDN_OWNERSHIP_OTP_DOESNT_EXIST,
	MSISDN_OWNERSHIP_OTP_EXPIRED,
  MSISDN_OWNERSHIP_SEND_SMS_PENDING_ESIM_INSTALLATION,
  SIM_CHANGE_NO_SIM_OWNERSHIP,
  SIM_CHANGE_MULTIPLE_START_ATTEMPTS,
  SIM_CHANGE_ALREADY_EXISTS,
  SIM_CHANGE_RATE_LIMIT_EXCEEDED,
	SIM_CHANGE_ESIM_INSTALLATION_STATUS_ERROR,
  SIM_CHANGE_NOT_SUPPORTED,
  SIM_CHANGE_FAILED,
  INVALID_PHONE_REMOVAL_FOR_PENDING_ESIM_INSTALLATION;
  
  /**
   * Built once from values(); fromString walks it in declaration order, and because names are
   * unique at most one constant can match.
   */
  private static final EnumEntries<ErrorCode> entries = EnumEntriesKt.enumEntries(values());

  public static final ErrorCode.Companion Companion = new ErrorCode.Companion(null);

  public static EnumEntries<ErrorCode> getEntries() {
    return entries;
  }

  /**
   * Many codes collapse onto shared resources, so a returned id cannot be mapped back to a single
   * code.
   */
  public final int getStringResource() {
    switch(this) {
      case OTP_RATE_LIMIT_EXCEEDED:
        return R.string.otp_rate_limit_exceeded;
      case OTP_VALIDATION_ERROR_EMAIL:
        return R.string.otp_validation_error_email;
      case OTP_ILLEGAL_INPUT_FIELD:
        return R.string.otp_illegal_input_field;
	  // An email-action mismatch and a missing ownership OTP both show the same invalid-code text.
	  case OTP_INVALID_FOR_EMAIL_AND_ACTION:
      case MSISDN_OWNERSHIP_OTP_DOESNT_EXIST:
        return R.string.otp_invalid;
      case OTP_EMAIL_CANNOT_BE_VERIFIED:
        return R.string.otp_email_cannot_be_verified;
      case OTP_EMAIL_CHANGE_EXPIRED:
        return R.string.otp_email_change_expired;
      // Expiry of either an email OTP or an ownership OTP maps to one expired message.
      case OTP_EXPIRED:
	  case MSISDN_OWNERSHIP_OTP_EXPIRED:
        return R.string.otp_expired;
    case OTP_COMPANY_PIN_LOGIN_NOT_SUPPORTED:
      return R.string.otp_company_pin_login_not_supported;
    case OTP_COMPANY_EMAIL_VERIFICATION_NOT_SUPPORTED:
      return R.string.otp_company_email_verification_not_supported;
    case OTP_COMPANY_OTP_REGISTRATION_NOT_SUPPORTED:
      return R.string.otp_company_otp_registration_not_supported;
    case OTP_COMPANY_OTP_LOGIN_NOT_SUPPORTED:
      return R.string.otp_company_otp_login_not_supported;
    case MSISDN_OWNERSHIP_RATE_LIMIT_EXCEEDED:
      return R.string.msisdn_ownership_rate_limit_exceeded;
    case MSISDN_OWNERSHIP_SEND_SMS_PENDING_ESIM_INSTALLATION:
      return R.string.msisdn_ownership_send_sms_pending_esim_installation;
		case INVALID_PHONE_REMOVAL_FOR_PENDING_ESIM_INSTALLATION:
			return R.string.invalid_phone_removal_for_pending_esim_installation;
    case SIM_CHANGE_NO_SIM_OWNERSHIP:
      return R.string.sim_change_no_sim_ownership;
	  // Repeated start attempts reuse the already-exists message.
	  case SIM_CHANGE_MULTIPLE_START_ATTEMPTS:
      case SIM_CHANGE_ALREADY_EXISTS:
        return R.string.sim_change_already_exists;
      case SIM_CHANGE_RATE_LIMIT_EXCEEDED:
        return R.string.sim_change_rate_limit_exceeded;
	  case SIM_CHANGE_ESIM_INSTALLATION_STATUS_ERROR:
      return R.string.sim_change_esim_installation_status_error;
      case SIM_CHANGE_NOT_SUPPORTED:
        return R.string.sim_change_not_supported;
      case SIM_CHANGE_FAILED:
        return R.string.sim_change_failed;
      // These six codes have no dedicated text and fall back to the generic unexpected-error
      // resource.
      case OTP_UNEXPECTED_ERROR:
      case OTP_CUSTOMER_NOT_FOUND_FOR_ID:
	  case MSISDN_OWNERSHIP_VALIDATION_FAILED:
	  case MSISDN_OWNERSHIP_SEND_SMS_FAILED:
	  case MSISDN_OWNERSHIP_SEND_SMS_NOT_SUPPORTED:
	  case MSISDN_OWNERSHIP_SEND_SMS_VALIDATION_FAILED:
        return R.string.otp_unexpected_error;
      }
    // Every constant is handled above, so this runs only for a constant added without a case; 0 is
    // not a valid Android resource id.
    Errors.noBranch();
    return 0;
  }
  
  public static final class Companion {
    /**
     * The marker argument is ignored; this constructor forwards to the private one to build the
     * static Companion instance.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }

    /**
     * Compares against name(), so "OTP_EXPIRED" matches but "otp_expired" returns null. A null or
     * unknown input also returns null.
     */
    public final ErrorCode fromString(String value) {
		Iterator<ErrorCode> iterator = ErrorCode.getEntries().iterator();
		ErrorCode result;
		while (true) {
			if (!iterator.hasNext()) {
				result = null;
				break;
			}
			ErrorCode item = iterator.next();
			if (Intrinsics.areEqual(item.name(), value)) {
				result = item;
				break;
			}
		}
        return result;
    }
  }
}
