package app.attribution

import java.io.BufferedReader
import java.io.Reader

/**
 * The line source CsvPairReader parses: a() reads the next line (null at the end), a is the
 * underlying reader, b stays true until the input is used up, c is the field separator and d
 * the quote character.
 */
class F_2(reader: Reader) {
    val a = BufferedReader(reader)
    var b = true
    val c = ','
    val d = '"'

    fun a(): String? = a.readLine().also { if (it == null) b = false }
}
