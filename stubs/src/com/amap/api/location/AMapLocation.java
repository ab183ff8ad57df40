// Stand-in for AMap's location fix, read from a setting "latitude,longitude,city,address".
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String address;
    private final AMapLocException exception;

    AMapLocation(String provider, String setting) {
        super(provider);
        String[] parts = setting == null ? new String[0] : setting.split(",", 4);
        exception = new AMapLocException(parts.length == 4 ? 0 : 12);
        if (parts.length == 4) {
            setLatitude(Double.parseDouble(parts[0].trim()));
            setLongitude(Double.parseDouble(parts[1].trim()));
            city = parts[2];
            address = parts[3];
        }
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
