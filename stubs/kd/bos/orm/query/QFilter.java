// Stand-in for the host platform's query filter: "=" conditions joined by and, tested on records.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        // Any compare type other than "=" throws here, unlike the platform's filter, which also
        // accepts operators such as ">" and "in".
        if (!"=".equals(cp)) {
            throw new UnsupportedOperationException("compare type " + cp);
        }
        this.property = property;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        ands.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** A reference compares by its id, numbers by their long value. */
    public boolean test(DynamicObject record) {
        Object actual = record.get(property);
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).get("id");
        }
        boolean match = actual instanceof Number && value instanceof Number
                ? ((Number) actual).longValue() == ((Number) value).longValue()
                : Objects.equals(actual, value);
        return match && ands.stream().allMatch(f -> f.test(record));
    }
}
