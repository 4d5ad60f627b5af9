/*
 * Receives the Install Referrer client's setup result and turns it into one call to
 * AttributionManager2.completeReferrerFetch. Only a successful setup whose referrer read does not
 * throw passes the referrer string. Every other outcome passes null: an unsupported feature, an
 * unavailable service, an unknown code or a RemoteException. A disconnect completes with null only
 * while the shared attributionDone flag is still false.
 */
package app.attribution

import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

private const val TAG = "AttributionManager"

/**
 * attributionDone is a mutable flag shared by reference with the code that created this listener,
 * and completion is the continuation that the referrer fetch resumes through
 * completeReferrerFetch.
 */
internal class InstallReferrerCallback(
    private val installReferrerClient: InstallReferrerClient,
    private val attributionDone: Ref.BooleanRef,
    attributionManager: AttributionManager2,
    private val completion: CancellableContinuation<String?>
) : InstallReferrerStateListener {

    /**
     * Each branch ends in exactly one completeReferrerFetch call, so the continuation is handed
     * over whatever code arrives.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val cont = completion
        val done = attributionDone
        val client = installReferrerClient

        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // Reading the referrer can throw RemoteException; that case is logged and
                    // completed with null, just like a failed setup.
                    val referrerDetails = client.installReferrer
                    val referrer = referrerDetails.installReferrer
                    AttributionManager2.completeReferrerFetch(
                        attributionDone = done,
                        completion = cont,
                        client = client,
                        attribution = referrer
                    )
                } catch (e: RemoteException) {
                    Log.e(TAG, "Failed to get referrer details", e)
                    AttributionManager2.completeReferrerFetch(
                        attributionDone = done,
                        completion = cont,
                        client = client,
                        attribution = null
                    )
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                Log.w(TAG, "Install Referrer API not supported")
                AttributionManager2.completeReferrerFetch(
                    attributionDone = done,
                    completion = cont,
                    client = client,
                    attribution = null
                )
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                Log.w(TAG, "Install Referrer service unavailable")
                AttributionManager2.completeReferrerFetch(
                    attributionDone = done,
                    completion = cont,
                    client = client,
                    attribution = null
                )
            }

            else -> {
                // Any other response code also completes with null, but without logging.
                AttributionManager2.completeReferrerFetch(
                    attributionDone = done,
                    completion = cont,
                    client = client,
                    attribution = null
                )
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        val done = attributionDone
        // Once attributionDone is true the disconnect is ignored, so a disconnect after completion
        // does not call completeReferrerFetch a second time.
        if (!done.element) {
            Log.w(TAG, "Install Referrer service disconnected before attribution completed")
            AttributionManager2.completeReferrerFetch(
                attributionDone = done,
                completion = completion,
                client = installReferrerClient,
                attribution = null
            )
        }
    }
}
