package com.valrivio.dorvitor.detector.util

import java.io.BufferedReader
import java.io.Closeable
import java.io.Reader

/**
 * Reads comma-separated rows one at a time. A field in double quotes may hold commas and line
 * breaks, and "" inside it stands for one quote.
 */
class CSVReader(reader: Reader) : Closeable {
    private val input = BufferedReader(reader)

    /** The next row's fields, or null at the end of the input. */
    fun readNext(): Array<String>? {
        var line = input.readLine() ?: return null
        val fields = ArrayList<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (true) {
            if (i == line.length) {
                if (!quoted) break
                // A quoted field goes on over the line break.
                field.append('\n')
                line = input.readLine() ?: break
                i = 0
                continue
            }
            val c = line[i]
            when {
                quoted && c == '"' && i + 1 < line.length && line[i + 1] == '"' -> { field.append('"'); i++ }
                c == '"' -> quoted = !quoted
                c == ',' && !quoted -> { fields.add(field.toString()); field.setLength(0) }
                else -> field.append(c)
            }
            i++
        }
        fields.add(field.toString())
        return fields.toTypedArray()
    }

    override fun close() {
        input.close()
    }
}
