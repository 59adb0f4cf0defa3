/*
 * Value object for a user (email, name, surname, locale, url) that RealmManager fills from the
 * stored activation row and reads when writing one; it can also be sent through an Android Parcel.
 * equals and hashCode compare all five fields and treat null values safely. writeToParcel and
 * readFromParcel use the same order, because a Parcel is read back in sequence. CREATOR restores
 * an instance with the no-argument constructor followed by readFromParcel.
 */
package com.mivino.applibrary.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.api.entities.Entity;
import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.Locale;

public class RegisteredUser extends Entity {

    private String email;
    private String name;
    private String surname;
    private Locale locale;
    private String url;

    public RegisteredUser(String email, String name, String surname, Locale locale, String url) {
        this.email = email;
        this.name = name;
        this.surname = surname;
        this.locale = locale;
        this.url = url;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Compares all five fields and allows nulls: two fields that are both null count as equal. The
     * getClass check means an instance of a subclass never equals a RegisteredUser.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RegisteredUser that = (RegisteredUser) o;

        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (surname != null ? !surname.equals(that.surname) : that.surname != null) return false;
        if (locale != null ? !locale.equals(that.locale) : that.locale != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    /**
     * Folds the same five fields with multiplier 31, using 0 for each null, so equal users give
     * equal hashes; a user with all fields null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (surname != null ? surname.hashCode() : 0);
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /**
     * Package-private and used by CREATOR. All fields stay null until readFromParcel fills them.
     */
    RegisteredUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order email, name, surname, locale, url; readFromParcel must read
     * them in exactly this order, or the values land in the wrong fields. The locale goes through
     * writeSerializable because Locale is Serializable, not a String.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelIoUtilities.writeString(parcel, flags, this.email);
        ParcelIoUtilities.writeString(parcel, flags, this.name);
        ParcelIoUtilities.writeString(parcel, flags, this.surname);
        ParcelIoUtilities.writeSerializable(parcel, flags, this.locale);
        ParcelIoUtilities.writeString(parcel, flags, this.url);

    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        this.email = ParcelIoUtilities.readString(parcel);
        this.name = ParcelIoUtilities.readString(parcel);
        this.surname = ParcelIoUtilities.readString(parcel);
        // The cast matches the locale written by writeSerializable in writeToParcel.
        this.locale = (Locale) ParcelIoUtilities.readSerializable(parcel);
        this.url = ParcelIoUtilities.readString(parcel);
    }

    /**
     * Android looks up this static CREATOR field to rebuild a RegisteredUser from a Parcel;
     * newArray returns an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<RegisteredUser> CREATOR = new Parcelable.Creator<RegisteredUser>() {
        @Override
        public RegisteredUser createFromParcel(Parcel parcel) {
            RegisteredUser registeredUser = new RegisteredUser();
            registeredUser.readFromParcel(parcel);
            return registeredUser;
        }

        @Override
        public RegisteredUser[] newArray(int size) {
            return new RegisteredUser[size];
        }
    };
}
