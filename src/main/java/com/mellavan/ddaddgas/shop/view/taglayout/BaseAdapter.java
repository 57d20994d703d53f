package com.mellavan.ddaddgas.shop.view.taglayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tag views of a TagLayout.
 */
public abstract class BaseAdapter {

    public abstract int getCount();

    public abstract View getView(int position, ViewGroup parent);
}
