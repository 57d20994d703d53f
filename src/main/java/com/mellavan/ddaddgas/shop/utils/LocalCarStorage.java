package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop cart shared by the shop screens (key = SKU code + package size) and the station it belongs
 * to; it can be saved to and restored from the "local_car" preferences.
 */
public class LocalCarStorage {

    private static final String FILE = "local_car";
    private static final String KEY_MAP = "mapCarList";
    private static final String KEY_STN = "stnCode";
    private static final LocalCarStorage INSTANCE = new LocalCarStorage();

    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList = new HashMap<>();
    private String stnCode;

    public static LocalCarStorage getInstance() {
        return INSTANCE;
    }

    public Map<String, NewGoodList2.NewGoodData.NewGoodItems> getMapCarList() {
        return mapCarList;
    }

    public void setMapCarList(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        this.mapCarList = mapCarList;
    }

    public String getStnCode() {
        return stnCode;
    }

    public void setStnCode(String stnCode) {
        this.stnCode = stnCode;
    }

    public void putHashMapData(Context context) {
        prefs(context).edit().putString(KEY_MAP, new Gson().toJson(mapCarList)).putString(KEY_STN, stnCode).apply();
    }

    /**
     * Loads the saved cart into the current map object and the saved station code.
     */
    public void restoreHashMapData(Context context) {
        SharedPreferences sp = prefs(context);
        Map<String, NewGoodList2.NewGoodData.NewGoodItems> saved = new Gson().fromJson(sp.getString(KEY_MAP, null),
                new TypeToken<HashMap<String, NewGoodList2.NewGoodData.NewGoodItems>>() {
                }.getType());
        if (saved != null) {
            mapCarList.clear();
            mapCarList.putAll(saved);
        }
        stnCode = sp.getString(KEY_STN, stnCode);
    }

    public void clearLocalCarCache(Context context) {
        prefs(context).edit().remove(KEY_MAP).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
