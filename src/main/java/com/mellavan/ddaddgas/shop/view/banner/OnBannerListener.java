package com.mellavan.ddaddgas.shop.view.banner;

/**
 * Tap on a slide of a Banner.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
