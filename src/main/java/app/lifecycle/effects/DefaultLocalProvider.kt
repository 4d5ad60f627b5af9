/*
 * Builds default values on demand, chosen by kind. Some kinds throw to report a missing
 * composition local. Others return Unit, fresh states, a UUID string, a random number, a saveable
 * state holder, an OkHttp client or a reflective InputMethodManager helper, and any unlisted kind
 * returns null. Kinds that return states, holders or clients build a new one on each call, so a
 * caller that needs one shared instance must keep the result.
 */
package app.lifecycle.effects

import android.view.inputmethod.InputMethodManager
import androidx.activity.FailedInitialization
import androidx.activity.ValidCleaner
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import app.defaults.ProviderDefaults
import okhttp3.OkHttpClient
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Default factories shared by several composition locals and lazily created values; [kind] selects
 * the value returned by invoke().
 */
class DefaultLocalProvider(
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        KIND_THROW_NO_LIFECYCLE_OWNER -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        2, 13  -> Unit
        4, 9   -> mutableStateOf(false)
        5      -> ProviderDefaults.DEFAULT
        6      -> composeRuntimeError("Unexpected call to default provider")
        7, 8   -> mutableStateOf("")
        10     -> mutableStateOf<Any?>(null)
        // All three fields are looked up before ValidCleaner is built. If any is missing,
        // NoSuchFieldException yields FailedInitialization instead, while other reflection errors
        // propagate.
        11     -> {
            // Reflective access to the InputMethodManager fields that hold on to served views.
            try {
                val servedViewField = InputMethodManager::class.java.getDeclaredField("mServedView")
                servedViewField.isAccessible = true
                val nextServedViewField = InputMethodManager::class.java.getDeclaredField("mNextServedView")
                nextServedViewField.isAccessible = true
                val hField = InputMethodManager::class.java.getDeclaredField("mH")
                hField.isAccessible = true
                ValidCleaner(hField, servedViewField, nextServedViewField)
            } catch (e: NoSuchFieldException) {
                FailedInitialization
            }
        }
        12     -> UUID.randomUUID().toString()
        16     -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        // Random.nextInt(2147418112) gives 0..2147418111, so the result lies in 65536..2147483647
        // and the addition cannot overflow.
        17     -> Random.nextInt(2147418112) + 65536
        18     -> SaveableStateHolderImpl(LinkedHashMap())
        20     -> OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
        else   -> null
    }

    companion object {
        const val KIND_THROW_NO_LIFECYCLE_OWNER = 0
    }
}
