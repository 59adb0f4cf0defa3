/*
 * Stand-in for Realm's io.realm (see Realm.java): a query over the in-memory store, matching
 * fields by reflection on their names.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    /**
     * Each field with the value it must equal.
     */
    private final Map<Field, String> conditions = new LinkedHashMap<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Throws IllegalArgumentException when the class declares no field of that name.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            conditions.put(field, value);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getName());
        }
        return this;
    }

    /**
     * The first match in insertion order, or null.
     */
    public E findFirst() {
        List<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * The matching objects themselves, in insertion order.
     */
    public RealmResults<E> findAll() {
        // This is a snapshot: unlike Realm's live RealmResults, later writes do not show up in it.
        List<E> results = new ArrayList<>();
        synchronized (Realm.class) {
            for (RealmObject object : Realm.objects(clazz)) {
                if (matches(object)) {
                    results.add(clazz.cast(object));
                }
            }
        }
        return new RealmResults<>(results);
    }

    private boolean matches(RealmObject object) {
        for (Map.Entry<Field, String> condition : conditions.entrySet()) {
            Object value = Realm.valueOf(condition.getKey(), object);
            if (condition.getValue() == null ? value != null : !condition.getValue().equals(value)) {
                return false;
            }
        }
        return true;
    }
}
