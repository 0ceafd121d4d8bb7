/*
 * Turns a latitude and longitude into at most one postal address through the platform Geocoder,
 * using the device's current locale.
 */
package com.prinevia.dept;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class RxLocationUtils {

    /**
     * The address at a position, or null when the geocoder knows none.
     */
    public static Address getAddress(Context context, double latitude, double longitude) {
        try {
            // The lookup is blocking and can do network I/O, so call it off the main thread. A
            // null list, an empty list (no match) and an IOException all end in the null return.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            Log.e("RxLocationUtils", e.toString());
        }
        return null;
    }
}
