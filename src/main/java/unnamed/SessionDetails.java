/*
 * Value record of a session: its id, the first session's id, an index and a start timestamp,
 * compared and hashed field by field. The five-argument constructor is the deserialization path
 * and checks a bitmask of seen fields; the four-argument constructor builds a record directly.
 */
package unnamed;

@fs3
public final class SessionDetails {
    public static final vs3 Companion = new vs3();
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public final String sessionId;
    public final String firstSessionId;

    public SessionDetails(int seenFields, String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        // all four fields are required when deserializing
        if (15 != (seenFields & 0xf)) {
            // seenFields 7 fails because 7 & 0xf is 7, while 31 passes because bits above the low
            // four are masked off.
            tr2.y(seenFields, 15, us3.a.getDescriptor());
            // If tr2.y returns normally, throw null raises NullPointerException, so no object is
            // built.
            throw null;
        }
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionDetails)) {
            return false;
        }
        SessionDetails details = (SessionDetails) other;
        if (!xu1.m(this.sessionId, details.sessionId) || !xu1.m(this.firstSessionId, details.firstSessionId) || this.sessionIndex != details.sessionIndex || this.sessionStartTimestampUs != details.sessionStartTimestampUs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds sessionId, firstSessionId, sessionIndex and the timestamp with multiplier 31
        // through helper calls; a null sessionId throws here.
        return Long.hashCode(this.sessionStartTimestampUs) + ug0.d(this.sessionIndex, Logger2.k(this.firstSessionId, this.sessionId.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ')';
    }

}
