/*
 * Text variant of KoroPublishFragment: onViewsReady finds the title EditText inside explainLayout
 * and adds a ContentHolder's view to contentLayout, and the overrides read the title and content
 * back from those two. A loaded draft's content goes into the holder through onDraftApplied. A
 * fragment result with request code 15 replaces the content and recomputes overLimit before
 * resyncing the publish checkbox.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.publish.editor.ContentHolder;

/**
 * 绘本内容-文本发布（包括草稿编辑）
 */
public class PublishWordFragment extends KoroPublishFragment implements View.OnClickListener{
    protected String logTag = "KoroPublishWordFragment";
    private boolean firstLoad = true;

    private ContentHolder wordModule;
    private EditText titleEdit;

    private boolean overLimit;

    public static PublishWordFragment newInstance() {
        PublishWordFragment publishWordFragment = new PublishWordFragment();
        return publishWordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // explain layout
        titleEdit = (EditText) explainLayout.findViewById(R.id.publish_et_workTitle);

        Fragment parentFrag = this.getParentFragment();
        // The holder is hosted by the parent fragment when it is a BaseFragment, otherwise by this
        // fragment.
        if (parentFrag instanceof BaseFragment && parentFrag != null) {
            BaseFragment parentBase = (BaseFragment) parentFrag;
            wordModule = new ContentHolder(contentLayout, parentBase, null);
        } else {
            wordModule = new ContentHolder(contentLayout, this, null);
        }
        contentLayout.addView(wordModule.getView());
    }

    protected void onDraftApplied() {
        super.onDraftApplied();
        setContent(draft.getContent());
    }

    public void setContent(String content) {
        wordModule.setData(content);
    }

    protected String getContentText() {
        return wordModule.getContent();
    }

    protected String getTitleText() {
        return titleEdit.getText().toString();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 15) {
            String content = data.getString("workContent");
            // The content is passed on even when null; the limit check and checkbox sync below run
            // only for non-null text.
            setContent(content);
            if (content != null) {
                // 233 characters or more count as over the limit: a length of 233 gives true, 232
                // gives false.
                if (content.length() >= 233) {
                    overLimit = true;
                } else {
                    overLimit = false;
                }
                syncPublishCheckbox();
            }
        }
    }

}
