/*
 * Two thin JSON helpers: one reads a single field as text through org.json, the other parses a
 * whole text into any Type through Gson.
 */
package proj.zs.com.hshs.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * The app's JSON helper.
 */
public class JsonUtil {

    /**
     * The value of one field of a JSON object as text (an object or array as its JSON), null when
     * there is no such field.
     */
    public static String getFieldValue(String json, String key) {
        try {
            return new JSONObject(json).getString(key);
        } catch (JSONException e) {
            // Invalid JSON text also ends here and gives null.
            return null;
        }
    }

    /**
     * Returns Object, so the caller casts it to the Type it passed.
     */
    public static Object parseJsonToList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
