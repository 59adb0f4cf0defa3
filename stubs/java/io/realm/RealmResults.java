/*
 * Stand-in for Realm's io.realm (see Realm.java): the result list of a query, holding the stored
 * objects themselves. Unlike Realm's, it does not follow later changes to the store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Allows add and remove; Realm's throws UnsupportedOperationException for them.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }
}
