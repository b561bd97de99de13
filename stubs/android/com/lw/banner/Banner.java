/*
 * Stand-in of the image banner library (not served): pages of images shown through the given
 * loader, turning by themselves when auto-play is on, or the empty image when there are none.
 */
package com.lw.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY = 3000;

    public interface OnItemClickListener {
        void callBack(int position);
    }

    private final ViewPager viewPager;
    private final ImageView emptyView;
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnItemClickListener listener;
    private boolean autoPlay;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        emptyView = new ImageView(context);
        addView(viewPager);
        addView(emptyView);
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
        return this;
    }

    public Banner setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setEmptyImageRes(int resId) {
        emptyView.setImageResource(resId);
        return this;
    }

    public Banner setEmptyImageScaleType(ImageView.ScaleType scaleType) {
        emptyView.setScaleType(scaleType);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Shows the images set so far (or the empty image) and starts turning them. */
    public Banner init() {
        removeCallbacks(turn);
        emptyView.setVisibility(images.isEmpty() ? VISIBLE : GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(getContext(), images.get(position), page);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.callBack(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay && images.size() > 1) {
            postDelayed(turn, DELAY);
        }
        return this;
    }

    public ImageView getEmptyView() {
        return emptyView;
    }

    public ViewPager getBannerViewPager() {
        return viewPager;
    }
}
