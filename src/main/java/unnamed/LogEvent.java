/*
 * Holds one logged event as seven final fields. toString, equals and hashCode all cover the same
 * seven fields and accept nulls in the reference fields. The byte array is compared, hashed and
 * printed by its contents, so equal events also hash and print alike.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends AbstractLogEvent {
    public final ConnectionInfo networkConnectionInfo;
    public final Integer eventCode;
    public final long eventTimeMs;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;

    /**
     * The byte array reference is kept as passed, so later changes to that array show up in
     * equality, hashing and printing.
     */
    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension,
            String sourceExtensionJsonProto3, long timezoneOffsetSeconds, ConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LogEvent{eventTimeMs=");
        stringBuilder.append(this.eventTimeMs);
        stringBuilder.append(", eventCode=");
        stringBuilder.append(this.eventCode);
        stringBuilder.append(", eventUptimeMs=");
        stringBuilder.append(this.eventUptimeMs);
        stringBuilder.append(", sourceExtension=");
        // Arrays.toString prints the bytes, e.g. "[1, 2]", rather than an array identity; a null
        // array prints "null".
        stringBuilder.append(Arrays.toString(this.sourceExtension));
        stringBuilder.append(", sourceExtensionJsonProto3=");
        stringBuilder.append(this.sourceExtensionJsonProto3);
        stringBuilder.append(", timezoneOffsetSeconds=");
        stringBuilder.append(this.timezoneOffsetSeconds);
        stringBuilder.append(", networkConnectionInfo=");
        stringBuilder.append(this.networkConnectionInfo);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Fields are checked one after another, and the first mismatch falls through to the final
        // return false.
        if (obj instanceof AbstractLogEvent) {
            AbstractLogEvent other = (AbstractLogEvent) obj;
            LogEvent event = (LogEvent) other;
            if (this.eventTimeMs == event.eventTimeMs) {
                Integer code = this.eventCode;
                // Null-safe match: two null codes are equal, while a null and a non-null code are
                // not.
                if (code != null ? code.equals(event.eventCode) : event.eventCode == null) {
                    if (this.eventUptimeMs == event.eventUptimeMs) {
                        byte[] extension = obj instanceof LogEvent ? ((LogEvent) obj).sourceExtension : event.sourceExtension;
                        // Arrays.equals compares contents element by element, and two null arrays
                        // count as equal.
                        if (Arrays.equals(this.sourceExtension, extension)) {
                            String json = this.sourceExtensionJsonProto3;
                            if (json != null ? json.equals(event.sourceExtensionJsonProto3) : event.sourceExtensionJsonProto3 == null) {
                                if (this.timezoneOffsetSeconds == event.timezoneOffsetSeconds) {
                                    ConnectionInfo info = this.networkConnectionInfo;
                                    // Both connection infos being null counts as a match;
                                    // otherwise equals on this side decides.
                                    if (info == null) {
                                        if (event.networkConnectionInfo == null) {
                                            return true;
                                        }
                                    } else if (info.equals(event.networkConnectionInfo)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long time = this.eventTimeMs;
        // Each long is folded to an int by xoring its high and low halves; e.g. eventTimeMs 1
        // folds to 1, and (1 ^ 1000003) * 1000003 starts the hash.
        int i = (((int) (time ^ (time >>> 32))) ^ 1000003) * 1000003;
        Integer code = this.eventCode;
        // Each further field is xored in and then multiplied by 1000003, so field order changes
        // the result; null fields contribute 0.
        i = (i ^ (code == null ? 0 : code.hashCode())) * 1000003;
        long uptime = this.eventUptimeMs;
        i = (((i ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String json = this.sourceExtensionJsonProto3;
        i = (i ^ (json == null ? 0 : json.hashCode())) * 1000003;
        long offset = this.timezoneOffsetSeconds;
        int i2 = (i ^ ((int) (offset ^ (offset >>> 32)))) * 1000003;
        ConnectionInfo info = this.networkConnectionInfo;
        return i2 ^ (info == null ? 0 : info.hashCode());
    }
}
