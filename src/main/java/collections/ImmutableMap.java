package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map fixed at creation, in the order its pairs were given.
 */
public final class ImmutableMap extends AbstractMap<Object, Object> {
    private final Map<Object, Object> entries;

    private ImmutableMap(Map<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    /**
     * Builds the map from count pairs laid out in keysAndValues as key, value, key, value. A
     * repeated key fails; the last argument is unused.
     */
    public static ImmutableMap ofPairs(int count, Object[] keysAndValues, Object unused) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            Object key = keysAndValues[2 * i];
            Object value = keysAndValues[2 * i + 1];
            Preconditions.checkNotNull(String.valueOf(key), value);
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("Multiple entries with same key: " + key);
            }
        }
        return new ImmutableMap(map);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }
}
