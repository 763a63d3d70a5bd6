/*
 * Two user roles, each holding an int resource id in resId.
 */
package unnamed;

public enum UserRole {
    Owner(2131689605),
    Guest(2131689592);

    public final int resId;

    UserRole(int resId) {
        this.resId = resId;
    }
}
