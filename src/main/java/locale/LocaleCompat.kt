package locale

import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.Locale

object LocaleCompat {
    /** The first of the platform's locales, read through LocaleList2. */
    @JvmStatic
    @RequiresApi(24)
    fun firstLocale(locales: LocaleList): Locale =
        LocaleList2(List(locales.size()) { LocaleValue(locales.get(it)) }).getFirstLocale().locale
}
