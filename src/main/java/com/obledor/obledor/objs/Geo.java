package com.obledor.obledor.objs;

import java.io.Serializable;

/**
 * Der Ort einer Group: Stadt und Koordinaten.
 */
public class Geo implements Serializable {

    private String city;
    private float latitude = 0f;
    private float longitude = 0f;

    public Geo() {
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
}
