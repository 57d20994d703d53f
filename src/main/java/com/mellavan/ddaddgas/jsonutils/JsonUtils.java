/*
 * Instance methods pass each call straight to a JsonParser built from the constructor argument, so
 * they share its parsed root and its exceptions. Static helpers read one value from a JSONObject
 * or JSONArray. A JSONException there is logged and the result falls back to null, 0 or 0.0, so
 * callers must check for those defaults.
 */
package com.mellavan.ddaddgas.jsonutils;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private JsonParser json;

    /**
     * Throws IllegalArgumentException for an unsupported input type or empty text, as JsonParser
     * does.
     */
    public JsonUtils(Object json) {
        this.json = new JsonParser(json);
    }

    public String getString(String name) throws JSONException {
        return json.getString(name);
    }

    public String getString(String name, int index) throws JSONException {
        return json.getString(name, index);
    }

    public int getInt(String name) throws JSONException {
        return json.getInt(name);
    }

    public int getInt(String name, int index) throws JSONException {
        return json.getInt(name, index);
    }

    public boolean getBoolean(String name) throws JSONException {
        return json.getBoolean(name);
    }

    public boolean getBoolean(String name, int index) throws JSONException {
        return json.getBoolean(name, index);
    }

    public double getFloat(String name) throws JSONException {
        return json.getFloat(name);
    }

    public double getFloat(String name, int index) throws JSONException {
        return json.getFloat(name, index);
    }

    public JSONArray getJsonArray(String name) throws JSONException {
        return json.getJsonArray(name);
    }

    public JSONArray getJsonArray(String name, int index) throws JSONException {
        return json.getJsonArray(name, index);
    }

    public JSONArray getJsonArray() throws JSONException {
        return json.getJsonArray();
    }

    public List<Object> getList() throws JSONException {
        return json.getList();
    }

    public JSONArray listToJsonArray(List<?> json) {
        return this.json.listToJsonArray(json);
    }

    public static String jsonObjectGetString(JSONObject json, String key) {
        try {
            // isNull returns true both for an absent key and for an explicit JSON null, so both
            // come back as null without logging. json itself has no null guard here.
            if (json.isNull(key)) {
                return null;
            }
            return json.getString(key);
        } catch (JSONException e) {
            Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            return null;
        }
    }

    public static JSONArray jsonObjectGetJSONArray(JSONObject json, String key) {
        try {
            if (json.isNull(key)) {
                return null;
            }
            // A value of another type, such as a string, throws JSONException, which is logged and
            // gives null.
            return json.getJSONArray(key);
        } catch (JSONException e) {
            Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            return null;
        }
    }

    public static JSONObject jsonObjectGetJSONObject(JSONObject json, String key) {
        try {
            if (json.isNull(key)) {
                return null;
            }
            return json.getJSONObject(key);
        } catch (JSONException e) {
            Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            return null;
        }
    }

    /**
     * A null array or negative index gives null without logging; an index past the end is logged
     * and also gives null.
     */
    public static JSONObject getJsonObject(JSONArray ja, int i) {
        JSONObject obj = null;
        if (ja != null && i >= 0) {
            try {
                obj = ja.getJSONObject(i);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return obj;
    }

    public static String getJsonArrayToString(JSONArray ja, int i) {
        String obj = null;
        if (ja != null && i >= 0) {
            try {
                // An element that is not a string makes the cast throw ClassCastException, which
                // is logged and yields null.
                obj = (String)ja.get(i);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            } catch (ClassCastException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return obj;
    }

    /**
     * Any parse failure is swallowed silently; null and "" also give null.
     */
    public static JSONObject getJsonObjectBystr(String str) {
        JSONObject jsonobj = null;
        if (str != null && !"".equals(str)) {
            try {
                jsonobj = new JSONObject(str);
            } catch (Exception e) {
            }
        }
        return jsonobj;
    }

    public static JSONObject getJsonObjectBykey(JSONObject jsonobj, String key) {
        JSONObject result = null;
        // A null or empty key returns null without a lookup.
        if (jsonobj != null && key != null && !"".equals(key)) {
            try {
                result = jsonobj.getJSONObject(key);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return result;
    }

    public static JSONArray getJsonArrayByKey(JSONObject jsonobj, String key) {
        JSONArray result = null;
        // A null key passes this check, unlike in getJsonObjectBykey; only "" is rejected.
        if (jsonobj != null && !"".equals(key)) {
            try {
                result = jsonobj.getJSONArray(key);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * A missing key is logged and gives null.
     */
    public static String getJsonStringByKey(JSONObject jsonobj, String key) {
        String result = null;
        if (jsonobj != null && !"".equals(key)) {
            try {
                result = jsonobj.getString(key);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return result;
    }

    public static int getJsonIntBykey(JSONObject json, String key) {
        // A failed lookup returns 0, which cannot be told apart from a stored 0: {} and {"n":0}
        // both give 0.
        int result = 0;
        if (json != null && !"".equals(key)) {
            try {
                result = json.getInt(key);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return result;
    }

    public static double getJsonDoubleByKey(JSONObject json, String key) {
        // As with the int helper, 0.0 is returned on a null object, an empty key or a failed
        // lookup.
        double result = 0.0d;
        if (json != null && !"".equals(key)) {
            try {
                result = json.getDouble(key);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return result;
    }

    public static long getJsonLongByKey(JSONObject json, String key) {
        // 0 is returned on a null object, an empty key or a failed lookup, the same as a stored 0.
        long result = 0;
        if (json != null && !"".equals(key)) {
            try {
                result = json.getLong(key);
            } catch (JSONException e) {
                Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            }
        }
        return result;
    }

}
