/*
 * A FrameLayout holding one ViewPager. initData turns each URL set beforehand into an ImageView
 * page and pairs it with the link at the same index. A Handler created with the view runs the next
 * Runnable, which moves to the following page, wraps around to the first, and posts itself again
 * every 4000 ms. startPlay starts that loop, and destoryBitmaps stops it and clears the drawables.
 */
package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mellavan.ddaddgas.ui.MyViewPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad carousel: one page per image (URL or local file path), turned every few seconds; a tap opens the image's link.
 */
public class SlideShowView extends FrameLayout {

    private static final long INTERVAL = 4000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler();
    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Both arrays start empty, so initData builds no pages until URLs have been set.
     */
    private String[] imageUrls = new String[0];
    private String[] imageLinks = new String[0];

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // This guard avoids a modulo by zero while there are no pages. The runnable still
            // posts itself again either way. For example, with 3 pages on page 2, (2 + 1) % 3 = 0,
            // so it goes back to the first page.
            if (imageViews.size() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrls(String[] urls) {
        imageUrls = urls;
    }

    public void setImageLink(String[] links) {
        imageLinks = links;
    }

    /** Builds the pages from the URLs set before. */
    public void initData() {
        imageViews.clear();
        for (int i = 0; i < imageUrls.length; i++) {
            // The links array may be shorter than the URLs. Pages without a link get null and
            // ignore taps.
            final String link = i < imageLinks.length ? imageLinks[i] : null;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = imageUrls[i];
            ImageLoader.getInstance().displayImage(url != null && url.startsWith("/") ? "file://" + url : url, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(link)) {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                }
            });
            imageViews.add(imageView);
        }
        // A new adapter is set on every call, so calling initData again rebuilds the pages from
        // the current arrays.
        viewPager.setAdapter(new MyViewPagerAdapter(imageViews));
    }

    public void startPlay() {
        // Removing first keeps repeated startPlay calls from queueing several runnables, which
        // would turn the pages faster.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    /** Stops the carousel and lets go of its images. */
    public void destoryBitmaps() {
        handler.removeCallbacks(next);
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(null);
        }
    }
}
