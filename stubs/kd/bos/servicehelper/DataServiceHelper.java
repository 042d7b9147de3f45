// Stand-in for the host platform's data service: records kept in memory per entity.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class DataServiceHelper {
    private static final Map<String, Map<Long, DynamicObject>> ENTITIES = new ConcurrentHashMap<>();

    /** The host adds a record under its "id". */
    public static DynamicObject save(String entityName, DynamicObject record) {
        ENTITIES.computeIfAbsent(entityName, e -> new ConcurrentHashMap<>()).put(record.getLong("id"), record);
        return record;
    }

    public static List<DynamicObject> load(String entityName, QFilter[] filters) {
        return records(entityName).values().stream()
                .filter(r -> Arrays.stream(filters).allMatch(f -> f.test(r)))
                .collect(Collectors.toList());
    }

    public static DynamicObject loadSingle(Long id, String entityName) {
        return records(entityName).get(id);
    }

    private static Map<Long, DynamicObject> records(String entityName) {
        return ENTITIES.getOrDefault(entityName, Map.of());
    }
}
