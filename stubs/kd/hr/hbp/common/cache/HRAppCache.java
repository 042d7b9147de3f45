// Stand-in for the host platform's application cache: one in-memory store per app name, entries
// expire after their seconds.
package kd.hr.hbp.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HRAppCache implements IHRAppCache {
    private static final Map<String, HRAppCache> APPS = new ConcurrentHashMap<>();

    private record Entry(Object value, long expiresAt) {
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static IHRAppCache get(String app) {
        return APPS.computeIfAbsent(app, a -> new HRAppCache());
    }

    @Override
    public void put(String key, Object value, int seconds) {
        entries.put(key, new Entry(value, System.currentTimeMillis() + seconds * 1000L));
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        Entry entry = entries.get(key);
        if (entry != null && entry.expiresAt() <= System.currentTimeMillis()) {
            entries.remove(key, entry);
            entry = null;
        }
        return entry == null ? null : type.cast(entry.value());
    }

    @Override
    public void remove(String key) {
        entries.remove(key);
    }
}
