/*
 * Stand-in for Realm's io.realm (see Realm.java): the base class of the stored model classes.
 */
package io.realm;

/**
 * No members here, unlike Realm's RealmObject.
 */
public abstract class RealmObject {
}
