/*
 * Loads a CSV into a lookup from each row's first column to its third, with surrounding whitespace
 * and newlines removed. init must run before transform, and because init closes both readers it
 * can run only once.
 */
package com.valrivio.dorvitor.detector.ui.main.home

import com.valrivio.dorvitor.detector.util.CSVReader
import java.io.Reader

class DataTransformer(private val csvFileReader: Reader) {
    private val csvReader: CSVReader by lazy { CSVReader(csvFileReader) }

    private val csvData = HashMap<String, String>()

    fun init() {
        var read: Array<String>?
        while (csvReader.readNext().also { read = it } != null) {
            val key = read!![0].trim().replace("\\n".toRegex(), "")
            val value = read!![2].trim().replace("\\n".toRegex(), "")
            // When a key repeats, the value from its last row wins.
            csvData[key] = value
        }
        close()
    }

    fun transform(value: String): String? {
        return csvData[value]
    }

    private fun close() {
        csvReader.close()
        csvFileReader.close()
    }
}
