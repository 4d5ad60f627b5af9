/*
 * Classifies a scanned Bluetooth LE device into a DeviceIdentity from its manufacturer ID, its
 * advertised and service-data UUIDs and its name, or returns null when nothing matches.
 * classifyDevice runs its checks in a fixed order and returns the first match, so an earlier check
 * wins when a device fits several. The order is smart glasses (unless a remote-config flag turns
 * them off), then Samsung, Tile, Chipolo and finally manufacturer ID 0x0006. Each check fills one
 * shared signals list with readable evidence, and the list is cleared before the next check. The
 * private helpers at the end gather the UUIDs and render IDs and UUIDs as the short labels used in
 * those signals.
 */
package app.attribution

import remoteconfig.RemoteConfigHelper

object DeviceDetector {

    /**
     * Any overlap between these and the device's UUIDs counts as Samsung service evidence, and
     * each hit is listed as an Offline Finding service.
     */
    private val smartTagServices = setOf(
        java.util.UUID.fromString("0000FD59-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FD5A-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FD5B-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FD5C-0000-1000-8000-00805F9B34FB")
    )

    private val tileServices = setOf(
        java.util.UUID.fromString("0000FEED-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FEEC-0000-1000-8000-00805F9B34FB")
    )

    /**
     * Service 0000FE65 is also in findMyServices, so a device advertising it gets both a Chipolo
     * service hit and the Find My signal.
     */
    private val chipoloServices = setOf(
        java.util.UUID.fromString("0000FE33-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FE65-0000-1000-8000-00805F9B34FB")
    )

    private val fastPairServices = setOf(
        java.util.UUID.fromString("0000FE2C-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FE2E-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FE18-0000-1000-8000-00805F9B34FB")
    )

    private val findMyServices = setOf(
        java.util.UUID.fromString("0000FE65-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FE8C-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FEAB-0000-1000-8000-00805F9B34FB"),
        java.util.UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")
    )

    private val metaServices = setOf(
        java.util.UUID.fromString("0000FD5F-0000-1000-8000-00805F9B34FB")
    )

    /**
     * Matched as substrings of the trimmed, US-lowercased advertised name. "Ray-Ban Meta 0A1B"
     * matches through both "ray-ban meta" and "ray-ban".
     */
    private val metaNameHints = listOf(
        "ray-ban meta",
        "meta ray-ban",
        "ray-ban",
        "ray ban",
        "rayban",
        "meta rb",
        "meta_rb",
        "ray-ban stories"
    )

    /**
     * Matches "tag" only as a whole word: "my tag" matches, while "tagger" and "tag2" do not.
     */
    private val tagWordPattern = "\\btag\\b".toRegex()

    /**
     * Returns the first matching identity, or null when no check applies; the UUID set is
     * collected once and shared by every check.
     */
    fun classifyDevice(device: com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice): DeviceIdentity? {
        val companyId = device.manufacturerId
        val serviceUuids = collectServiceUuids(device)
        val signals = mutableListOf<String>()

        // Detection stays enabled when the flag cannot be read.
        val smartGlassesEnabled = runCatching {
            RemoteConfigHelper.getValue("smart_glasses_detection_enabled").asLong() != 0L
        }.getOrDefault(true)
        if (smartGlassesEnabled) {
            classifyMetaGlasses(device)?.let { glasses ->
                signals += glasses.detectionSignals
                return glasses
            }
        }

        // Drops any evidence left over from the glasses check, so the Samsung result lists only
        // Samsung signals.
        signals.clear()
        val hasSamsungId = companyId == 0x0075
        val samsungMatchedServices = serviceUuids.intersect(smartTagServices)
        val hasSamsungService = samsungMatchedServices.isNotEmpty()
        if (hasSamsungId || hasSamsungService) {
            val rawName = device.name?.trim().orEmpty()
            val loweredName = rawName.lowercase(java.util.Locale.US)
            val nameLooksLikeSmartTag = loweredName.contains("smarttag") ||
                loweredName.contains("smart tag") ||
                tagWordPattern.containsMatchIn(loweredName)
            val looksLikeSamsungTv = loweredName.contains("[tv") ||
                loweredName.startsWith("tv") ||
                loweredName.contains(" tv") ||
                loweredName.contains("smart tv") ||
                (loweredName.contains("samsung") && loweredName.contains(" series"))
            // Inside this branch, a true value forces hasSamsungService false and therefore
            // hasSamsungId true with a name that does not look like a tag. The else-if below
            // covers every such device that is not a TV.
            val lacksSmartTagSignals = !hasSamsungService && (!hasSamsungId || !nameLooksLikeSmartTag)

            if (hasSamsungId) {
                signals.add("Manufacturer ID ${formatManufacturerId(companyId)} (Samsung)")
            }
            samsungMatchedServices.forEach { uuid ->
                signals.add("Service ${formatUuid(uuid)} (Offline Finding)")
            }

            if (lacksSmartTagSignals) {
                if (hasSamsungId && looksLikeSamsungTv) {
                    if (rawName.isNotBlank()) {
                        signals.add("Advertised name \"$rawName\"")
                    }
                    return DeviceIdentity(
                        canonicalName = rawName.ifBlank { "Samsung TV" },
                        category = DeviceType.ACCESSORY,
                        confidence = Confidence.MEDIUM,
                        detectionSignals = signals.toList(),
                        notes = "Fixed Samsung television broadcasting Bluetooth for remote pairing; not a portable tracker."
                    )
                } else if (hasSamsungId) {
                    if (rawName.isNotBlank()) {
                        signals.add("Advertised name \"$rawName\"")
                    }
                    return DeviceIdentity(
                        canonicalName = rawName.ifBlank { "Samsung Bluetooth Device" },
                        category = DeviceType.ACCESSORY,
                        confidence = if (hasSamsungService) Confidence.MEDIUM else Confidence.LOW,
                        detectionSignals = signals.toList(),
                        notes = "Samsung device detected without SmartTag signals."
                    )
                }
            } else {
                if (rawName.isNotBlank()) {
                    signals.add("Advertised name \"$rawName\"")
                }

                // The advertised name is kept only when it looks like a tag. A device advertising
                // "Kitchen Speaker" with a SmartTag service is still named "Samsung SmartTag".
                return DeviceIdentity(
                    canonicalName = if (rawName.isBlank() || !nameLooksLikeSmartTag) "Samsung SmartTag" else rawName,
                    category = DeviceType.TRACKER,
                    confidence = when {
                        hasSamsungId && hasSamsungService -> Confidence.HIGH
                        hasSamsungService -> Confidence.HIGH
                        else -> Confidence.MEDIUM
                    },
                    detectionSignals = signals.toList(),
                    ecosystem = "SmartThings Find"
                )
            }
        }

        signals.clear()
        // Either the ID or a service hit is enough. Both together give HIGH, and one alone gives
        // MEDIUM.
        val hasTileId = companyId == 0x067C
        val tileServiceHits = serviceUuids.intersect(tileServices)
        if (hasTileId || tileServiceHits.isNotEmpty()) {
            if (hasTileId) {
                signals.add("Manufacturer ID ${formatManufacturerId(companyId)} (Tile)")
            }
            tileServiceHits.forEach { uuid ->
                signals.add("Service ${formatUuid(uuid)}")
            }

            return DeviceIdentity(
                canonicalName = "Tile Tracker",
                category = DeviceType.TRACKER,
                confidence = if (hasTileId && tileServiceHits.isNotEmpty()) Confidence.HIGH else Confidence.MEDIUM,
                detectionSignals = signals.toList(),
                ecosystem = "Tile Network"
            )
        }

        signals.clear()
        val hasChipoloId = companyId == 0x08C3
        val chipoloServiceHits = serviceUuids.intersect(chipoloServices)
        if (hasChipoloId || chipoloServiceHits.isNotEmpty()) {
            if (hasChipoloId) {
                signals.add("Manufacturer ID ${formatManufacturerId(companyId)} (Chipolo)")
            }
            chipoloServiceHits.forEach { uuid ->
                signals.add("Service ${formatUuid(uuid)}")
            }
            // Checks all collected UUIDs, not only the Chipolo hits, so Find My evidence can raise
            // confidence even without a Chipolo service.
            val hasFindMyService = serviceUuids.any { it in findMyServices }
            if (hasFindMyService) {
                signals.add("Google Find My Device service present")
            }

            // Find My takes priority over Fast Pair when both are present; with neither, the
            // ecosystem is null.
            val network = when {
                hasFindMyService -> "Find My Device"
                serviceUuids.intersect(fastPairServices).isNotEmpty() -> "Fast Pair"
                else -> null
            }

            return DeviceIdentity(
                canonicalName = "Chipolo Tracker",
                category = DeviceType.TRACKER,
                confidence = if (hasChipoloId && (chipoloServiceHits.isNotEmpty() || hasFindMyService)) Confidence.HIGH else Confidence.MEDIUM,
                detectionSignals = signals.toList(),
                ecosystem = network
            )
        }

        signals.clear()
        if (companyId == 0x0006) {
            signals.add("Manufacturer ID ${formatManufacturerId(companyId)} (Microsoft)")
            device.name?.takeIf { it.isNotBlank() }?.let {
                signals.add("Advertised name \"$it\"")
            }
            // A blank or missing name falls back to the generic label, matching the rule that
            // added the name signal above.
            val name = device.name?.takeIf { it.isNotBlank() } ?: "Microsoft Swift Pair Device"
            val network = if (serviceUuids.intersect(fastPairServices).isNotEmpty()) "Swift Pair" else null
            return DeviceIdentity(
                canonicalName = name,
                category = DeviceType.ACCESSORY,
                confidence = Confidence.MEDIUM,
                detectionSignals = signals.toList(),
                ecosystem = network
            )
        }

        // Reached when no check matched, including smart glasses while the flag is off.
        return null
    }

    /**
     * Runs the full classification, so the result depends on the remote-config flag. SMART_GLASSES
     * is produced only by classifyMetaGlasses, so with the flag off this returns false.
     */
    fun isSmartGlasses(device: com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice?): Boolean {
        return device != null && classifyDevice(device)?.category == DeviceType.SMART_GLASSES
    }

    /**
     * Also called directly, bypassing the flag. Returns an identity only when both gates below
     * pass.
     */
    fun classifyMetaGlasses(
        device: com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
    ): DeviceIdentity? {
        val companyId = device.manufacturerId
        val serviceUuids = collectServiceUuids(device)
        val signals = mutableListOf<String>()
        val advertisedName = device.name?.trim().orEmpty()
        val loweredName = advertisedName.lowercase(java.util.Locale.US)
        val companyName = device.companyName.trim()
        val loweredCompany = companyName.lowercase(java.util.Locale.US)

        val hasMetaId = companyId == 0x01AB || companyId == 0x058E
        val hasLuxotticaId = companyId == 0x0D53
        val hasMetaService = serviceUuids.intersect(metaServices).isNotEmpty()
        val hasMetaName = metaNameHints.any { loweredName.contains(it) }
        val hasLuxotticaName = loweredCompany.contains("luxottica")

        // The first gate needs a hard identifier: a Meta or Luxottica manufacturer ID, or the Meta
        // service.
        if (!hasMetaId && !hasLuxotticaId && !hasMetaService) return null
        // The second gate needs corroboration. A Meta ID alone with the name "Headset" returns
        // null here, while the same ID with "Ray-Ban Meta" passes.
        if (!hasMetaName && !hasMetaService && !hasLuxotticaId && !hasLuxotticaName) return null

        // Only a Meta or Luxottica ID produces a manufacturer signal; any other ID adds nothing.
        if (companyId != null) {
            when {
                hasMetaId -> signals.add("Manufacturer ID ${formatManufacturerId(companyId)} (Meta)")
                hasLuxotticaId -> signals.add("Manufacturer ID ${formatManufacturerId(companyId)} (Luxottica)")
            }
        }

        serviceUuids.intersect(metaServices).forEach { uuid ->
            signals.add("Service ${formatUuid(uuid)} (Meta wearable)")
        }

        if (advertisedName.isNotBlank() && hasMetaName) {
            signals.add("Advertised name \"$advertisedName\"")
        }
        if (hasLuxotticaName) {
            signals.add("Company label \"$companyName\"")
        }

        // Prefers the advertised name when it matched a hint. Otherwise the fallback depends on
        // whether any Luxottica evidence exists.
        val displayName = when {
            hasMetaName && advertisedName.isNotBlank() -> advertisedName
            hasLuxotticaId || hasLuxotticaName -> "Ray-Ban Smart Glasses"
            else -> "Meta Ray-Ban Smart Glasses"
        }

        // HIGH needs a name hint or the Meta service backed by another identifier. For example, ID
        // 0x01AB with the name "Ray-Ban Meta" gives HIGH, while the Luxottica ID alone gives
        // MEDIUM.
        val confidence = when {
            hasMetaName && (hasMetaId || hasMetaService || hasLuxotticaId) -> Confidence.HIGH
            hasMetaService && (hasMetaId || hasLuxotticaId || hasLuxotticaName) -> Confidence.HIGH
            hasLuxotticaId || hasLuxotticaName -> Confidence.MEDIUM
            else -> Confidence.MEDIUM
        }

        return DeviceIdentity(
            canonicalName = displayName,
            category = DeviceType.SMART_GLASSES,
            confidence = confidence,
            detectionSignals = signals.toList(),
            ecosystem = "Meta Wearables",
            notes = "Nearby device detected. Recording state cannot be inferred from Bluetooth ads."
        )
    }

}

/**
 * Produces the same short or full UUID labels used in detection signals, in collection order.
 */
fun com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice.toServiceLabels(): List<String> {
    val uuids = DeviceDetector.collectServiceUuids(this)
    return uuids.map { DeviceDetector.formatUuid(it) }
}


/**
 * LinkedHashSet removes duplicates and keeps insertion order, with service-data keys first and
 * then advertised UUIDs. Null collections and null entries are skipped.
 */
private fun DeviceDetector.collectServiceUuids(
    device: com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
): LinkedHashSet<java.util.UUID> {
    val uuids = LinkedHashSet<java.util.UUID>()
    device.getServiceData()?.let { data ->
        data.keys?.mapNotNull { it?.uuid }?.toList()?.let { uuids.addAll(it) }
    }
    device.getAdvertisedServiceUuids()?.mapNotNull { it?.uuid }?.let { uuids.addAll(it) }
    return uuids
}

/**
 * Pads to four upper-case hex digits, so 117 becomes "0x0075".
 */
private fun DeviceDetector.formatManufacturerId(companyId: Int?): String? {
    if (companyId == null) return null
    return "0x%04X".format(java.util.Locale.US, companyId)
}

/**
 * UUIDs built on the Bluetooth base UUID are shortened to their 16-bit part, so
 * "0000FE2C-0000-1000-8000-00805F9B34FB" becomes "0xFE2C". Any other UUID is returned in full, in
 * upper case.
 */
private fun DeviceDetector.formatUuid(uuid: java.util.UUID): String {
    val str = uuid.toString().uppercase(java.util.Locale.US)
    if (str.startsWith("0000") && str.endsWith("-0000-1000-8000-00805F9B34FB")) {
        return "0x${str.substring(4, 8)}"
    }
    return str
}
