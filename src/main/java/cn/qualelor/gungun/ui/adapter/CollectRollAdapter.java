/*
 * Binds a list of collected entries into RecyclerView rows. Each row shows a cover image from the
 * picture CDN, a title, a type icon, a work count, an update dot and a collect button. Taps on the
 * row and on the button go to small listener classes in this package. Each keeps the adapter and
 * the bound position and calls back through CollectRollListener. The list is kept by reference, so
 * changes made to it elsewhere are seen on the next bind. parseOperateData turns a JSON reply into
 * UserOperateData.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.CollectRollInfo;
import cn.qualelor.gungun.bean.UserOperateData;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.google.gson.Gson;

import java.util.List;

public class CollectRollAdapter extends RecyclerView.Adapter<CollectRollAdapter.CollectRollViewHolder> {

    /**
     * Package-visible so CollectItemClickListener can read the id at click time.
     */
    final List<CollectRollInfo.Result> results;

    private int type;

private Context context;

/**
 * Package-visible so both click listener classes can reach it; while it is null, taps are ignored.
 */
CollectRollListener listener;

private ConfirmDialog confirmDialog;

public CollectRollAdapter(List<CollectRollInfo.Result> results, int type) {
    this.results = results;
    this.type = type;
}


    @Override
    public CollectRollViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Captured here and used later by onBindViewHolder for image loading and by
        // parseOperateData for its toast.
        context =  viewGroup.getContext();
        // With a null root, the layout params declared on the root of item_remind_collect_roll are
        // not applied from a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_remind_collect_roll,null,false);
        CollectRollViewHolder holder = new CollectRollViewHolder(view);

        return  holder;
    }

    @Override
    public void onBindViewHolder(CollectRollViewHolder collectRollViewHolder, final int i) {

        final  CollectRollInfo.Result item = results.get(i);



        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .centerCrop()
                .setType(0)
                .setTarget(collectRollViewHolder.coverImage)
                .setUrl(ApiConfig.picCdn.getPic_cdn()+ results.get(i).cover)
                .build();
        ImageLoader2.getInstance().display(context,options);
        String  currentLrolApy = results.get(i).type;
        collectRollViewHolder.titleView.setText(item.title);
        // equals is called on the type field, so it must be non-null. "1" picks the corpus icon
        // and any other value picks the images icon.
        if (currentLrolApy.equals("1")){
            collectRollViewHolder.typeIcon.setBackgroundResource(R.mipmap.found_icon_the_corpus);
        }else{
            collectRollViewHolder.typeIcon.setBackgroundResource(R.mipmap.found_icon_the_images);
        }

        collectRollViewHolder.opusCount.setText( results.get(i).work_count);

        // An is_updata of 1 hides the dot; any other value, such as 0, shows it.
        if(results.get(i).is_updata == 1){
            collectRollViewHolder.updateDot.setVisibility(View.GONE);
        }else{
            collectRollViewHolder.updateDot.setVisibility(View.VISIBLE);
        }


        // The button's selected state is the inverse of getIsCollect(), so a collected item shows
        // an unselected button.
        if (!item.getIsCollect()) {
            collectRollViewHolder.collectButton.setSelected(true);
        } else {
            collectRollViewHolder.collectButton.setSelected(false);
        }

        // New listeners are made on every bind so they carry this binding's position and replace
        // those left on a recycled holder.
        collectRollViewHolder.collectButton.setOnClickListener(new CollectToggleClickListener(this, i));

        collectRollViewHolder.itemView.setOnClickListener(new CollectItemClickListener(this, i, item));



    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * A null string shows a toast and returns null. Otherwise Gson parses the string, and
     * malformed JSON makes fromJson throw.
     */
    public UserOperateData parseOperateData(String jsonStr) {
        UserOperateData data = null;
        if(jsonStr != null){

            Gson gson = new Gson();
            data = gson.fromJson(jsonStr, UserOperateData.class);
        }else{
            AppUtils.showToast(context, "数据解析异常");
        }
        return data;
    }

public void setListener(CollectRollListener listener) {
    this.listener = listener;
}

/**
 * Row taps carry the entry id, its update flag and the position; collect taps carry only the
 * position.
 */
public interface CollectRollListener {
    void onItemClick(int id, int isUpdate, int position);

    void onCollectClick(int position);
}

/**
 * Looks up the row's views once per holder, by id, from the inflated item.
 */
public class CollectRollViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIcon;
    public ImageView coverImage;
    public TextView titleView;
    public ImageView collectButton;
    public TextView opusCount;
    public ImageView updateDot;
    public CollectRollViewHolder(View itemView) {
        super(itemView);

        collectButton = (ImageView) itemView.findViewById(R.id.remind_collect);
        typeIcon = (ImageView) itemView.findViewById(R.id.imgOr_nov);
        coverImage = (ImageView) itemView.findViewById(R.id.collect_img);
        opusCount = (TextView) itemView.findViewById(R.id.opus_num);
        titleView = (TextView) itemView.findViewById(R.id.collect_title);
        updateDot = (ImageView)itemView.findViewById(R.id.isUpdapePoint);
    }
}
}
