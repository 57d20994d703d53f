/*
 * Resolves each banner slide to a URL and hands it to ImageUtils.loadImageView. A null or String
 * slide is used as is. Any other object is turned into a Gson tree and searched for the first URL
 * field.
 */
package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.shop.view.banner.ImageLoaderInterface;

/**
 * Banner image loader: a slide is an image URL, or a bean whose imgPath, imgUrl or image field holds
 * one.
 */
public class GlideImageLoader<T> implements ImageLoaderInterface {

    /**
     * Order matters: a bean with both imgPath and imgUrl uses imgPath.
     */
    private static final String[] URL_FIELDS = {"imgPath", "imgUrl", "image"};

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageUtils.loadImageView(urlOf(path), imageView);
    }

    private static String urlOf(Object path) {
        if (path == null || path instanceof String) {
            return (String) path;
        }
        JsonElement tree = new Gson().toJsonTree(path);
        if (tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            for (String field : URL_FIELDS) {
                // Only primitive values count, so a nested object under a name is skipped and the
                // next name is tried; with none found the result is null.
                if (object.has(field) && object.get(field).isJsonPrimitive()) {
                    return object.get(field).getAsString();
                }
            }
        }
        return null;
    }
}
