/*
 * Binds saved drafts to RecyclerView rows that show either the first image or the text, plus the
 * save time and, in select mode, a check box. Taps go to DraftClickListener, which reads the
 * package-visible selectMode, selectedDrafts and selectionListener fields and calls openDraft.
 * selectedDrafts is the caller's own list, so selections made through the rows are visible to
 * whoever created the adapter, and onSelectionChanged reports each change.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPublishFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.io.File;
import java.util.List;

/**
 * 草稿箱列表适配器
 */
 public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {
    private List<Draft> drafts;
    private BaseFragment host;
    private Context context;

     /**
      * Read by DraftClickListener to choose between toggling selection and opening the draft.
      */
     boolean selectMode;


    /**
     * drafts and selectedDrafts are kept by reference. The host fragment supplies the Context and
     * is later used to start the publish screens.
     */
    public DraftAdapter(BaseFragment host, final List<Draft> drafts, List<Draft> selectedDrafts) {
        this.drafts = drafts;
        this.host = host;
        this.context = host.getContext();
        this.selectedDrafts = selectedDrafts;
    }

    @Override
    public DraftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_draft, null);
        return new DraftHolder(view);
    }

     OnSelectionChangedListener selectionListener;

    @Override
    public void onBindViewHolder(final DraftHolder holder, int position) {
        final Draft draft = drafts.get(position);
        // 图片草稿
        if (draft.getType() == 2) {
            holder.contentText.setVisibility(View.INVISIBLE);
            ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
            builder.setSize(2).setTarget(holder.thumbnail);
            List<String> path = draft.getPath();
            // A draft with no paths gets no file in its options, so only the target and size reach
            // the loader.
            if(path!=null&&path.size()>0){
                builder.setFile(new File(path.get(0)));
            }
            ImageLoader2.getInstance().display(context,builder.build());
        } else {
            // Clearing the bitmap matters for a recycled holder that last showed an image draft.
            holder.thumbnail.setImageBitmap(null);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(draft.getContent());
        }

        // The check box state is rebuilt from selectedDrafts on every bind so that a recycled
        // holder does not keep another draft's tick.
        if(selectMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            if(selectedDrafts.contains(draft)){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        // The listener captures this holder and draft so that a tap can flip the check box in
        // place without a rebind.
        holder.itemView.setOnClickListener(new DraftClickListener(this,draft,holder));

        holder.timeText.setText(draft.getTimeStr());

    }

    /**
     * work_type 1 opens the word publish screens; work_type 2 opens KoroPublishFragment with a
     * WorkTotalInfo built from the draft. Any other work_type or type opens nothing. Every branch
     * passes the same 241 to startForResult.
     */
    void openDraft(Draft draft){
        int work_type = draft.getWork_type();
        if (work_type == 1 ){
            int type = draft.getType();
            if(type == 2){// 图片草稿
                host.startForResult(PublishWordFragment2.newInstanceWithDraft(draft), 241);
            }else if(type == 1){// 文字草稿
                host.startForResult(PublishWordFragment.newInstance(draft),241);
            }
        }else if(work_type == 2){
            int type = draft.getType();
            if(type == 2){// 图片草稿
                // The WorkTotalInfo carries the draft's total id and its type, which is 2 here and
                // matches the 2 passed to newInstance.
                WorkTotalInfo total = new WorkTotalInfo();
                total.id = draft.getTotal_id();
                total.type = draft.getType();
                KoroPublishFragment koroFragment = KoroPublishFragment.newInstance(total,2,draft);
                host.startForResult(koroFragment,241);
            }else if(type == 1){// 文字草稿
                // Same steps as the image branch, with 1 in both total.type and the newInstance
                // argument.
                WorkTotalInfo total = new WorkTotalInfo();
                total.id = draft.getTotal_id();
                total.type = draft.getType();
                KoroPublishFragment koroFragment = KoroPublishFragment.newInstance(total,1,draft);
                host.startForResult(koroFragment,241);
            }
        }
    }


    /**
     * Only stores the flag; check boxes appear or disappear once the caller triggers a rebind, for
     * example through notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
    }



    @Override
    public int getItemCount() {
        return drafts.size();
    }

     /**
      * Shared with the caller and changed by DraftClickListener, which adds and removes drafts by
      * equality.
      */
     List<Draft> selectedDrafts;

    class DraftHolder extends RecyclerView.ViewHolder  {
        ImageView thumbnail;
        TextView contentText;
        CheckedTextView checkBox;
        TextView timeText;

        public DraftHolder(View view) {
            super(view);
            thumbnail = (ImageView)view.findViewById(R.id.item_img);
            contentText = (TextView)view.findViewById(R.id.item_word);
            checkBox = (CheckedTextView) view.findViewById(R.id.cb_tab_delete);
            timeText = (TextView)view.findViewById(R.id.tv_time);
        }
    }

     public void setOnSelectionChangedListener(OnSelectionChangedListener selectionListener){
        this.selectionListener = selectionListener;
    }

     /**
      * The callback carries no details; the current selection is whatever selectedDrafts holds.
      */
     public interface OnSelectionChangedListener{
        void onSelectionChanged();
    }

}
