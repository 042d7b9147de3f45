// Stand-in for the host platform's application cache interface.
package kd.hr.hbp.common.cache;

public interface IHRAppCache {
    void put(String key, Object value, int seconds);

    <T> T get(String key, Class<T> type);

    void remove(String key);
}
