/*
 * Shows a work's cover page: the title, the cover image loaded from ApiConfig's picture CDN prefix
 * plus the work's cover value, and its tags as white labels in a FlowLayout. The work info and an
 * animationEnd flag come from the arguments. When the flag is true, the cover is filled in
 * onActivityCreated. loadData also fills it and then sets the flag. The back button hands off to
 * the activity, and the next button asks a parent ReadFragment to select page 1.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class CoverFragment extends BaseFragment {

    private WorkTotalInfo workInfo;
    private ImageView coverView;
    private TextView titleView;
    private FrameLayout labelsContainer;
    private boolean animationEnd;
    private ImageView nextButton;
    protected String tag = "CoverFragment";

    /**
     * animationEnd is unboxed by putBoolean, so it must not be null; the work info travels as a
     * Serializable.
     */
    public static CoverFragment newInstance(Boolean animationEnd, WorkTotalInfo workInfo) {
        CoverFragment fragment = new CoverFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("work_total_info", workInfo);
        bundle.putBoolean("animation_end", animationEnd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so this fragment has to be created through
        // newInstance.
        workInfo = (WorkTotalInfo) bundle.getSerializable("work_total_info");
        animationEnd = bundle.getBoolean("animation_end");
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_cover);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.fl_back).setOnClickListener(new CoverBackClickListener(this));
        labelsContainer =  (FrameLayout) view.findViewById(R.id.ll_labels_content);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        coverView = (ImageView) view.findViewById(R.id.iv_cover);
        nextButton = (ImageView) view.findViewById(R.id.iv_next);
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the cover straight away only when the caller passed animationEnd as true.
        if (animationEnd) {
            showCover();
        }
    }

    @Override
    protected void loadData() {
        // Afterwards animationEnd is true, so the cover counts as shown.
        showCover();
        animationEnd = true;
    }

    private void showCover() {
        if (workInfo == null) {
            // Without work info, the title, image and tags all stay empty.
            return;
        }
        showTags();
        // A null or empty title is shown as an empty string.
        String title = TextUtils.isEmpty(workInfo.title) ? "" : workInfo.title;
        titleView.setText(title);
        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setUrl(ApiConfig.picCdn.getPic_cdn() + workInfo.cover)
                .setPlaceholderRes(0)
                .setType(2)
                .centerCrop()
                .setTarget(coverView)
                .build();
        ImageLoader2.getInstance().display(_mActivity, options);
    }

    private void showTags() {
        // A null or empty tag list adds nothing to the labels container.
        if (workInfo.tag_info == null || workInfo.tag_info.size() == 0) {
            return;
        }
        List<Tag> tagList = workInfo.tag_info;
        FlowLayout flowLayout = new FlowLayout(_mActivity);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int vSpace = (int) _mActivity.getResources().getDimension(R.dimen.space_15);
        int hSpace = (int) _mActivity.getResources().getDimension(R.dimen.space_10);
        flowLayout.setVerticalSpacing(vSpace);
        flowLayout.setHorizontalSpacing(hSpace);
        for (int i  = 0; i < tagList.size(); i++) {
            // Each tag gets its own inflated label_white TextView, holding that tag's name.
            TextView textView = (TextView) View.inflate(_mActivity, R.layout.label_white, null);
            textView.setText(tagList.get(i).tag_name);
            flowLayout.addView(textView);
        }
        // A new FlowLayout is added to the container on every call.
        labelsContainer.addView(flowLayout);
    }

}
