/*
 * Lists subscribed tags and switches each row between a display mode with a tag icon and an edit
 * mode with a checkbox, depending on the editable flag. Which rows are checked comes from a map
 * supplied by the caller, keyed by position, where any non-null value means checked; the adapter
 * only reads it. Row clicks go through TagClickListener2 to the package-visible listener with
 * their position. The setters do not notify the list, so their changes appear only on rows bound
 * afterwards.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Tag;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: SubscribeTagAdapter
 */
public class SubscribeTagAdapter extends RecyclerView.Adapter {

    private List<Tag> tags;
    private Context context;
    private boolean editable; //是否可编辑
    /**
     * Must be set before the first bind, because bindItem calls get on it with no null check; keys
     * are adapter positions, so entries point at other tags once items are inserted or removed.
     */
    private HashMap<Integer, Integer> checkedStates; //记录选中状态
    TagCheckListener listener;

    public SubscribeTagAdapter(List<Tag> tags) {

        this.tags = tags;
    }

    public void setListener(TagCheckListener listener) {

        this.listener = listener;
    }

    /**
     * No notify call here; the new mode shows only for rows bound afterwards.
     */
    public void setEditable(boolean editable) {

        this.editable = editable;
    }

    public void setCheckedStates(HashMap<Integer, Integer> checkedStates) {

        // The caller's map is stored by reference, so the caller's later edits show on the next
        // bind.
        this.checkedStates = checkedStates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagViewHolder holder = createItemHolder(parent, viewType);
        return holder;
    }

    /**
     * @return cn.qualelor.gungun.ui.adapter.SubscribeTagAdapter.TagViewHolder
     * @Function: 初始化视图
     */
    public TagViewHolder createItemHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_subscribe, parent,
                false);
        return new TagViewHolder(itemView);
    }

    /**
     * @return void
     * @Function: 填充视图
     */
    public void bindItem(final TagViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new TagClickListener2(this, position));

        final Tag tag = tags.get(position);

        // A null or empty tag name is shown as blank text.
        String tagName = (tag.tag_name == null || tag.tag_name.isEmpty()) ? "" : tag.tag_name;
        holder.tagName.setText(tagName);

        //根据编辑模式加载不同布局
        if (editable) {
            // Both views are set in each branch so a recycled holder does not keep the other mode.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.tagIcon.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.tagIcon.setVisibility(View.VISIBLE);
        }
        // Applied even while the checkbox is hidden, so rows bound in display mode keep their
        // checks; for example, a map holding only key 2 checks just the row at position 2.
        holder.checkBox.setChecked(checkedStates.get(position) != null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates TagViewHolder instances.
        bindItem((TagViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemCount() {

        return tags.size();
    }

    public interface TagCheckListener {

        void onTagClick(int position);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        //编辑模式视图
        CheckBox checkBox;
        TextView tagName;
        ImageView tagIcon;

        public TagViewHolder(View itemView) {

            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.ck_my_subscribe_item);
            this.tagName = (TextView) itemView.findViewById(R.id.tv_my_subscribe_item);
            this.tagIcon = (ImageView) itemView.findViewById(R.id.iv_my_subscribe_item);
        }
    }

}
