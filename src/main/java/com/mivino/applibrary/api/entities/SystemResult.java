/*
 * Carries one node's identity as returned by the device and lets it cross Android parcels, compare
 * by value and print for logs. The six fields are set once, by the public constructor or by
 * readFromParcel through CREATOR, and afterwards are only read through the getters, so an instance
 * does not change after it is built. writeToParcel and readFromParcel walk the fields in one fixed
 * order, with the flag between mac and mesh_id, and that order is the whole parcel format.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Result of the get_system method: the node's name, model, firmware, MAC, placeholder flag and mesh
 * id.
 */
public class SystemResult extends Entity {
    private String name;
    private String model;
    private String firmware;
    private String mac;
    /**
     * A primitive, so it is false unless set; it is parcelled with the primitive boolean helpers
     * rather than the boxed ones.
     */
    private boolean is_default_placeholder;
    private String mesh_id;

    /**
     * Package-private so that CREATOR can build a blank instance for readFromParcel.
     */
    SystemResult() {}

    public SystemResult(String name, String model, String firmware, String mac, boolean is_default_placeholder, String mesh_id) {
        this.name = name;
        this.model = model;
        this.firmware = firmware;
        this.mac = mac;
        this.is_default_placeholder = is_default_placeholder;
        this.mesh_id = mesh_id;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getMac() {
        return mac;
    }

    public boolean is_default_placeholder() {
        return is_default_placeholder;
    }

    public String getMesh_id() {
        return mesh_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SystemResult that = (SystemResult) o;

        // The boolean is compared first; each string then counts null as equal only to null.
        if (is_default_placeholder != that.is_default_placeholder) return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (model != null ? !model.equals(that.model) : that.model != null)
            return false;
        if (firmware != null ? !firmware.equals(that.firmware) : that.firmware != null)
            return false;
        if (mac != null ? !mac.equals(that.mac) : that.mac != null)
            return false;
        return mesh_id != null ? mesh_id.equals(that.mesh_id) : that.mesh_id == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (firmware != null ? firmware.hashCode() : 0);
        result = 31 * result + (mac != null ? mac.hashCode() : 0);
        // The flag adds 1 when true and 0 when false. Example: with all five strings null, a true
        // flag gives 31*0+1 = 1 here and 31*1+0 = 31 at the end, while a false flag gives 0.
        result = 31 * result + (is_default_placeholder ? 1 : 0);
        result = 31 * result + (mesh_id != null ? mesh_id.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SystemResult{" +
                "name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", firmware='" + firmware + '\'' +
                ", mac='" + mac + '\'' +
                ", is_default_placeholder=" + is_default_placeholder +
                ", mesh_id='" + mesh_id + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, name);
        ParcelIoUtilities.writeString(dest, flags, model);
        ParcelIoUtilities.writeString(dest, flags, firmware);
        ParcelIoUtilities.writeString(dest, flags, mac);
        // Written between mac and mesh_id; readFromParcel reads it at the same spot, and moving
        // either call alone would shift every later field.
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_default_placeholder);
        ParcelIoUtilities.writeString(dest, flags, mesh_id);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        name = ParcelIoUtilities.readString(source);
        model = ParcelIoUtilities.readString(source);
        firmware = ParcelIoUtilities.readString(source);
        mac = ParcelIoUtilities.readString(source);
        is_default_placeholder = ParcelIoUtilities.readPrimitiveBoolean(source);
        mesh_id = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<SystemResult> CREATOR = new Parcelable.Creator<SystemResult>() {
        @Override
        public SystemResult createFromParcel(Parcel source) {
            // An empty instance first, then readFromParcel fills all six fields from the parcel in
            // the order they were written.
            SystemResult instance = new SystemResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public SystemResult[] newArray(int size) {
            return new SystemResult[size];
        }
    };
}
