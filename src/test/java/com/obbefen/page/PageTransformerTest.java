package com.obbefen.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The README's example: a transformer set on a ViewPager changes the pages while it is dragged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageTransformerTest {

    private final List<View> pages = new ArrayList<>();
    private ViewPager pager;

    /** Three pages, all laid out; then a drag a quarter page to the left: positions -0.25, 0.75, 1.75. */
    private void dragQuarterPage(ViewPager.PageTransformer transformer) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new ViewPager(activity);
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                pages.add(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setPageTransformer(false, transformer);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages.size());
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 4f);
    }

    @Test
    public void zoomFadeShrinksAndFadesThePagesBesideTheCentre() {
        dragQuarterPage(new ZoomFadeTransformer());
        float width = pager.getWidth();
        View left = pages.get(0), right = pages.get(1), far = pages.get(2);
        // at -0.25: three quarters of the size and of the opacity, held in place
        assertEquals(0.75f, left.getScaleX(), 1e-4);
        assertEquals(0.75f, left.getAlpha(), 1e-4);
        assertEquals(width / 4, left.getTranslationX(), 1e-3);
        // at 0.75: a quarter, stacked under the current page
        assertEquals(0.25f, right.getScaleY(), 1e-4);
        assertEquals(0.25f, right.getAlpha(), 1e-4);
        assertEquals(-width * 0.75f, right.getTranslationX(), 1e-3);
        // beyond 1: hidden, left where the pager put it
        assertEquals(0f, far.getAlpha(), 1e-4);
        assertEquals(0f, far.getTranslationX(), 1e-4);
    }

    @Test
    public void cardStackScalesOnlyThePagesWithinOnePosition() {
        dragQuarterPage(new CardStackTransformer());
        View left = pages.get(0), far = pages.get(2);
        // at -0.25 the scale stops at 0.85, which maps to alpha 0.5
        assertEquals(0.85f, left.getScaleX(), 1e-4);
        assertEquals(0.5f, left.getAlpha(), 1e-4);
        // at 1.75 the page keeps its full size and opacity
        assertEquals(1f, far.getScaleX(), 1e-4);
        assertEquals(1f, far.getAlpha(), 1e-4);
    }
}
