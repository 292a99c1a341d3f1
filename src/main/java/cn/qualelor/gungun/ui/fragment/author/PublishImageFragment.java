/*
 * Image-stream variant of KoroPublishFragment: after the base views exist, onViewsReady replaces
 * contentLayout's children with an ImagePanel and puts an ExplanationHolder's view into
 * explainLayout. getImagePaths and getTitleText read the current images and title back from those
 * two modules, and onDraftApplied pushes a loaded draft's paths and title into them. Activity and
 * fragment results are forwarded to the modules once they exist, and image changes flow through
 * PublishImageListener into ready and syncPublishCheckbox.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.publish.editor.ExplanationHolder;
import cn.qualelor.gungun.ui.fragment.publish.editor.ImagePanel;

/**
 * 绘本内容-图片流发布（包括草稿编辑）
 */
public class PublishImageFragment extends KoroPublishFragment implements View.OnClickListener{
    protected String logTag = "KoroPublishImgFragment";
    private boolean firstLoad = true;

    private ImagePanel imageModule;
    private ExplanationHolder publishModule;

    boolean ready;

    public static PublishImageFragment newInstance() {
        PublishImageFragment fragment = new PublishImageFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Any views already in contentLayout are cleared before the image panel is built on it.
        contentLayout.removeAllViews();
        imageModule = new ImagePanel(this, contentLayout);
        imageModule.setListener(new PublishImageListener(this));

        Fragment parentFragment = this.getParentFragment();
        BaseFragment superFragment = this;
        // The explanation holder is hosted by the parent fragment when it is a BaseFragment;
        // instanceof is false for null, so a missing parent keeps this fragment as host.
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            superFragment = (BaseFragment) parentFragment;
        }
        publishModule = new ExplanationHolder(getView(), superFragment, null);

        explainLayout.removeAllViews();
        explainLayout.addView(publishModule.getView());
    }

    protected void onDraftApplied() {
        // Relies on onViewsReady having created both modules; the count is refreshed only after
        // the new paths are set.
        super.onDraftApplied();
        imageModule.setImagePaths(draft.getPath());
        imageModule.refreshCount();
        publishModule.setExplanation(draft.getTitle());
    }

    protected List<String> getImagePaths() {
        return imageModule.getImagePaths();
    }

    protected String getTitleText() {
        return publishModule.getExplanation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive before onViewsReady has built the modules, so each forward checks for
        // null first.
        if (imageModule != null) {
            imageModule.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (imageModule != null) {
            imageModule.handleFragmentResult(requestCode, resultCode, data);
        }
        if (publishModule != null) {
            publishModule.onResultBundle(requestCode, resultCode, data);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }
}
