/*
 * Immutable value holding four integer ids for the title, body, accept and decline texts of a
 * review-incentive prompt, with value equality over all four.
 */
package app.onboarding;

public final class ReviewIncentiveCopy {
    public final int titleRes;
    public final int bodyRes;
    public final int acceptRes;
    public final int declineRes;

    public ReviewIncentiveCopy(int titleRes, int bodyRes, int acceptRes, int declineRes) {
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
        this.acceptRes = acceptRes;
        this.declineRes = declineRes;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReviewIncentiveCopy)) {
            return false;
        }
        // Two copies are equal only when all four ids match field by field, so swapping accept and
        // decline gives unequal objects.
        object = (ReviewIncentiveCopy)object;
        if (this.titleRes != ((ReviewIncentiveCopy)object).titleRes) {
            return false;
        }
        if (this.bodyRes != ((ReviewIncentiveCopy)object).bodyRes) {
            return false;
        }
        if (this.acceptRes != ((ReviewIncentiveCopy)object).acceptRes) {
            return false;
        }
        return this.declineRes == ((ReviewIncentiveCopy)object).declineRes;
    }

    @Override
    public final int hashCode() {
        // Multiplier-31 hash over the four ids in field order: for ids 1, 2, 3, 4 it gives
        // ((1*31+2)*31+3)*31+4 = 31810. Large ids overflow and wrap, which only changes the hash
        // value.
        return ((this.titleRes * 31 + this.bodyRes) * 31 + this.acceptRes) * 31 + this.declineRes;
    }

    @Override
    public final String toString() {
        // Produces text such as ReviewIncentiveCopy(titleRes=1, bodyRes=2, acceptRes=3,
        // declineRes=4).
        StringBuilder stringBuilder = new StringBuilder("ReviewIncentiveCopy(titleRes=");
        stringBuilder.append(this.titleRes);
        stringBuilder.append(", bodyRes=");
        stringBuilder.append(this.bodyRes);
        stringBuilder.append(", acceptRes=");
        stringBuilder.append(this.acceptRes);
        stringBuilder.append(", declineRes=");
        stringBuilder.append(this.declineRes);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
