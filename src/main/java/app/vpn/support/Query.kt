package app.vpn.support

import java.nio.ByteBuffer

// Supporting data types
data class Query(
    val name: String
) {
    companion object {
        /** The first question's name of a DNS message (labels after the 12-byte header), or null when there is none. */
        fun parse(payload: ByteBuffer): Query? {
            if (payload.remaining() < 13 || payload.getShort(payload.position() + 4).toInt() == 0) return null
            var index = payload.position() + 12
            val labels = ArrayList<String>()
            while (index < payload.limit()) {
                val length = payload.get(index).toInt() and 0xff
                if (length == 0) return if (labels.isEmpty()) null else Query(labels.joinToString("."))
                if (length > 63 || index + 1 + length > payload.limit()) return null
                labels.add(String(ByteArray(length) { payload.get(index + 1 + it) }, Charsets.US_ASCII))
                index += 1 + length
            }
            return null
        }
    }
}
