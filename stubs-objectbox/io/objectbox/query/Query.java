// Stands in for ObjectBox on machines where its native library is not served (Arm): a plain in-memory store.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs on the box's rows at each find, so it sees every put and remove made since it was built.
 */
public class Query<T> {
    private final Box<T> box;
    private final Map<Property<T>, String> equal;
    private final List<Property<T>> order;

    Query(Box<T> box, Map<Property<T>, String> equal, List<Property<T>> order) {
        this.box = box;
        this.equal = new LinkedHashMap<>(equal);
        this.order = order;
    }

    public Query<T> setParameter(Property<T> property, String value) {
        equal.replace(property, value);
        return this;
    }

    public List<T> find() {
        return box.find(row -> {
            for (Map.Entry<Property<T>, String> e : equal.entrySet()) {
                // 与 ObjectBox 一样，字符串比较默认不分大小写
                if (!e.getValue().equalsIgnoreCase((String) row.get(e.getKey().id))) {
                    return false;
                }
            }
            return true;
        }, order);
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
