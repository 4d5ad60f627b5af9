/*
 * Immutable pair of completed and goal day counts with value equality, hashing and readable text;
 * nothing ties completedDays to goalDays or checks their range.
 */
package app.onboarding;

public final class SecurityStreakProgress {
    public final int completedDays;
    public final int goalDays;

    public SecurityStreakProgress(int completedDays, int goalDays) {
        this.completedDays = completedDays;
        this.goalDays = goalDays;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SecurityStreakProgress)) {
            return false;
        }
        object = (SecurityStreakProgress)object;
        // Equal only when both counts match: for example (3, 7) equals (3, 7) but not (7, 3).
        if (this.completedDays != ((SecurityStreakProgress)object).completedDays) {
            return false;
        }
        return this.goalDays == ((SecurityStreakProgress)object).goalDays;
    }

    @Override
    public final int hashCode() {
        // For completedDays 3 and goalDays 7 the hash is 3*31+7 = 100.
        return this.completedDays * 31 + this.goalDays;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SecurityStreakProgress(completedDays=");
        stringBuilder.append(this.completedDays);
        stringBuilder.append(", goalDays=");
        stringBuilder.append(this.goalDays);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
