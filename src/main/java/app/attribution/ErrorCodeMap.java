/*
 * When the class is loaded, builds an int table indexed by AdaptyErrorCode ordinal that gives each
 * listed error code a case number from 1 to 26, for use as a switch key. Codes without an entry
 * read as 0, Java's default for a new int array. Each assignment sits in its own try, so a
 * constant absent from the loaded library leaves only its slot at 0 instead of failing class
 * initialization.
 */
package app.attribution;

import com.adapty.errors.AdaptyErrorCode;

public abstract class ErrorCodeMap {
    // Holds the AdaptyErrorCode ordinal map; the PaywallFetchPolicy map below is built but not kept.
    public static final int[] $SwitchMap$attribution$Mode;

    static {
        // Filled by fixed index rather than by ordinal: slots 1, 2 and 3 get 1, 2 and 3, and slot
        // 0 gets 4.
        int[] modeMap = new int[PaywallFetchPolicy.values().length];
        try {
            modeMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Reading this constant sends a missing PaywallFetchPolicy field into the catch, as in
            // the ordinal-based entries below.
            PaywallFetchPolicy mode = PaywallFetchPolicy.USE_REAL_PREMIUM_STATUS;
            modeMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PaywallFetchPolicy mode = PaywallFetchPolicy.USE_REAL_PREMIUM_STATUS;
            modeMap[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            PaywallFetchPolicy mode = PaywallFetchPolicy.USE_REAL_PREMIUM_STATUS;
            modeMap[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Sized from values(), so any ordinal of the loaded enum is a valid index.
        int[] errorCodeMap = new int[AdaptyErrorCode.values().length];
        try {
            // Example: a lookup reads errorCodeMap[code.ordinal()]; UNKNOWN yields 1,
            // BILLING_ERROR yields 12, and a code not listed here yields 0.
            errorCodeMap[AdaptyErrorCode.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.ITEM_UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.ADAPTY_NOT_INITIALIZED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.PRODUCT_NOT_FOUND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.CURRENT_SUBSCRIPTION_TO_UPDATE_NOT_FOUND_IN_HISTORY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.BILLING_SERVICE_TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.FEATURE_NOT_SUPPORTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.BILLING_SERVICE_DISCONNECTED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.BILLING_UNAVAILABLE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.DEVELOPER_ERROR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.BILLING_ERROR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.ITEM_ALREADY_OWNED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.ITEM_NOT_OWNED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.BILLING_NETWORK_ERROR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.NO_PRODUCT_IDS_FOUND.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.NO_PURCHASES_TO_RESTORE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.AUTHENTICATION_ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.BAD_REQUEST.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.SERVER_ERROR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.REQUEST_FAILED.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.DECODING_FAILED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.ANALYTICS_DISABLED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.WRONG_PARAMETER.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.PROFILE_WAS_CHANGED.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdaptyErrorCode.UNIDENTIFIED_USER.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        // Assigned only after every slot is filled, and class initialization finishes before other
        // code can read the field.
        $SwitchMap$attribution$Mode = errorCodeMap;
    }
}
