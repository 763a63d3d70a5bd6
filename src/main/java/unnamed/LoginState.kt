package unnamed

// The log-in screen's state; Java changes it through this file's copy (LoginStateKt.copy), with a
// mask in which a set bit keeps the field's old value.

/**
 * The log-in screen: the two fields, and identifyViaPhoneNumber, which is set while a log-in runs
 * (StateActionHandler case 9) and cleared when it ends (LoginLambda). No caller names fields 2 and 3.
 */
data class LoginState(
    @JvmField val loginField: TextEditor = TextEditor(null, 3),
    @JvmField val passwordField: TextEditor = TextEditor(null, 3),
    @JvmField val flag2: Boolean = false,
    @JvmField val flag3: Boolean = false,
    @JvmField val identifyViaPhoneNumber: Boolean = false,
)

/**
 * keeps(2) keeps flag2, keeps(3) keeps flag3 and keeps(4) keeps identifyViaPhoneNumber. The two
 * fields always stay the state's own.
 */
fun copy(state: LoginState, flag2: Boolean, flag3: Boolean, identifyViaPhoneNumber: Boolean, mask: Int) = state.copy(
    flag2 = if (mask.keeps(2)) state.flag2 else flag2,
    flag3 = if (mask.keeps(3)) state.flag3 else flag3,
    identifyViaPhoneNumber = if (mask.keeps(4)) state.identifyViaPhoneNumber else identifyViaPhoneNumber,
)
