/*
 * Displays images from shop URLs with Universal Image Loader. Both public methods pass the URL
 * through ServerSetting.url and get the loader from loader, which initializes the global loader
 * once with a default configuration.
 */
package com.mellavan.ddaddgas.shop.utils;

import android.widget.ImageView;

import com.dratatec.basic.conn.ServerSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Network images of the shop, loaded with Universal Image Loader (set up on first use).
 */
public class ImageUtils {

    public static void loadImageWithError(String url, int errorRes, ImageView imageView) {
        // The error resource covers both a failed load and an empty URI, and results are cached in
        // memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(errorRes).showImageForEmptyUri(errorRes)
                .cacheInMemory(true).cacheOnDisk(true).build();
        loader(imageView).displayImage(ServerSetting.url(url), imageView, options);
    }

    public static void loadImageView(String url, ImageView imageView) {
        // Uses the loader's default display options, so there is no error image.
        loader(imageView).displayImage(ServerSetting.url(url), imageView);
    }

    private static ImageLoader loader(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application context keeps the global loader from holding on to the view's
            // activity.
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        return loader;
    }
}
