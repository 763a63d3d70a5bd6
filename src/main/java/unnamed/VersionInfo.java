/*
 * Fixed version 2.3.20, with ordering, equality and hashing all based on the packed versionCode.
 */
package unnamed;

public final class VersionInfo implements Comparable {
    public static final VersionInfo CURRENT = new VersionInfo();
    // Version 2.3.20 packed as (major << 16) | (minor << 8) | patch.
    public final int versionCode;

    public VersionInfo() {
        // 2 * 65536 + 3 * 256 + 20 = 131860.
        versionCode = 131860;
    }

    @Override
    public final int compareTo(Object other) {
        VersionInfo otherVersion = (VersionInfo) other;
        return this.versionCode - otherVersion.versionCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionInfo)) {
            // An argument of another type becomes null, so the check below returns false.
            obj = null;
        }
        VersionInfo versionInfo = (VersionInfo) obj;
        return versionInfo != null && this.versionCode == versionInfo.versionCode;
    }

    public final int hashCode() {
        return this.versionCode;
    }

    public final String toString() {
        // The text is fixed and is not derived from versionCode.
        return "2.3.20";
    }
}
