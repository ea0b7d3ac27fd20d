package com.obledor.obledor.objs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ein Tracking-Eintrag. MeinErsteFragment and SucheFragment keep lists of it in their saved
 * state as Parcelables; no member is read, so it carries no fields.
 */
public class Tracking implements Parcelable {

    public static final Creator<Tracking> CREATOR = new Creator<Tracking>() {
        @Override
        public Tracking createFromParcel(Parcel in) {
            return new Tracking();
        }

        @Override
        public Tracking[] newArray(int size) {
            return new Tracking[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
