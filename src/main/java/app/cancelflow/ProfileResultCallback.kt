/*
 * Adapts Adapty's profile callback to a continuation. A success resumes with the profile, or null
 * if the value is not an AdaptyProfile, and an error resumes with null instead of throwing.
 */
package app.cancelflow

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ProfileResultCallback(
    private val continuation: Continuation<AdaptyProfile?>,
) : ResultCallback<AdaptyProfile> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        when (result) {
            is AdaptyResult.Success -> continuation.resume(result.value as? AdaptyProfile)
            is AdaptyResult.Error -> continuation.resume(null)
        }
    }
}
