package com.valrivio.dorvitor.detector.vpn

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.vpn.support.blocklistDownloadSuspend
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Downloads the VPN blocklist again (input data: "url", optional "hash") and reloads it; see
 * blocklistDownloadSuspend for the retry rules.
 */
class VpnBlocklistRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    /** The download's HTTP client, built on first use: reads may take 60 s, the rest 30 s. */
    val lazyBlocklist: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    override suspend fun doWork(): Result = blocklistDownloadSuspend(this)
}
