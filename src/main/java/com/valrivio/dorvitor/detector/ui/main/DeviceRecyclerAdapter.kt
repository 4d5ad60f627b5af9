/*
 * Declares a device list adapter whose behavior comes entirely from BaseRecyclerViewAdapter and
 * the core passed to it.
 */
package com.valrivio.dorvitor.detector.ui.main

import com.valrivio.dorvitor.detector.ui.common.recyclerview.BaseRecyclerViewAdapter
import com.valrivio.dorvitor.detector.ui.common.recyclerview.RecyclerViewBinderCore

class DeviceRecyclerAdapter(core: RecyclerViewBinderCore) : BaseRecyclerViewAdapter(core)
