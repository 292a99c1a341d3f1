/*
 * Text form of WorkItemView: createView inflates the words layout and keeps references to the
 * author, time, tag, title and content views, and getData, run from the base constructor, binds a
 * given Work or fetches one by id through WorkWordsCallback. bindWork fills avatar, name, time,
 * tags, title and text, then reports the work to the selection listener. Taps on the avatar or
 * name open that author's home page, started from the grandparent fragment when there is one.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.helper.OnWorkSelectListener;
import cn.qualelor.gungun.ui.helper.TagLayoutHelper;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

public class WorkWordsView extends WorkItemView implements View.OnClickListener {
    private ImageView headImage; //头像
    private TextView nameView; //名字
    private TextView timeView; //时间
    private FrameLayout labelsContainer; //标签容器
    private TextView description; //描述
    private TextView titleView; //标题
    private TextView wordContent; //文本内容

    public WorkWordsView(Context context, BaseFragment parentFragment, WorkInfo workInfo, int position, Work work, OnWorkSelectListener listener) {
        super(context, parentFragment, workInfo, position, work, listener);
    }

    @Override
    protected View createView() {
        // Assigns the inherited contentView here as well; the base constructor then stores the
        // same returned view and adds it.
        contentView = LayoutInflater.from(context).inflate(R.layout.page_koro_words, null);
        headImage = (ImageView) contentView.findViewById(R.id.iv_head);
        nameView = (TextView) contentView.findViewById(R.id.tv_name);
        headImage.setOnClickListener(this); //进入主页
        nameView.setOnClickListener(this); //进入主页

        timeView = (TextView) contentView.findViewById(R.id.tv_time);
        labelsContainer = (FrameLayout) contentView.findViewById(R.id.fl_labels_content);
        description = (TextView) contentView.findViewById(R.id.tv_description);
        // The description view stays hidden; nothing in this class shows it.
        description.setVisibility(GONE);
        wordContent = (TextView) contentView.findViewById(R.id.tv_word_content);
        titleView = (TextView) contentView.findViewById(R.id.tv_word_title);
        return contentView;
    }

    @Override
    protected void getData() {
        // The child views exist here because createView ran earlier in the base constructor; with
        // no work and no workInfo the page stays empty.
        if (work != null) {
            bindWork();
        } else if (workInfo != null) {
            int userId = AppUtils.getAppContext(getContext()).getUserId();
            WorkWordsCallback callback = new WorkWordsCallback(this, getContext(), new WorkWordsTypeToken(this).getType());
            HttpClient.post().url(ApiConfig.WORK_URL)
                    .addParam("userid", String.valueOf(userId))
                    .addParam("work_id", String.valueOf(workInfo.work_id))
                    .build().execute(callback);
        }
    }

    final void bindWork() {
        if (work != null) {
            // 头像
            String headUrl = ApiConfig.picCdn.getHead_cdn() + work.head;
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setUrl(headUrl).setTarget(headImage).setSize(2).centerCrop().build();
            ImageLoader2.getInstance().display(getContext(), options);
            nameView.setText(TextUtils.isEmpty(work.username) ? "" : work.username);
            timeView.setText(StringUtils.formatTime(work.ctime));

            //标签布局
            final int itemPadding = (int) context.getResources().getDimension(R.dimen.space_15);
            final int vPadding = (int) context.getResources().getDimension(R.dimen.space_10);
            // Tags are bound only when a host fragment was given.
            if (parentFragment != null) {
                TagLayoutHelper.bindTags(parentFragment, context, labelsContainer, work.tag_info, itemPadding, vPadding);
            }

            // A null or empty title hides the title view.
            if (TextUtils.isEmpty(work.title)) {
                //无标题
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(work.title);
            }

            wordContent.setText(TextUtils.isEmpty(work.content) ? "" : work.content);

            if (refreshListener != null) {
                refreshListener.onWorkSelected(this.position, work);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the avatar and the name lead to the same profile; clicks before a work is loaded
        // are ignored.
        if (work != null && (id == R.id.iv_head
                || id == R.id.tv_name)) {
            OtherHomePageFragment profile = OtherHomePageFragment.newInstance(String.valueOf(work.userid));
            showUserProfile(profile);
        }
    }

    /**
     * Starts the profile from the grandparent fragment when it is a BaseFragment, otherwise from
     * the hosting fragment; with no host or no fragment nothing happens.
     */
    private void showUserProfile(BaseFragment fragment) {
        if (parentFragment != null && fragment != null) {
            BaseFragment parent = parentFragment;
            Fragment grandParent = parent.getParentFragment();
            if (grandParent != null && grandParent instanceof BaseFragment) {
                ((BaseFragment) grandParent).start(fragment);
            } else {
                parent.start(fragment);
            }
        }
    }
}
