// Stand-in for the host platform's record: named values, read by dotted paths through references.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {
    private final Map<String, Object> values = new HashMap<>();

    /** The host fills a record; returns it for chaining. */
    public DynamicObject set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /** "job.id" reads "id" of the record referenced by "job"; null where any step is missing. */
    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        DynamicObject ref = getDynamicObject(path.substring(0, dot));
        return ref == null ? null : ref.get(path.substring(dot + 1));
    }

    public long getLong(String path) {
        Object value = get(path);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public DynamicObject getDynamicObject(String path) {
        return (DynamicObject) get(path);
    }
}
