/*
 * Stand-in for Realm's io.realm (see Realm.java): the accessor interface that Realm's plugin
 * generates for RealmUserActivation, written out by hand.
 */
package io.realm;

public interface com_mivino_applibrary_database_RealmUserActivationRealmProxyInterface {

    String realmGet$activationCode();

    void realmSet$activationCode(String activationCode);

    String realmGet$email();

    void realmSet$email(String email);

    String realmGet$languageCode();

    void realmSet$languageCode(String languageCode);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$surname();

    void realmSet$surname(String surname);

    String realmGet$url();

    void realmSet$url(String url);
}
