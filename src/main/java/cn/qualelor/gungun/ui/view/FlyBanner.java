/*
 * Shows a list of image URLs as a looping ViewPager with a row of dots along the bottom. The
 * adapter wraps the list in one extra page at each end, page 0 showing the last image and page
 * size + 1 the first, and toRealPosition maps any page back to a list index. setImagesUrl resets
 * everything: it rebuilds the dots, installs a new adapter, jumps to page 1 and schedules
 * autoplay. Autoplay is one delayed message on autoPlayHandler, cancelled on detach and scheduled
 * again on attach, and a tap on an image reports its list index to OnItemClickListener.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片横幅，下方有圆点指示。页面两端各多一页（FlyBannerPageListener 负责无缝跳转），
 * FlyBannerHandler 每 autoPlayInterval 毫秒翻一页。
 */
public class FlyBanner extends RelativeLayout {
    final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Replaced rather than changed in place by setImagesUrl, so later edits to a caller's list do
     * not reach the banner.
     */
    List<String> bannerItems = new ArrayList<String>();
    /**
     * Page index that counts the extra front page, so 1 is the first image.
     */
    int currentPosition;
    /**
     * Delay in milliseconds before each automatic page turn.
     */
    long autoPlayInterval = 4000;
    final FlyBannerHandler autoPlayHandler = new FlyBannerHandler(this);
    private OnItemClickListener itemClickListener;

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new FlyBannerPageListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicatorLayout, params);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(3) is 4.5 + 0.5, which truncates to 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setImagesUrl(List<String> urls) {
        // Cancels any pending turn first so it cannot act on the old list or adapter.
        stopAutoPlay();
        bannerItems = new ArrayList<String>(urls);
        indicatorLayout.removeAllViews();
        // The size > 1 condition gives a single image no dots, and an empty list none.
        for (int i = 0; i < bannerItems.size() && bannerItems.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        // A new adapter each time makes the pager drop pages built for the old list.
        viewPager.setAdapter(new BannerAdapter());
        if (!bannerItems.isEmpty()) {
            currentPosition = 1;
            // Page 1 is the first real image; false jumps without animation so the wrap-around
            // page 0 is never seen on load.
            viewPager.setCurrentItem(1, false);
            switchIndicator(0);
            startAutoPlay();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Page position (with the two extra pages) to banner index. */
    int toRealPosition(int position) {
        int size = bannerItems.size();
        if (size == 0) {
            return 0;
        }
        // With 3 images the pages are 0 to 4: page 0 gives (0 - 1) % 3 = -1, corrected to 2 (the
        // last image), page 4 gives 0, and page 1 gives 0.
        int real = (position - 1) % size;
        return real < 0 ? real + size : real;
    }

    void switchIndicator(int realPosition) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Every dot gets a new drawable; the dot at realPosition gets Color.WHITE and the rest
            // the other fixed color.
            dot.setColor(i == realPosition ? Color.WHITE : 0x80ffffff);
            indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    void startAutoPlay() {
        // Removing first keeps at most one pending turn, so repeated calls from setImagesUrl and
        // attach do not pile up.
        autoPlayHandler.removeMessages(1000);
        // A single image has nothing to turn to, so nothing is scheduled.
        if (bannerItems.size() > 1) {
            autoPlayHandler.sendEmptyMessageDelayed(1000, autoPlayInterval);
        }
    }

    void stopAutoPlay() {
        autoPlayHandler.removeMessages(1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning when the banner is attached again; stopping on detach leaves no pending
        // message for a view off screen.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The two extra pages exist only when there is something to show; an empty list yields
            // 0 pages.
            return bannerItems.isEmpty() ? 0 : bannerItems.size() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int real = toRealPosition(position);
            // Glide keeps its request in the view tag, so the index goes to the listener instead
            imageView.setOnClickListener(new ItemClick(real));
            // The pager expects instantiateItem to add the page to the container and destroyItem
            // to take it out again.
            container.addView(imageView);
            ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                    .setUrl(bannerItems.get(real)).setTarget(imageView).centerCrop().build();
            ImageLoader2.getInstance().display(container.getContext(), options);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class ItemClick implements View.OnClickListener {
        /**
         * Fixed at creation, so a tap always reports the index of the image this page shows,
         * including on the extra pages.
         */
        private final int position;

        ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
