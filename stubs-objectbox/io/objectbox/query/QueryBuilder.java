// Stands in for ObjectBox on machines where its native library is not served (Arm): a plain in-memory store.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final Map<Property<T>, String> equal = new LinkedHashMap<>();
    private final List<Property<T>> order = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        equal.put(property, value);
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        order.add(property);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, equal, order);
    }
}
