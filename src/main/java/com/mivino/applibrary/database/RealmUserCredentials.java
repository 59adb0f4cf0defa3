/*
 * Realm model holding a username and a password, using the same accessor routing as
 * RealmUserActivation. Public getters and setters call realmGet$ and realmSet$, which here read
 * and write the plain fields and on a managed proxy reach the database.
 */
package com.mivino.applibrary.database;

import io.realm.RealmObject;
import io.realm.com_mivino_applibrary_database_RealmUserCredentialsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmUserCredentials extends RealmObject implements com_mivino_applibrary_database_RealmUserCredentialsRealmProxyInterface {

    private String username;
    private String password;

    /**
     * The context is injected only when the instance is a RealmObjectProxy; an instance created
     * with new keeps its values in the fields.
     */
    public RealmUserCredentials() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }
}
