package com.mellavan.ddaddgas.shop.view;

import android.net.Uri;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;

/**
 * Image loader of the picture viewer: local pictures (Uri) and network ones (URL).
 */
public class MyImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        if (uri instanceof Uri) {
            imageView.setImageURI((Uri) uri);
        } else {
            ImageUtils.loadImageView(String.valueOf(uri), imageView);
        }
    }
}
