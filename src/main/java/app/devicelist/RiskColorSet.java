package app.devicelist;

import strings.StringBuilderExtensions;

import support.ComposeApplier;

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
        // All five colors must match; this must stay in step with hashCode.
        return w0.u_2.d(this.riskColor, riskColorSet.riskColor) && w0.u_2.d(this.gradientStart, riskColorSet.gradientStart) && w0.u_2.d(this.gradientEnd, riskColorSet.gradientEnd) && w0.u_2.d(this.borderColor, riskColorSet.borderColor) && w0.u_2.d(this.textColor, riskColorSet.textColor);
    }
    
    @Override
    public final int hashCode() {
        final int i = w0.u_2.i;
        // The hash is built from all five colors in declaration order, so equal sets hash alike.
        final int hash = ComposeApplier.combineHash(ComposeApplier.combineHash(ComposeApplier.combineHash(ia.u_2.a(this.riskColor) * 31, 31, this.gradientStart), 31, this.gradientEnd), 31, this.borderColor);
        // textColor is added last without a further multiply by 31.
        return ia.u_2.a(this.textColor) + hash;
    }
    
    @Override
    public final String toString() {
        // Each color is formatted on its own before being joined into the field list.
        final String j = w0.u_2.j(this.riskColor);
        final String j2 = w0.u_2.j(this.gradientStart);
        final String j3 = w0.u_2.j(this.gradientEnd);
        final String j4 = w0.u_2.j(this.borderColor);
        final String j5 = w0.u_2.j(this.textColor);
        final StringBuilder builder = ComposeApplier.builderOf("RiskColorSet(riskColor=", j, ", gradientStart=", j2, ", gradientEnd=");
        StringBuilderExtensions.appendAll(builder, j3, ", borderColor=", j4, ", textColor=");
        return ComposeApplier.finish(builder, j5, ")");
    }
}
