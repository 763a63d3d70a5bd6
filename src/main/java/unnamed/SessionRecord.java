/*
 * Parcelable value holding a version, a transition type, flags, a time span, two strings and an
 * SDK range. writeToParcel writes the fields in id order from 1 to 9 under numbered headers: ints
 * with size 4, longs with size 8, and strings through their own writer. The position from
 * beginObject is passed to finishObject once all fields are written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionRecord extends SafeParcelableBase {
    /**
     * The creator is built by IndexedCreator(18) and is used to read records back from a Parcel.
     */
    public static final Parcelable.Creator<SessionRecord> CREATOR = new IndexedCreator(18);
    public final int versionCode;

    public final int transitionType;

    public final int flags;

    public final long endTimeMillis;

    public final long startTimeMillis;

    public final String name;

    public final String packageName;

    public final int minSdk;

    public final int maxSdk;

    /**
     * The constructor takes the start before the end, matching the write order of ids 4 and 5.
     */
    public SessionRecord(int versionCode, int transitionType, int flags, long startTimeMillis, long endTimeMillis, String name, String packageName, int minSdk, int maxSdk) {
        this.versionCode = versionCode;
        this.transitionType = transitionType;
        this.flags = flags;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.name = name;
        this.packageName = packageName;
        this.minSdk = minSdk;
        this.maxSdk = maxSdk;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position must reach finishObject after the last field so that the object is
        // closed.
        int headerPosition = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.versionCode);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.transitionType);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.flags);
        ParcelWriter.writeHeader(dest, 4, 8);
        dest.writeLong(this.startTimeMillis);
        ParcelWriter.writeHeader(dest, 5, 8);
        dest.writeLong(this.endTimeMillis);
        // Strings go through ParcelWriter.writeString with their ids and no explicit size header.
        ParcelWriter.writeString(dest, 6, this.name);
        ParcelWriter.writeString(dest, 7, this.packageName);
        ParcelWriter.writeHeader(dest, 8, 4);
        dest.writeInt(this.minSdk);
        ParcelWriter.writeHeader(dest, 9, 4);
        dest.writeInt(this.maxSdk);
        ParcelWriter.finishObject(dest, headerPosition);
    }
}
