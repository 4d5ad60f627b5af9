/*
 * Immutable value that holds five colors as raw long values: risk, gradient start, gradient end,
 * border and text. Equality, hashing and the text form all use every one of the five fields.
 */
package app.devicelist;


public final class RiskColorSet
{
    public final long borderColor;
    public final long gradientEnd;
    public final long gradientStart;
    public final long riskColor;
    public final long textColor;
    
    public RiskColorSet(final long riskColor, final long gradientStart, final long gradientEnd, final long borderColor, final long textColor) {
        this.riskColor = riskColor;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        this.borderColor = borderColor;
        this.textColor = textColor;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RiskColorSet)) {
            return false;
        }
        final RiskColorSet riskColorSet = (RiskColorSet)o;
        return this.riskColor == riskColorSet.riskColor && this.gradientStart == riskColorSet.gradientStart && this.gradientEnd == riskColorSet.gradientEnd && this.borderColor == riskColorSet.borderColor && this.textColor == riskColorSet.textColor;
    }
    
    @Override
    public final int hashCode() {
        // The first four fields are folded in declaration-independent order (risk, gradient start,
        // gradient end, border), each step multiplying by 31. The text color's hash is then added
        // without a final multiply. For example, all fields 0 gives 0, and only textColor = 1
        // gives 1.
        final int hash = ((Long.hashCode(this.riskColor) * 31 + Long.hashCode(this.gradientStart)) * 31 + Long.hashCode(this.gradientEnd)) * 31 + Long.hashCode(this.borderColor);
        return Long.hashCode(this.textColor) + hash;
    }
    
    @Override
    public final String toString() {
        // Colors are printed with Long.toHexString, so there is no 0x prefix and leading zeros are
        // dropped. A negative value prints as 16 two's-complement hex digits.
        return "RiskColorSet(riskColor=" + Long.toHexString(this.riskColor) + ", gradientStart=" + Long.toHexString(this.gradientStart) + ", gradientEnd=" + Long.toHexString(this.gradientEnd) + ", borderColor=" + Long.toHexString(this.borderColor) + ", textColor=" + Long.toHexString(this.textColor) + ")";
    }
}
