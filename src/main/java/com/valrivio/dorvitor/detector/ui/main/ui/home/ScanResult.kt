/*
 * Immutable result holding three integers: deviceNum, susNum and level.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.home

data class ScanResult(val deviceNum:Int,val susNum:Int,val level:Int)
