/*
 * Shows each Work of a ranking row as a center-cropped image and opens that work when it is
 * tapped. The image is the first entry of the work's pic_info, loaded through ImageLoader2 from
 * the CDN prefix plus its thumb path. The same thumb string goes to KoroPagesFragment along with
 * the work's ids and type.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.view.RatioImageView;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

/**
 * 漫画排行一行里的作品图（方格）；点图打开该作品
 */
public class ImageRankAdapter extends RecyclerView.Adapter<ImageRankAdapter.PicHolder> {
    private final List<Work> works;
    private final BaseFragment fragment;

    public ImageRankAdapter(List<Work> works, BaseFragment fragment) {
        this.works = works;
        this.fragment = fragment;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The image view is the whole item view, which is why onBindViewHolder can cast itemView
        // back to ImageView.
        RatioImageView imageView = new RatioImageView(parent.getContext());
        imageView.setRatio(1f);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PicHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        Work work = works.get(position);
        // A work whose pic_info is null or empty gets thumb "", so the load URL is only the CDN
        // prefix, and "" is also what the click passes on.
        String thumb = work.pic_info != null && !work.pic_info.isEmpty() ? work.pic_info.get(0).thumb : "";
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().centerCrop()
                .setUrl(ApiConfig.picCdn.getPic_cdn() + thumb).setTarget((ImageView) holder.itemView).build();
        ImageLoader2.getInstance().display(holder.itemView.getContext(), options);
        // A new listener is set on each bind, so a recycled cell opens the work now bound to it
        // and not the one it showed before.
        holder.itemView.setOnClickListener(new WorkClick(work, thumb));
    }

    @Override
    public int getItemCount() {
        // A null works list counts as empty.
        return works == null ? 0 : works.size();
    }

    class WorkClick implements View.OnClickListener {
        private final Work work;
        private final String thumb;

        WorkClick(Work work, String thumb) {
            this.work = work;
            this.thumb = thumb;
        }

        @Override
        public void onClick(View v) {
            fragment.start(KoroPagesFragment.newInstance(work.work_total_id, work.id, work.type, thumb));
        }
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        PicHolder(View itemView) {
            super(itemView);
        }
    }
}
