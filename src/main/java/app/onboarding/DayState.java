/*
 * Immutable value for one day, compared and hashed on dayNumber, isComplete and isToday together.
 */
package app.onboarding;

public final class DayState {
    public final boolean isComplete;
    public final boolean isToday;
    public final int dayNumber;

    public DayState(int i, boolean z, boolean z2) {
        this.dayNumber = i;
        this.isComplete = z;
        this.isToday = z2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayState)) {
            return false;
        }
        DayState dayState = (DayState) obj;
        return this.dayNumber == dayState.dayNumber && this.isComplete == dayState.isComplete && this.isToday == dayState.isToday;
    }

    public final int hashCode() {
        // Each flag adds 1231 for true or 1237 for false. For example, day 3, complete and not
        // today gives (3*31+1231)*31+1237 = 42281.
        return (((this.dayNumber * 31) + (this.isComplete ? 1231 : 1237)) * 31) + (this.isToday ? 1231 : 1237);
    }

    public final String toString() {
        return "DayState(dayNumber=" + this.dayNumber + ", isComplete=" + this.isComplete + ", isToday=" + this.isToday + ")";
    }
}
