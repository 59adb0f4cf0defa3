/*
 * Describes one edge of the network map with two nullable Long rates, one outgoing and one
 * incoming, plus an int colour for each direction. The rates are boxed so a direction can carry no
 * value, while the colours are primitives and always hold a number. equals and hashCode cover all
 * four values. writeToParcel and readFromParcel move them in the same fixed order, so CREATOR can
 * rebuild a Link from a Parcel.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * A link between two nodes on the network map: the data rate and colour of each direction (a null
 * rate draws no arrow that way).
 */
public class Link extends Entity {
    /**
     * Boxed Long so that null can stand for a direction with no rate. equals and hashCode
     * therefore test for null before using the value.
     */
    private Long outgoingTxpr;
    private Long incomingTxpr;
    private int outgoingLinkColor;
    private int incomingLinkColor;

    /**
     * Blank package-private constructor used by CREATOR. The rates start as null and the colours
     * as 0 until readFromParcel runs.
     */
    Link() {}

    public Link(Long outgoingTxpr, Long incomingTxpr, int outgoingLinkColor, int incomingLinkColor) {
        this.outgoingTxpr = outgoingTxpr;
        this.incomingTxpr = incomingTxpr;
        this.outgoingLinkColor = outgoingLinkColor;
        this.incomingLinkColor = incomingLinkColor;
    }

    public Long getOutgoingTxpr() {
        return outgoingTxpr;
    }

    public Long getIncomingTxpr() {
        return incomingTxpr;
    }

    public int getOutgoingLinkColor() {
        return outgoingLinkColor;
    }

    public int getIncomingLinkColor() {
        return incomingLinkColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Link that = (Link) o;

        // The primitive colours are compared first with !=. The nullable rates then use
        // Long.equals, and two nulls count as equal.
        if (outgoingLinkColor != that.outgoingLinkColor) return false;
        if (incomingLinkColor != that.incomingLinkColor) return false;
        if (outgoingTxpr != null ? !outgoingTxpr.equals(that.outgoingTxpr) : that.outgoingTxpr != null)
            return false;
        return incomingTxpr != null ? incomingTxpr.equals(that.incomingTxpr) : that.incomingTxpr == null;
    }

    @Override
    public int hashCode() {
        // Long.hashCode of a small positive value is the value itself. For example, outgoing 10,
        // incoming null and colours 1 and 2 give 10, then 31*10+0 = 310, then 31*310+1 = 9611,
        // then 31*9611+2 = 297943.
        int result = outgoingTxpr != null ? outgoingTxpr.hashCode() : 0;
        result = 31 * result + (incomingTxpr != null ? incomingTxpr.hashCode() : 0);
        result = 31 * result + outgoingLinkColor;
        result = 31 * result + incomingLinkColor;
        return result;
    }

    @Override
    public String toString() {
        return "Link{" +
                "outgoingTxpr=" + outgoingTxpr +
                ", incomingTxpr=" + incomingTxpr +
                ", outgoingLinkColor=" + outgoingLinkColor +
                ", incomingLinkColor=" + incomingLinkColor +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed rates go through writeLong and the colours through writePrimitiveInt.
        // readFromParcel must call the matching readers in this same order.
        ParcelIoUtilities.writeLong(dest, flags, outgoingTxpr);
        ParcelIoUtilities.writeLong(dest, flags, incomingTxpr);
        ParcelIoUtilities.writePrimitiveInt(dest, flags, outgoingLinkColor);
        ParcelIoUtilities.writePrimitiveInt(dest, flags, incomingLinkColor);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        outgoingTxpr = ParcelIoUtilities.readLong(source);
        incomingTxpr = ParcelIoUtilities.readLong(source);
        outgoingLinkColor = ParcelIoUtilities.readPrimitiveInt(source);
        incomingLinkColor = ParcelIoUtilities.readPrimitiveInt(source);
    }

    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            Link instance = new Link();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
