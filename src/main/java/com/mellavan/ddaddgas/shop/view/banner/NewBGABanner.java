/*
 * A ViewPager whose pages are plain center-cropped ImageViews: setAdapter stores the fill
 * callback, and setData installs a PagerAdapter over the models list. Each page is created empty
 * and added to the container, then passed to the stored Adapter with its model and position to be
 * filled.
 */
package com.mellavan.ddaddgas.shop.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * An image banner turned by hand: one ImageView page per model, filled by the Adapter.
 */
public class NewBGABanner extends ViewPager {

    /**
     * V is the page view type and M the model type; the banner itself and the page index are
     * passed as well.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(NewBGABanner banner, V itemView, M model, int position);
    }

    private Adapter<ImageView, Object> itemAdapter;

    public NewBGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages only turn by hand here, whatever is asked.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
    }

    /**
     * Overloads ViewPager.setAdapter with the fill callback; the raw Adapter is assigned to the
     * ImageView/Object form, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        itemAdapter = adapter;
    }

    public <M> void setData(final List<M> models, List<String> tips) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null models list gives zero pages.
                return models == null ? 0 : models.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The view is attached before it is filled, so the callback sees it already in the
                // container.
                container.addView(view);
                if (itemAdapter != null) {
                    // The callback is read when each page is created, so a setAdapter after
                    // setData still fills pages that are built later.
                    itemAdapter.fillBannerItem(NewBGABanner.this, view, models.get(position), position);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }
}
