/*
 * Sendungen is one show entry with id, label, serial, key, image URL and a checked flag, and
 * implements Parcelable so Android can pass it in Intents and Bundles. The Parcel constructor and
 * writeToParcel read and write the same six values in the same order, and CREATOR lets Android
 * rebuild instances from a Parcel.
 */
package com.obledor.obledor.objs;

import android.os.Parcel;
import android.os.Parcelable;

public class Sendungen implements Parcelable {

    private String id;
    private String lable;
    private String serial;
    private String key;
    private String imageUrl;
    private boolean isChecked = false;

    public Sendungen() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, lable, serial, key, imageUrl, then
     * the checked byte; adding a field means changing both in step.
     */
    protected Sendungen(Parcel in) {
        id = in.readString();
        lable = in.readString();
        serial = in.readString();
        key = in.readString();
        imageUrl = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, matching the writeByte call
        // below.
        isChecked = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name to create single instances and arrays from
     * a Parcel.
     */
    public static final Creator<Sendungen> CREATOR = new Creator<Sendungen>() {
        @Override
        public Sendungen createFromParcel(Parcel in) {
            return new Sendungen(in);
        }

        @Override
        public Sendungen[] newArray(int size) {
            return new Sendungen[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLable() {
        return lable == null ? "" : lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // imageUrl and isChecked are left out of this text.
        return "Sendungen{" +
                "id='" + id + '\'' +
                ", lable='" + lable + '\'' +
                ", serial='" + serial + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(lable);
        dest.writeString(serial);
        dest.writeString(key);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
