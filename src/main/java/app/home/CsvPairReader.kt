/*
 * Builds a key/value map from CSV text: readPairs splits each line it gets from a lazily made F_2
 * into fields, honouring quotes, and stores field 0 as key and field 2 as value, both trimmed and
 * newline-free. The first unsplit line ends the loop, after which csv.a and the reader are closed.
 */
package app.home

import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap
import java.util.regex.Pattern
import app.attribution.F_2

/** Reads CSV records and maps each record's first column to its third column. */
class CsvPairReader(val csvFileReader: InputStreamReader) {

    val rows = lazy { F_2(csvFileReader) }
    /**
     * A repeated key keeps the last record's value.
     */
    val pairs = HashMap<String, String>()

    @Throws(IOException::class)
    fun readPairs() {
        while (true) {
            val csv = rows.value as F_2
            var line = csv.a()
            // b is read after each line; the line is split only when it is true and the line is
            // non-null, else tokens is null.
            val inQuotes = csv.b

            // Split the line on the separator; quoted fields may span several lines.
            val tokens = if (inQuotes && line != null) {
                val acc = ArrayList<String>()
                var field = StringBuilder()
                var quoted = false
                do {
                    // While a field stays quoted past a line's end, a newline joins the next line;
                    // a null line stops and keeps the partial field.
                    if (quoted) {
                        field.append("\n")
                        line = csv.a()
                        if (line == null) break
                    }
                    var i = 0
                    val chars = line!!
                    val len = chars.length
                    while (i < len) {
                        val c = chars[i]
                        val quote = csv.d
                        val separator = csv.c
                        when {
                            // A quote opens or closes a quoted run and is dropped, unless past
                            // index 2 with non-separators on both sides. E.g. a,"b,c",d gives a,
                            // b,c and d.
                            c == quote -> {
                                if (quoted) {
                                    val nextIndex = i + 1
                                    val hasNext = chars.length > nextIndex
                                    // A doubled quote inside quotes gives one literal quote.
                                    if (hasNext && chars[nextIndex] == quote) {
                                        field.append(chars[nextIndex])
                                        i = nextIndex
                                    } else {
                                        quoted = !quoted
                                        if (i > 2 && chars[i - 1] != separator && chars.length > i + 1 && chars[i + 1] != separator) {
                                            field.append(c)
                                        }
                                    }
                                } else {
                                    quoted = !quoted
                                    if (i > 2 && chars[i - 1] != separator && chars.length > i + 1 && chars[i + 1] != separator) {
                                        field.append(c)
                                    }
                                }
                            }
                            c == separator && !quoted -> {
                                acc.add(field.toString())
                                field = StringBuilder()
                            }
                            else -> field.append(c)
                        }
                        i++
                    }
                } while (quoted)
                acc.add(field.toString())
                acc.toTypedArray()
            } else {
                null
            }

            val record = tokens ?: break
            val valueName = record[0].trim()
            // Newlines from joined lines are removed after trimming.
            val escapedName = Pattern.compile("\\n").matcher(valueName).replaceAll("")
            // Records need three fields; fewer throws ArrayIndexOutOfBoundsException.
            val rawValue = record[2]
            val csvValue = rawValue.trim()
            val escapedValue = Pattern.compile("\\n").matcher(csvValue).replaceAll("")
            pairs[escapedName] = escapedValue
        }
        val csv = rows.value as F_2
        csv.a.close()
        csvFileReader.close()
    }
}
