/*
 * Shows a list of image paths as full-screen pages in a ViewPager, starting at a given index, with
 * each page a PhotoView filled by ImageLoader2. The field pos holds the page on screen. It starts
 * from the arguments, BigImagePageListener updates it, and it drives both the "n/total" counter
 * and saveImage. A tap on a photo goes back, and a long press opens an ImageMenuPopup whose save
 * item downloads the current path into LocalConfig.SAVE_PATH. The adapter and the listeners reach
 * this fragment through the adapter's fragment field and through package-private members.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.publish.album.PhotoView;
import cn.qualelor.gungun.ui.view.ImageMenuPopup;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.io.File;
import java.util.ArrayList;

public class BigImageFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String PATHS_KEY = "paths";
    public static final String POS_KEY = "pos";

    private TextView pageCountView;
    private ImageView deleteView;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private ArrayList<String> paths;
    private ImageMenuPopup menuDialog;
    private View rootView;
    /**
     * Zero-based index into paths of the page now shown; it is package-private so
     * BigImagePageListener can write it.
     */
    int pos;
    protected String tag = "UniversalBigImageFragment";

    /**
     * The fragment must be built here so that onCreate finds paths and pos; pos is the zero-based
     * page opened first.
     */
    public static BigImageFragment newInstance(ArrayList<String> paths, int pos) {
        BigImageFragment fragment = new BigImageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PATHS_KEY, paths);
        bundle.putInt(POS_KEY, pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
        Bundle bundle = getArguments();
        // Without arguments, paths stays null and pos stays 0.
        if (bundle != null) {
            paths = bundle.getStringArrayList(PATHS_KEY);
            pos = bundle.getInt(POS_KEY);
        }
    }


    @Override
    protected View createView() {
        rootView = inflateView(R.layout.fragment_big_image);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        pageCountView =  (TextView) rootView.findViewById(R.id.tv_page_count);
        // This has to run after pageCountView is looked up because it writes to it; at this point
        // pos is still the start index from the arguments.
        updatePageCount();
        deleteView = (ImageView) rootView.findViewById(R.id.iv_delete);
        deleteView.setVisibility(View.GONE);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_images);
        // Keeps two pages on each side of the current one alive, so at most five PhotoViews exist
        // at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new BigImagePageListener(this));
        adapter = new ImagePagerAdapter(getContext(), paths);
        viewPager.setAdapter(adapter);
        // Jumps to the start page; the counter already matches pos from the call above.
        viewPager.setCurrentItem(pos);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Shows the one-based position over the total, e.g. pos 0 with three paths gives "1/3"; a null
     * list or a single image leaves the text empty.
     */
    final void updatePageCount(){
        if (paths != null && paths.size() > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append(pos + 1).append("/").append(paths.size());
            pageCountView.setText(builder.toString());
        } else {
            pageCountView.setText("");
        }
    }

    /**
     * Pages hold the very list the fragment holds, so both sides see the same entries.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        // Outer fragment, used by the page listeners
        final BigImageFragment fragment = BigImageFragment.this;
        private ArrayList<String> paths;
        private Context context;

        public ImagePagerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // is enough.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a fresh view for the path at position, and destroyItem removes it
            // again.
            PhotoView imageView = new PhotoView(context);
            ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                    .setUrl(paths.get(position))
                    .setTarget(imageView)
                    .build();
            ImageLoader2.getInstance().display(context, options);
            container.addView(imageView);
            // The listeners get the adapter so they can reach the outer fragment through its
            // fragment field.
            imageView.setOnViewTapListener(new PhotoTapListener(this));
            imageView.setOnLongClickListener(new PhotoLongClickListener(this));
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
            // notifyDataSetChanged instead of keeping the old views.
            return POSITION_NONE;
        }

    }

    final void saveImage(){
        String path = paths.get(pos);
        File file = new File(path);
        // A path that already exists as a local file is not downloaded again and only triggers a
        // toast; otherwise the path is fetched with a GET request.
        if (file.exists()) {
            Toast.makeText(_mActivity, "图片已存在", Toast.LENGTH_SHORT).show();
        } else {
            // The file name is the current time in milliseconds plus ".jpg", e.g. 123456 ms gives
            // "123456.jpg".
            HttpClient.get().url(path).build()
                    .execute(new ImageSaveCallback(this, LocalConfig.SAVE_PATH, System.currentTimeMillis() + ".jpg"));
        }
    }

    final void showMenu(){

        // A new popup is built on each long press, and its save item calls back into saveImage.
        menuDialog = new ImageMenuPopup(_mActivity);
        menuDialog.setOnMenuItemListener(new SaveImageClickListener(this));
        // rootView is set in createView; before that, the popup is built but not shown.
        if (rootView != null) {
            menuDialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


}
