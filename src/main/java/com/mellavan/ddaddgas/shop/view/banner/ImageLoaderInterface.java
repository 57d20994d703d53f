package com.mellavan.ddaddgas.shop.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one slide's image into its ImageView.
 */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
