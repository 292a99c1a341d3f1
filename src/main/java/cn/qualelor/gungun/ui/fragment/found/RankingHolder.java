/*
 * Shows two ranking entry images and sends taps to the novel and comic ranking pages. `createView`
 * reads the picture CDN prefix and attaches `RankTextClickListener` and `RankImgClickListener`.
 * `bindData` loads thumbnails for the first two `RankingInfo` entries using that prefix, so it
 * needs `createView` to have run and at least two entries.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;
import android.widget.ImageView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.RankingInfo;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.ArrayList;

/**
 * 排行榜 ViewHolder
 *
 */
public class RankingHolder extends ViewHolder {

    private ImageView imgRankView, textRankView;
    private String picCdn;
    /**
     * Package-private so both ranking click listeners can call `openPage` on it.
     */
    final FoundFragment fragment5;

    public RankingHolder(FoundFragment fragment) {
        this.fragment5 = fragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindData() {
        // Entry 0's thumbnail goes to `textRankView` and entry 1's to `imgRankView`. A list with
        // fewer than two entries throws `IndexOutOfBoundsException`.
        ArrayList<RankingInfo> rankingDatas = (ArrayList<RankingInfo>) getData();
        ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
                .setPlaceholderRes(R.mipmap.rectange_defaule_img)//设置占位图
                .setSize(2)//图片大小
                .setUrl(picCdn + rankingDatas.get(0).getThumb())  //图片地址
                .centerCrop()   //中心裁剪
                .setTarget(textRankView)     //需要显示图片的控件
                .build();
        ImageLoader2.getInstance().display(context, imageOptions);

        ImageOptions imageOptions2 = new ImageOptions.ImageOptionsBuilder()
                .setPlaceholderRes(R.mipmap.rectange_defaule_img)//设置占位图
                .setSize(2)//图片大小
                .centerCrop()   //中心裁剪
                .setUrl(picCdn + rankingDatas.get(1).getThumb())  //图片地址
                .setTarget(imgRankView)     //需要显示图片的控件
                .build();
        ImageLoader2.getInstance().display(context, imageOptions2);
    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.new_holder_publish_img_nov_rank);
        // Read once when the view is created; `bindData` uses this value for both URLs.
        picCdn = ApiConfig.picCdn.getPic_cdn();//获取作品图片cdn地址
        textRankView = (ImageView) view.findViewById(R.id.img_found_text_rank);
        imgRankView = (ImageView) view.findViewById(R.id.img_found_img_rank);
        //小说和漫画排行榜
        textRankView.setOnClickListener(new RankTextClickListener(this));
        imgRankView.setOnClickListener(new RankImgClickListener(this));
        return view;
    }
}
