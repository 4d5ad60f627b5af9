package app.cancelflow

import org.json.JSONObject

/** Copies source[sourceKey] into target[key] when the source holds a non-null value there. */
fun copyAnswerIfPresent(target: JSONObject, key: String, source: JSONObject, sourceKey: String) {
    if (source.has(sourceKey) && !source.isNull(sourceKey)) {
        target.put(key, source.get(sourceKey))
    }
}
