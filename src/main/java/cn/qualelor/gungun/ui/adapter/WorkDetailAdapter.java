/*
 * Shows one work as a list: row 0 is a header with avatar, name, time, title and tags, and each
 * later row is one picture from the work's pic_info. Nothing is shown until setWork supplies a
 * work. setWork does not notify, so the caller must refresh the list after calling it. The header
 * and picture click listeners read work and pics directly and call back openFragment to start the
 * next page.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.PicInfo;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.helper.TagLayoutHelper;
import cn.qualelor.gungun.ui.view.RatioImageView;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class WorkDetailAdapter extends RecyclerView.Adapter{

    /**
     * Package-private so the click listeners can read it when a tap happens; while it is null the
     * list is empty.
     */
    Work work;
    /**
     * The same list object as work.pic_info, not a copy; row n shows element n-1.
     */
    List<PicInfo> pics;
    /**
     * Host fragment, used for tags and by openFragment.
     */
    private BaseFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Tag spacing in pixels, read once from dimension resources and truncated to int.
     */
    private final int spaceLarge ;
    private final int spaceSmall ;

    public WorkDetailAdapter(BaseFragment fragment) {
        // fragment.getContext() must be non-null, so the fragment has to be attached when the
        // adapter is built.
        context = fragment.getContext();
        inflater = LayoutInflater.from(context);
        this.fragment=fragment;
        spaceLarge = (int) context.getResources().getDimension(R.dimen.space_15);
        spaceSmall = (int) context.getResources().getDimension(R.dimen.space_10);
    }

    public void setWork(Work work) {
        this.work = work;
        // A null work leaves pics at its previous value, but getItemCount then returns 0, so pics
        // is never read.
        if(this.work != null)
            this.pics  = this.work.pic_info;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header type and 1 is a picture row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_read_page_header, null);
            holder = new HeaderHolder(view);
        } else {
            // Picture rows use no layout file: the holder's item view is this RatioImageView
            // itself, full width (-1, MATCH_PARENT) with height wrapping its content (-2,
            // WRAP_CONTENT).
            RatioImageView view = new RatioImageView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            view.setScaleType( ImageView.ScaleType.CENTER_CROP);
            holder = new PicHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            final HeaderHolder headerHolder = (HeaderHolder) holder;

            //加载头像
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(headerHolder.avatar).setSize(2)
                    .setUrl(ApiConfig.picCdn.getHead_cdn() + work.head).centerCrop()
                    .build();
            ImageLoader2.getInstance().display(context, options);

            //设置昵称
            headerHolder.nameView.setText(TextUtils.isEmpty(work.username) ? "" : work.username);
            //设置创建时间
            headerHolder.timeView.setText(StringUtils.formatTime(work.ctime));
            //设置标题
            if (TextUtils.isEmpty(work.title)) {
                // A null or empty title hides descView; otherwise descView shows the title.
                headerHolder.descView.setVisibility(View.GONE);
            } else {
                headerHolder.descView.setVisibility(View.VISIBLE);
                headerHolder.descView.setText(work.title);
            }
            //作者主页
            headerHolder.avatar.setOnClickListener(new HeaderAvatarClickListener(this));
            headerHolder.nameView.setOnClickListener(new HeaderNameClickListener(this));
            //设置标签
            TagLayoutHelper.bindTags(fragment, context, headerHolder.labelsContainer, work.tag_info, spaceLarge, spaceSmall);
            //设置描叙
            String description = work.title;
            // description is also work.title, so this writes the same text as above; an empty
            // title gives an empty string in the hidden view.
            headerHolder.descView.setText(TextUtils.isEmpty(description) ? "" : description);

        } else {
            // Row 0 is the header, so picture rows are shifted by one: position 3 shows pics[2].
            int picPosition = position - 1;
            PicInfo info = pics.get(picPosition);
            PicHolder picHolder = (PicHolder) holder;
            // The ratio is height over width, for example 600 / 400 = 1.5. When w is 0, the
            // division is skipped and the view keeps its current ratio, which on a recycled holder
            // is the previous picture's.
            if (info.w != 0 ) {
                float ratio = (float)info.h / info.w;
                picHolder.ratioImage.setRatio( ratio );
            }

            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(picHolder.ratioImage)
                    .setUrl(ApiConfig.picCdn.getPic_cdn() + info.thumb).centerCrop()
                    .build();
            ImageLoader2.getInstance().display(context, options);
            // PicClickListener receives the pics index, not the adapter position.
            picHolder.itemView.setOnClickListener(new PicClickListener(this,picPosition));
        }
    }

    // 优先交给父 Fragment 显示目标页面
    void openFragment(BaseFragment targetFragment) {
        // Does nothing if either fragment is null; the parent is used only when it is a
        // BaseFragment.
        if (fragment != null && targetFragment != null) {
            BaseFragment currentFragment = fragment;
            Fragment parentFragment = currentFragment.getParentFragment();
            if (parentFragment != null && parentFragment instanceof BaseFragment) {
                ((BaseFragment) parentFragment).start(targetFragment);
            } else {
                currentFragment.start(targetFragment);
            }
        }
    }

    @Override
    public int getItemCount() {
        // No work gives 0 rows, and a work without pictures gives only the header. For example, 3
        // pictures give 4 rows.
        return work != null ? (pics != null ? pics.size() + 1 : 1) : 0;
    }


    /**
     * Holds the header views looked up from item_read_page_header.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView timeView;
        FrameLayout labelsContainer;
        TextView descView;

        public HeaderHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            labelsContainer = (FrameLayout) itemView.findViewById(R.id.fl_labels_content);
            descView = (TextView) itemView.findViewById(R.id.tv_description);
        }
    }

    public class PicHolder extends RecyclerView.ViewHolder {
        public RatioImageView ratioImage;

        public PicHolder(View itemView) {
            super(itemView);
            // The item view is the RatioImageView built in onCreateViewHolder, so this cast holds
            // for type 1 holders.
            ratioImage = (RatioImageView) itemView;
        }
    }

}
