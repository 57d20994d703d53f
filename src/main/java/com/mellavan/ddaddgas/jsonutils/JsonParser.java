/*
 * Takes JSON as a String, InputStream or byte array, turns it into text in jsonStr, and parses it
 * once into a JSONArray or JSONObject kept in objectOfJson. The name-only getters cast the root to
 * JSONObject, and the name-plus-index getters cast it to JSONArray and read from the element at
 * that index. The wrong root type throws ClassCastException. getList returns an array's elements,
 * or wraps an object root in a one-element list. Parse errors are logged rather than thrown, which
 * leaves objectOfJson null.
 */
package com.mellavan.ddaddgas.jsonutils;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private String jsonStr;
    private Object objectOfJson;

    /**
     * The order is required: analytic reads the jsonStr that transformToJson fills. An unsupported
     * input type throws IllegalArgumentException.
     */
    public JsonParser(Object json) {
        transformToJson(json);
        analytic();
    }

    public String getString(String name) throws JSONException {
        return ((JSONObject)objectOfJson).getString(name);
    }

    /**
     * For [{"a":"x"}], getString("a", 0) returns "x"; a missing index or name throws
     * JSONException.
     */
    public String getString(String name, int index) throws JSONException {
        return ((JSONArray)objectOfJson).getJSONObject(index)
                .getString(name);
    }

    public int getInt(String name) throws JSONException {
        return ((JSONObject)objectOfJson).getInt(name);
    }

    public int getInt(String name, int index) throws JSONException {
        return ((JSONArray)objectOfJson).getJSONObject(index).getInt(name);
    }

    public boolean getBoolean(String name) throws JSONException {
        return ((JSONObject)objectOfJson).getBoolean(name);
    }

    public boolean getBoolean(String name, int index) throws JSONException {
        return ((JSONArray)objectOfJson).getJSONObject(index)
                .getBoolean(name);
    }

    /**
     * Returns a double through getDouble despite its name.
     */
    public double getFloat(String name) throws JSONException {
        return ((JSONObject)objectOfJson).getDouble(name);
    }

    public double getFloat(String name, int index) throws JSONException {
        return ((JSONArray)objectOfJson).getJSONObject(index)
                .getDouble(name);
    }

    public JSONArray getJsonArray(String name) throws JSONException {
        return ((JSONObject)objectOfJson).getJSONArray(name);
    }

    public JSONArray getJsonArray(String name, int index) throws JSONException {
        return ((JSONArray)objectOfJson).getJSONObject(index)
                .getJSONArray(name);
    }

    /**
     * Parses the raw jsonStr again on each call, apart from objectOfJson, so each call builds a
     * new JSONArray.
     */
    public JSONArray getJsonArray() throws JSONException {
        return new JSONArray(jsonStr);
    }

    public List<Object> getList() throws JSONException {
        List<Object> jsons;
        if (objectOfJson instanceof JSONArray) {
            jsons = this.jsonArrayToList();
        } else if (objectOfJson instanceof JSONObject) {
            jsons = this.jsonObjectToList();
        } else {
            // Reached when parsing failed and objectOfJson is null; the caller gets an empty list.
            jsons = new ArrayList<Object>();
        }
        return jsons;
    }

    /**
     * Each element is put as it is, in list order.
     */
    public JSONArray listToJsonArray(List<?> jsons) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < jsons.size(); i++) {
            jsonArray.put(jsons.get(i));
        }
        return jsonArray;
    }

    private void transformToJson(Object json) {
        if (json instanceof String) {
            jsonStr = json.toString();
        } else if (json instanceof InputStream) {
            jsonStr = inputStreamToString((InputStream)json);
        } else if (json instanceof byte[]) {
            byte[] tmp = (byte[])json;
            // Decoded with the platform default charset.
            jsonStr = new String(tmp);
        } else {
            throw new IllegalArgumentException("UnKnow Type for Json");
        }
    }

    private String inputStreamToString(InputStream is) {
        int buffer = 0;
        // The stream is read one byte at a time into a 1 MiB buffer. When the buffer is full it is
        // appended whole and the byte that did not fit starts it again. For example, 1,048,577
        // bytes give one full flush and a final one-byte append.
        byte[] bByte = new byte[1024 * 1024];
        int i = 0;
        StringBuffer sbString = new StringBuffer();
        try {
            while ((buffer = is.read()) != -1) {
                if (i < bByte.length) {
                    bByte[i] = (byte)buffer;
                    i++;
                } else {
                    sbString.append(new String(bByte));
                    bByte[0] = (byte)buffer;
                    i = 1;
                }
            }
            if (i > 0) {
                // only the bytes filled since the last flush
                sbString.append(new String(bByte, 0, i));
            }
        } catch (Exception e) {
            Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
            // A read failure is rethrown, so the constructor fails instead of parsing partial
            // text.
            throw new IllegalArgumentException("Unable to read Json stream", e);
        }
        return sbString.toString();
    }

    private Object analytic() {
        try {
            // Empty text throws IllegalArgumentException, which is not caught here because only
            // JSONException is.
            if (jsonStr.length() < 1) {
                throw new IllegalArgumentException("Original Data is null");
            }
            // Only the first character after a byte order mark and leading whitespace is checked.
            // Any other first character leaves objectOfJson null, and every getter then throws
            // NullPointerException.
            String text = jsonStr.startsWith("\uFEFF") ? jsonStr.substring(1) : jsonStr;
            text = text.trim();
            if (text.startsWith("[")) {
                return objectOfJson = new JSONArray(text);
            } else if (text.startsWith("{")) {
                return objectOfJson = new JSONObject(text);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; objectOfJson stays null and the getters then fail.
            Log.e("com.mellavan.mssclientcrm", e.getMessage(), e);
        }
        return null;
    }

    private List<Object> jsonArrayToList() throws JSONException {
        List<Object> list = new ArrayList<Object>();
        Object value;
        JSONArray jsonarray = (JSONArray)objectOfJson;
        for (int i = 0; i < jsonarray.length(); i++) {
            // Values stay as org.json gives them: nested JSONObject or JSONArray, String, number,
            // Boolean or JSONObject.NULL.
            value = jsonarray.get(i);
            list.add(value);
        }
        return list;
    }

    private List<Object> jsonObjectToList() {
        List<Object> list = new ArrayList<Object>();
        // An object root is not split into its fields; the list holds the JSONObject itself.
        list.add(objectOfJson);
        return list;
    }
}
