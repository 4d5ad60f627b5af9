/*
 * Resolves LocalLifecycleOwner once, at class initialisation, preferring the ui library's local
 * and otherwise creating a static local whose default throws.
 */
package app.lifecycle.effects

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

// Reuses the ui library's LocalLifecycleOwner when it exists and is not deprecated.
val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
        // Any failure here, such as a null class loader, a missing class or method, or a result of
        // another type, falls back to the local created below.
        val loader = LifecycleOwner::class.java.classLoader!!
        val sym = loader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        @Suppress("UNCHECKED_CAST")
        if (sym.annotations.none { it is Deprecated }) sym.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner> else null
    }.getOrNull() ?: staticCompositionLocalOf<LifecycleOwner> {
        DefaultLocalProvider(DefaultLocalProvider.KIND_THROW_NO_LIFECYCLE_OWNER).invoke() as LifecycleOwner
    }
