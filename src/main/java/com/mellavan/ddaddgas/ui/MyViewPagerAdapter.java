/*
 * Adapts a list of prebuilt views to a PagerAdapter: the pages are the views themselves, attached
 * on instantiate and detached on destroy, so the same View objects come back as the user scrolls.
 */
package com.mellavan.ddaddgas.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views (GasStationPicActivity, SlideShowView).
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<? extends View> views;

    public MyViewPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must detach a view before it is added
        // again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
