package com.mellavan.ddaddgas.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of fragments with a title each (the product details tabs).
 */
public class ItemTitlePagerAdapter extends OrderListVPAdapter {

    public ItemTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
