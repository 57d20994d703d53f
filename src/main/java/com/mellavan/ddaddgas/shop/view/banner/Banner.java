/*
 * A ViewPager set up through chained setters and then start(), which installs a PagerAdapter that
 * reads the shared images list and the imageLoader and listener fields. Each page is a new
 * center-cropped ImageView that is handed to the loader and set to report its position when
 * tapped. The adapter reads these fields as pages are built, so a loader or listener set after
 * start() applies to pages created after that.
 */
package com.mellavan.ddaddgas.shop.view.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable row of images (one page per slide), built by start() from the slides, the image loader
 * and the tap listener set before it. Indicator gravity and style are kept as given.
 */
public class Banner extends ViewPager {

    /**
     * Filled by setImages; this same list is what the adapter counts and indexes.
     */
    private final List<Object> images = new ArrayList<>();
    private OnBannerListener listener;
    private ImageLoaderInterface imageLoader;
    private int indicatorGravity;
    private int bannerStyle;

    public Banner(@NonNull Context context) {
        super(context);
    }

    public Banner(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> imageList) {
        // Clearing first replaces the previous slides rather than adding to them.
        images.clear();
        images.addAll(imageList);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.bannerStyle = style;
        return this;
    }

    public Banner start() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero slides give an empty pager.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a loader the page stays blank but still exists and can be tapped.
                if (imageLoader != null) {
                    imageLoader.displayImage(container.getContext(), images.get(position), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the adapter index captured when the page was built, e.g.
                            // the third slide reports 2.
                            listener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are not reused: the destroyed ImageView is dropped, and a new one is built
                // if that position comes back.
                container.removeView((View) object);
            }
        });
        return this;
    }
}
