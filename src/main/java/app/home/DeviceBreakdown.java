/*
 * Immutable value holding three device counts and a scan total, as built by the home-screen
 * loaders. totalDevices adds the three device counts and leaves totalScans out. equals and
 * hashCode compare all four fields. The five-argument constructor treats its last int as a bitmask
 * that forces chosen fields to zero.
 */
package app.home;

import app.onboarding.AppUtils;

public final class DeviceBreakdown {
    public final int airTags;
    public final int otherTrackers;
    public final int bluetoothDevices;
    public final int totalScans;

    public DeviceBreakdown(int airTags, int otherTrackers, int bluetoothDevices, int totalScans) {
        this.airTags = airTags;
        this.otherTrackers = otherTrackers;
        this.bluetoothDevices = bluetoothDevices;
        this.totalScans = totalScans;
    }

    public DeviceBreakdown() {
        this(0, 0, 0, 0);
    }

    /** The home screen's three groups: DorviTor tags, other trackers, other Bluetooth devices. */
    public final int getFirstGroup() {
        return this.airTags;
    }

    public final int getSecondGroup() {
        return this.otherTrackers;
    }

    public final int getThirdGroup() {
        return this.bluetoothDevices;
    }

    /**
     * Same value as totalDevices.
     */
    public final int getTotalDevices() {
        return totalDevices();
    }

    public final int totalDevices() {
        // For (2, 1, 4, 9) this returns 7, since totalScans is not a device count.
        return this.airTags + this.otherTrackers + this.bluetoothDevices;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceBreakdown)) {
            return false;
        }
        DeviceBreakdown deviceBreakdown = (DeviceBreakdown) obj;
        if (this.airTags != deviceBreakdown.airTags) {
            return false;
        }
        if (this.otherTrackers != deviceBreakdown.otherTrackers) {
            return false;
        }
        if (this.bluetoothDevices != deviceBreakdown.bluetoothDevices) {
            return false;
        }
        return this.totalScans == deviceBreakdown.totalScans;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in declaration order with multiplier 31, matching the fields
        // equals compares.
        return (((((this.airTags * 31) + this.otherTrackers) * 31) + this.bluetoothDevices) * 31) + this.totalScans;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("DeviceBreakdown(airTags=");
        sb2.append(this.airTags);
        sb2.append(", otherTrackers=");
        sb2.append(this.otherTrackers);
        sb2.append(", bluetoothDevices=");
        sb2.append(this.bluetoothDevices);
        sb2.append(", totalScans=");
        return AppUtils.appendIntAndString(sb2, this.totalScans, ")");
    }

    /**
     * Bit 1 zeroes the first count, 2 the second, 4 the third and 8 totalScans. For example (5, 5,
     * 5, 12, 7) yields (0, 0, 0, 12), and mask 15 yields all zeros.
     */
    public DeviceBreakdown(int i, int i2, int i3, int i4, int i5) {
        this((i5 & 1) != 0 ? 0 : i, (i5 & 2) != 0 ? 0 : i2, (i5 & 4) != 0 ? 0 : i3, (i5 & 8) != 0 ? 0 : i4);
    }
}
