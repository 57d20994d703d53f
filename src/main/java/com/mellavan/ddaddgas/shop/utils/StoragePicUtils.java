package com.mellavan.ddaddgas.shop.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures kept for an application, in the order they are shown.
 */
public class StoragePicUtils {

    private static final StoragePicUtils INSTANCE = new StoragePicUtils();
    private final List<String> pictures = new ArrayList<>();

    public static StoragePicUtils getInstance() {
        return INSTANCE;
    }

    public void removeFromListList(int position) {
        if (position < pictures.size()) {
            pictures.remove(position);
        }
    }
}
