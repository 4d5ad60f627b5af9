/*
 * Holds three integers summarising a scan: deviceNum, susNum, level.
 */
package com.valrivio.dorvitor.detector.ui.main.home

data class ScanResult(
    val deviceNum: Int,
    val susNum: Int,
    val level: Int
)
