/*
 * Converts SettingsProto messages to and from streams for the codec interface: write builds an
 * encoder sized from the message and writes through it, and decode parses a whole FileInputStream.
 */
package app.settings.proto

import androidx.glance.appwidget.protobuf.D_2
import androidx.glance.appwidget.protobuf.K_2
import androidx.glance.appwidget.protobuf.W_2
import androidx.glance.appwidget.protobuf.m_2
import coroutine.flow.Modifiers
import coroutine.flow.ProtoReadException
import coroutine.flow.StreamCodec
import java.io.FileInputStream

object SettingsSerializer : StreamCodec<SettingsProto> {
    override val defaultInstance: SettingsProto = SettingsProto.getDefaultInstance()

    override fun write(t: SettingsProto, outputStream: Modifiers) {
        val out: Int = t.a(null)
        // Buffer size is the serialized size, capped at 4096 bytes
        var d: Int = out
        // A 10000-byte message gets a 4096-byte buffer, while a 200-byte one gets exactly 200.
        if (d > 4096) {
            d = 4096
        }
        val encoder = m_2(outputStream, d)
        val writer: K_2? = encoder.b
        // Uses the encoder's existing writer b when present, otherwise wraps the encoder in a new
        // K_2.
        W_2.c.a(t.javaClass).f(t, writer ?: K_2(encoder))
        if (encoder.e > 0) encoder.c0()
    }

    override fun decode(input: FileInputStream): SettingsProto {
        try {
            return SettingsProto.parseFrom(input)
        } catch (ex: D_2) {
            throw ProtoReadException("Cannot read proto.", ex)
        }
    }
}
