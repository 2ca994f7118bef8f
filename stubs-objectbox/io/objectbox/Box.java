// Stands in for ObjectBox on machines where its native library is not served (Arm): a plain in-memory store.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * 一个实体的所有行：id -> (属性 id -> 值)，按 id 排序；读出时每次新建对象
 */
public class Box<T> {
    /**
     * The store whose box map this box is registered in. The cursor created in put writes back
     * through it.
     */
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    /**
     * The highest id seen so far. Removing rows never lowers it.
     */
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /**
     * The generated cursor collects the values and sets the assigned id on the entity.
     */
    public synchronized long put(T entity) {
        // put hands the entity to a cursor made by the generated factory, with a new Transaction
        // and handle 0. That cursor calls collect313311, which reaches write on this same box. The
        // synchronized lock is re-entrant, so the nested call does not block.
        return info.getCursorFactory().createCursor(new Transaction(), 0, store).put(entity);
    }

    /**
     * Id 0 gets the next id (from 1, never reused); another id inserts or replaces that row.
     */
    synchronized long write(long id, Map<Integer, Object> values) {
        // Worked example on an empty box: write(0) gives 1, write(5) stores row 5 and raises
        // lastId to 5, and the next write(0) gives 6.
        if (id == 0) {
            id = ++lastId;
        } else {
            lastId = Math.max(lastId, id);
        }
        rows.put(id, values);
        return id;
    }

    public synchronized void remove(T entity) {
        // The id comes from the entity's id getter, and an id with no row changes nothing.
        rows.remove(info.getIdGetter().getId(entity));
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * The filter sees each row's property map in ascending id order. Matching rows are then
     * ordered and turned into new entities.
     */
    public synchronized List<T> find(Predicate<Map<Integer, Object>> filter, List<Property<T>> order) {
        List<Map.Entry<Long, Map<Integer, Object>>> found = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
            if (filter.test(row.getValue())) {
                found.add(row);
            }
        }
        // 先按最后一个排序属性排，稳定排序；字符串不分大小写，null 在前
        for (int i = order.size() - 1; i >= 0; i--) {
            Property<T> p = order.get(i);
            found.sort(Comparator.comparing(row -> value(row, p), Comparator.nullsFirst(Box::compare)));
        }
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : found) {
            result.add(read(row));
        }
        return result;
    }

    private static Object value(Map.Entry<Long, Map<Integer, Object>> row, Property<?> p) {
        // Rows do not store the id among their values, so an id property is read from the map key.
        return p.isId ? row.getKey() : row.getValue().get(p.id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        // The string branch casts b to String, and other values use their natural order.
        return a instanceof String ? ((String) a).compareToIgnoreCase((String) b) : ((Comparable) a).compareTo(b);
    }

    private T read(Map.Entry<Long, Map<Integer, Object>> row) {
        try {
            // The entity class needs a declared no-argument constructor, otherwise the exception
            // is rethrown as a RuntimeException.
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> p : info.getAllProperties()) {
                Object v = value(row, p);
                // A missing value leaves the field at its default.
                if (v == null) {
                    continue;
                }
                // long 槽位里存着 int 和 boolean（1/0）
                if (p.type == boolean.class) {
                    // A stored 1L reads as true, and 0L reads as false.
                    v = ((Number) v).longValue() != 0;
                } else if (p.type == int.class) {
                    v = ((Number) v).intValue();
                } else if (p.type == long.class) {
                    v = ((Number) v).longValue();
                }
                // The field is looked up by property name on the entity class itself, so only
                // fields declared there can be filled.
                Field f = info.getEntityClass().getDeclaredField(p.name);
                f.setAccessible(true);
                f.set(entity, v);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
