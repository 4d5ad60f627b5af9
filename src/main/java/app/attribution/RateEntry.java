/*
 * Immutable pair of a rate and a timestamp, with value equality.
 */
package app.attribution;

import app.onboarding.AppUtils;

public final class RateEntry {
    public final double rate;
    public final long timestamp;

    public RateEntry(double rate, long timestamp) {
        this.rate = rate;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        boolean same;
        if (this == other) {
            same = true;
        } else {
            same = false;
            // Double.compare rather than == makes NaN equal to itself and tells 0.0 from -0.0,
            // which matches the bit-based hash below.
            if ((other instanceof RateEntry) && Double.compare(this.rate, ((RateEntry) other).rate) == 0 && this.timestamp == ((RateEntry) other).timestamp) {
                same = true;
            }
        }
        return same;
    }

    @Override
    public final int hashCode() {
        long rateBits = Double.doubleToLongBits(this.rate);
        long timestamp = this.timestamp;
        // Equals 31 * hash(rate bits) + hash(timestamp), so equal entries always hash alike.
        return Long.hashCode(timestamp) + (Long.hashCode(rateBits) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RateEntry(rate=").append(this.rate).append(", timestamp=");
        return AppUtils.appendLongAndString(this.timestamp, ")", builder);
    }
}
