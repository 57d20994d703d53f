package com.mellavan.ddaddgas.utils;

import android.content.Context;

import com.dratatec.basic.utils.LazyImageDownloader2;

/**
 * The app's name for the base library's lazy image downloader.
 */
public class ImageDownloader2 extends LazyImageDownloader2 {

    public ImageDownloader2(Context context, int threadNum) {
        super(context, threadNum);
    }
}
