package util

import org.json.JSONObject

object NavigationUtils {
    /** Puts value under key only when it is neither null nor blank. */
    fun putIfNotBlank(target: JSONObject, key: String, value: String?) {
        if (!value.isNullOrBlank()) {
            target.put(key, value)
        }
    }
}
