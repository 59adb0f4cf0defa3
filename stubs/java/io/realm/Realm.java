/*
 * Stand-in for Realm's io.realm (its Java library ships Android native code only and needs its
 * Gradle plugin): an in-memory store with just the members the app calls. Objects are kept per
 * model class in insertion order and handed out live, so edits made in a transaction stay. Nothing
 * is written to disk, and a transaction that throws is not rolled back.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A handle on the one shared store. The store, queries and whole transactions are guarded by the
 * lock of Realm.class, so calls from several threads do not interleave; transactions may nest.
 */
public class Realm {

    /**
     * Stored objects per model class; null until init.
     */
    private static Map<Class<?>, List<RealmObject>> store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Starts an empty store.
     */
    public static synchronized void init(Context context) {
        store = new HashMap<>();
    }

    public static synchronized Realm getDefaultInstance() {
        if (store == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            transaction.execute(this);
        }
    }

    /**
     * There is no write-transaction check here, unlike Realm, which throws IllegalStateException
     * outside a transaction.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        synchronized (Realm.class) {
            E object = newInstance(clazz);
            objects(clazz).add(object);
            return object;
        }
    }

    /**
     * Sets the field annotated with @PrimaryKey to the given value; throws IllegalArgumentException
     * when a stored object of the class already has that value.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field primaryKey = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
            }
        }
        primaryKey.setAccessible(true);
        synchronized (Realm.class) {
            for (RealmObject object : objects(clazz)) {
                if (primaryKeyValue.equals(valueOf(primaryKey, object))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                }
            }
            E object = newInstance(clazz);
            try {
                primaryKey.set(object, primaryKeyValue);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            objects(clazz).add(object);
            return object;
        }
    }

    /**
     * Stores an object built outside the store, as it is, and returns it; throws
     * IllegalArgumentException when a stored object of its class has the same primary key value.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        // This also runs outside a transaction, which Realm rejects with IllegalStateException.
        synchronized (Realm.class) {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    for (RealmObject stored : objects(object.getClass())) {
                        if (Objects.equals(valueOf(field, object), valueOf(field, stored))) {
                            throw new IllegalArgumentException("Primary key value already exists: " + valueOf(field, object));
                        }
                    }
                }
            }
            objects(object.getClass()).add(object);
            return object;
        }
    }

    /**
     * Nothing to release: the store lives in memory for the whole process.
     */
    public void close() {
    }

    /**
     * The stored objects of a class, in insertion order; the caller holds the lock.
     */
    static List<RealmObject> objects(Class<?> clazz) {
        List<RealmObject> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    static Object valueOf(Field field, RealmObject object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E extends RealmObject> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
