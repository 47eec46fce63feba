/*
 * Immutable value holding a space limit, usage, threshold, limit type and bonus, with
 * field-by-field equality and hashing and a text form produced by a shared printer.
 */
package unnamed;

import com.dropbox.core.v2.teamcommon.MemberSpaceLimitType;

import java.util.Arrays;

public final class MemberSpaceLimit {
    public final long bonus;
    public final long limit;
    public final MemberSpaceLimitType limitType;
    public final long threshold;
    public final long usage;

    /**
     * Parameters come as limit, usage, threshold, type, bonus, which differs from the field
     * declaration order, so positional calls must follow this list.
     */
    public MemberSpaceLimit(long limitValue, long usage, long threshold, MemberSpaceLimitType memberSpaceLimitType, long bonus) {
        this.limit = limitValue;
        this.usage = usage;
        this.threshold = threshold;
        this.limitType = memberSpaceLimitType;
        this.bonus = bonus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Requires the exact same class; the five fields must then all match, with the type
        // compared null-safely so two null types are equal.
        if (obj == null || !obj.getClass().equals(MemberSpaceLimit.class)) {
            return false;
        }
        MemberSpaceLimit _memberSpaceLimit = (MemberSpaceLimit) obj;
        long j = this.limit;
        long j2 = _memberSpaceLimit.limit;
        if (j != j2 || this.usage != _memberSpaceLimit.usage || this.threshold != _memberSpaceLimit.threshold) {
            return false;
        }
        MemberSpaceLimitType memberSpaceLimitType = this.limitType;
        MemberSpaceLimitType memberSpaceLimitType2 = _memberSpaceLimit.limitType;
        if (memberSpaceLimitType == memberSpaceLimitType2 || (memberSpaceLimitType != null && memberSpaceLimitType.equals(memberSpaceLimitType2))) {
            return this.bonus == _memberSpaceLimit.bonus;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects hash alike.
        Object[] objArr = {Long.valueOf(this.limit), Long.valueOf(this.usage), Long.valueOf(this.threshold), this.limitType, Long.valueOf(this.bonus)};
        return Arrays.hashCode(objArr);
    }

    @Override
    public final String toString() {
        MemberSpaceLimitPrinter memberSpaceLimitPrinter = MemberSpaceLimitPrinter.DEFAULT;
        return memberSpaceLimitPrinter.format(this, false);
    }
}
