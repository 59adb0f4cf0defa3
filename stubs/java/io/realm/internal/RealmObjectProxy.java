/*
 * Stand-in for Realm's io.realm (see ../Realm.java): the interface of Realm's generated proxy
 * classes, which the model constructors test for. This store makes no proxies, so nothing
 * implements it.
 */
package io.realm.internal;

/**
 * Realm's also declares realmGet$proxyState; this one does not.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
