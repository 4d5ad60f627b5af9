/*
 * Wraps a java.util.Locale and identifies it by its BCP 47 language tag. Equality, hash and string
 * form all use toLanguageTag, so two Locale objects with the same tag are equal.
 */
package locale

import java.util.Locale

class LocaleValue(val locale:Locale) {

    override fun equals(other: Any?): Boolean {
        if (other == null                                    ) return false
        if (other !is LocaleValue                            ) return false
        if (this === other                                   ) return true
        return (locale.toLanguageTag() == other.locale.toLanguageTag())
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }

}
