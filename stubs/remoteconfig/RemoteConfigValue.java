// Stand-in for Remote Config's value (Firebase Remote Config, com.google.firebase:firebase-config,
// is not served): one config value, read as the type the caller asks for. A key with no value reads
// as "" and 0.
package remoteconfig;

public final class RemoteConfigValue {
    private final String value;

    RemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    /** 0 for an empty value; throws IllegalArgumentException for a value that is not a number. */
    public long asLong() {
        if (value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Remote config value \"" + value + "\" is not a long", e);
        }
    }
}
