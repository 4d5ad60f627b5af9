package com.valrivio.dorvitor.detector.util;

import android.os.ParcelUuid;

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice;

import java.util.Arrays;

/**
 * BLE 장치 필터링을 위한 유틸리티 클래스
 * 에어태그, 에어팟 등 Apple 트래커 장치 감지 및 일반 장치 필터링 기능 제공
 */
public class DeviceFilterUtil {

    /**
     * Internal codes returned by getFindMyType. -1 means not FindMy or unparsable.
     */
    private static final int TYPE_FIND_MY = 100;
    private static final int TYPE_DORVITOR = 101;

    // === 에어태그/에어팟 핵심 조건 체크 ===

    /**
     * 에어태그 또는 에어팟 장치 여부 통합 체크
     * @param device BLE 장치
     * @return 에어태그 또는 에어팟 장치면 true
     */
    public static boolean isDorviTorOrAirPodsDevice(BluetoothLeDevice device) {
        // Passes true, so the Apple-identifier-only fallback never applies here.
        return isDorviTorDevice(device, true) || isAirPods(device);
    }

    /**
     * 에어태그 장치 여부 체크
     * @param device BLE 장치
     * @param checkScanData true면 스캔 레코드 배열이 없을 때 Apple 식별자만으로 판단하지 않음
     * @return 에어태그 장치면 true
     */
    public static boolean isDorviTorDevice(BluetoothLeDevice device, boolean checkScanData) {
        // Only the first 16 characters of the scan record string are searched for the identifier.
        if (device.getmScanRecordArray().length > 0) {
            int type = getFindMyType(device);
            // manufacturer data에서 Apple 식별자 확인 + FindMy 타입 확인
            return device.getScanRecord().substring(0, 16).contains("FF, 4C, 00")
                    && type == TYPE_DORVITOR;
        } else if (device.getScanRecord().length() > 16 && !checkScanData) {
            // manufacturer data에서 Apple 식별자만 확인
            return device.getScanRecord().substring(0, 16).contains("FF, 4C, 00");
        }

        return false;
    }

    /**
     * 에어팟 장치 여부 체크
     */
    public static boolean isAirPods(BluetoothLeDevice device) {
        if (device.getmScanRecordArray().length > 0) {
            int type = getFindMyType(device);
            return device.getScanRecord().substring(0, 16).contains("FF, 4C, 00")
                    && type == TYPE_FIND_MY;
        }
        return false;
    }

    /**
     * FindMy 타입 체크 (에어태그 vs 에어팟 구분)
     */
    private static int getFindMyType(BluetoothLeDevice device) {
        try {
            byte[] data = device.getmScanRecordArray();
            // Skips the first 4 bytes and drops the last byte. A record of 4 bytes or fewer throws
            // and falls through to -1.
            byte[] manufacturer = copyData(data, 4, data.length - 1);

            byte first = manufacturer[0];
            byte second = manufacturer[1];
            byte third = manufacturer[2];

            // Both bytes are compared as two uppercase hex digits.
            if ("12".equals(getString(first)) && "19".equals(getString(second))) {
                int unknown = (third >> 4) & 1;
                int separate = (third >> 5) & 1;

                // This condition reduces to separate set and unknown clear.
                if ((separate != 0 || unknown != 0) &&
                        separate != 0 &&
                        unknown == 0) {
                    return TYPE_FIND_MY;
                }
                // Any other bit pattern after a matching prefix is counted as an DorviTor.
                return TYPE_DORVITOR;
            }
        } catch (Exception ignore) {
        }
        // Records that are too short or malformed end up here through the caught exception.
        return -1;
    }

    // === 앱 표시용 장치 분류 ===

    /**
     * 일반 장치 여부 (트래커 장치가 아닌 모든 장치)
     */
    public static boolean isOtherDevice(BluetoothLeDevice device) {
        return !isTrackerDevice(device);
    }

    /**
     * Apple 장치 여부 (Apple 장치이지만 트래커는 제외)
     */
    public static boolean isAppleDevice(BluetoothLeDevice device) {
        // Unlike the tracker checks, this searches the whole scan record string.
        return device.getScanRecord().contains("FF, 4C, 00") &&
                !isDorviTorOrAirPodsDevice(device);
    }

    /**
     * 트래커 장치 여부 (에어태그, 에어팟, 스마트태그, 타일, 치폴로)
     */
    public static boolean isTrackerDevice(BluetoothLeDevice device) {
        return isDorviTorOrAirPodsDevice(device) ||
                isSmartTagDevice(device) ||
                isTileDevice(device) ||
                isChipoloDevice(device);
    }

    /**
     * 추가 트래커 장치들
     */
    public static boolean isSmartTagDevice(BluetoothLeDevice device) {
        final String name = device.name;
        // Needs one of the two service UUIDs and a name containing "tag", ignoring case.
        return (containsUUID(device, "0000FD59-0000-1000-8000-00805F9B34FB")
                || containsUUID(device, "0000FD5A-0000-1000-8000-00805F9B34FB"))
                && name != null
                && name.toLowerCase().contains("tag");
    }

    public static boolean isTileDevice(BluetoothLeDevice device) {
        return containsUUID(device, "0000FEED-0000-1000-8000-00805F9B34FB");
    }

    public static boolean isChipoloDevice(BluetoothLeDevice device) {
        return containsUUID(device, "0000FE33-0000-1000-8000-00805F9B34FB");
    }

    // === 유틸리티 메서드 ===

    private static boolean containsUUID(BluetoothLeDevice device, String uuid) {
        try {
            // Any exception, such as missing service data, counts as the UUID being absent.
            return device.getServiceData().containsKey(ParcelUuid.fromString(uuid));
        } catch (Exception ignore) {
            return false;
        }
    }

    private static String getString(byte b) {
        return String.format("%02X", b);
    }

    private static byte[] copyData(byte[] data, int from, int to) {
        if (data.length < to) {
            throw new IndexOutOfBoundsException(
                    "toIndex (" + from + ") is greater than size (" + to + ").");
        } else {
            return Arrays.copyOfRange(data, from, to);
        }
    }
}
