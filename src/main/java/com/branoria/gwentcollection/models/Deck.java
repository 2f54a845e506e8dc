/*
 * Describes one faction deck by two resource ids and a display name, and is Parcelable so it can
 * be put in an intent extra. writeToParcel writes drawable, name and jsonFileId in that order, and
 * the Parcel constructor reads them back in the same order, so both must change together. There
 * are no setters, so a deck is fixed once built.
 */
package com.branoria.gwentcollection.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;

/**
 * A faction deck: its image, its name and the raw JSON file that holds its cards.
 */
public class Deck implements Parcelable {

    @DrawableRes
    private int drawable;
    private String name;
    @RawRes
    private int jsonFileId;

    /**
     * The resource annotations let lint flag an id of the wrong resource kind passed here.
     */
    public Deck(@DrawableRes int drawable, String name, @RawRes int jsonFileId) {
        this.drawable = drawable;
        this.name = name;
        this.jsonFileId = jsonFileId;
    }

    protected Deck(Parcel in) {
        drawable = in.readInt();
        name = in.readString();
        jsonFileId = in.readInt();
    }

    public static final Creator<Deck> CREATOR = new Creator<Deck>() {
        @Override
        public Deck createFromParcel(Parcel in) {
            return new Deck(in);
        }

        @Override
        public Deck[] newArray(int size) {
            return new Deck[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawable);
        dest.writeString(name);
        dest.writeInt(jsonFileId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public @DrawableRes int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public @RawRes int getJsonFileId() {
        return jsonFileId;
    }
}
