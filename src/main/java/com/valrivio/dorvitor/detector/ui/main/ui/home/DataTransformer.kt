/*
 * Loads a CSV into a map from each row's first column to its third column. init reads the whole
 * source and closes it, and after that transform looks values up.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.home

import com.valrivio.dorvitor.detector.util.CSVReader

import java.io.Reader

class DataTransformer(private val csvFileReader: Reader) {
    private val csvReader = lazy { CSVReader(csvFileReader) }
    private val csvData = hashMapOf<String, String>()
    fun init() {
        var line: Array<String>?
        while ((csvReader.value.readNext()).also { line = it } != null) {
            line ?: break
            // Each row needs at least three columns. Values are trimmed and their newlines
            // removed, and a repeated key keeps the value from the last row.
            val key = line!![0].trim().replace("\\n".toRegex(), "")
            val value = line!![2].trim().replace("\\n".toRegex(), "")
            csvData[key] = value
        }
        close()
    }

    /**
     * Returns null for an unknown key, or for any key if init has not run.
     */
    fun transform(value: String): String? {
        return csvData[value]
    }

    private fun close() {
        csvReader.value.close()
        csvFileReader.close()
    }
}
