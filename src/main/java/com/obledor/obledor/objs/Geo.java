/*
 * Holds the city and the coordinates of a Group; each coordinate is 0 until its setter runs, and
 * no field is read back by a method of this class.
 */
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
}
