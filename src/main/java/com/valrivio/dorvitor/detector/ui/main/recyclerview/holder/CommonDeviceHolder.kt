/*
 * Lets a row holder expose its name, address, Rssi and last-updated text views, each nullable.
 */
package com.valrivio.dorvitor.detector.ui.main.recyclerview.holder

import android.widget.TextView

interface CommonDeviceHolder {

    fun getDeviceName(): TextView?

    fun getDeviceAddress(): TextView?

    fun getDeviceRssi(): TextView?

    fun getDeviceLastUpdated(): TextView?

}
