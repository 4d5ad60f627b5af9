package com.valrivio.dorvitor.bluetoothlelib.util;

/**
 * Byte helpers for advertisement records.
 */
public final class ByteUtils {
    private ByteUtils() {}

    /**
     * The bytes as upper-case hex pairs joined by ", " (e.g. "1E, FF, 4C, 00"), the form the
     * device filters search for Apple's company id. A null array gives "".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 4);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }
}
