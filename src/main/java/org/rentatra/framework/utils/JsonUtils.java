/*
 * Serializes an object to JSON text with a new Gson each call.
 */
package org.rentatra.framework.utils;

import com.google.gson.Gson;

public class JsonUtils {

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }
}
