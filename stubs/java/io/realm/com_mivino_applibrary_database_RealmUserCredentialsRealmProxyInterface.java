/*
 * Stand-in for Realm's io.realm (see Realm.java): the accessor interface that Realm's plugin
 * generates for RealmUserCredentials, written out by hand.
 */
package io.realm;

public interface com_mivino_applibrary_database_RealmUserCredentialsRealmProxyInterface {

    String realmGet$password();

    void realmSet$password(String password);

    String realmGet$username();

    void realmSet$username(String username);
}
