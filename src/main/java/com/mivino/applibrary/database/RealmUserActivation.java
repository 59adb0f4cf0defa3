/*
 * Realm model for the stored user, with six string fields: name, surname, url, activation code,
 * email and language code. Each public getter and setter goes through a realmGet$ or realmSet$
 * method from the Realm proxy interface; in this class those methods read and write the plain
 * fields, and a managed proxy subclass overrides them to reach the database. RealmManager writes
 * name, surname, email, language code and, when non-empty, activation code, and getUserDetail
 * reads back all of these except the activation code.
 */
package com.mivino.applibrary.database;

import io.realm.RealmObject;
import io.realm.com_mivino_applibrary_database_RealmUserActivationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmUserActivation extends RealmObject implements com_mivino_applibrary_database_RealmUserActivationRealmProxyInterface {

    private String name;
    private String surname;
    private String url;
    private String activationCode;
    private String email;
    private String languageCode;

    /**
     * Only a RealmObjectProxy subclass passes the instanceof test and gets its object context
     * injected. A plain new RealmUserActivation() skips this and stays unmanaged, with its values
     * held in the fields.
     */
    public RealmUserActivation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ rather than reading the field, so on a managed proxy the overriding
     * method supplies the stored value.
     */
    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getSurname() {
        return realmGet$surname();
    }

    public void setSurname(String surname) {
        realmSet$surname(surname);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getLanguageCode() {
        return realmGet$languageCode();
    }

    public void setLanguageCode(String languageCode) {
        realmSet$languageCode(languageCode);
    }

    public String getActivationCode() {
        return realmGet$activationCode();
    }

    public void setActivationCode(String activationCode) {
        realmSet$activationCode(activationCode);
    }

    /**
     * On an unmanaged instance each realmGet$ and realmSet$ method simply returns or assigns its
     * field.
     */
    @Override
    public String realmGet$activationCode() {
        return activationCode;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$languageCode() {
        return languageCode;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$surname() {
        return surname;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$activationCode(String activationCode) {
        this.activationCode = activationCode;

    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$languageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$surname(String surname) {
        this.surname = surname;

    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
