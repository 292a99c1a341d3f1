/*
 * Shows two lists as one: every entry of selectedFollows first, marked with the "已选" label, then
 * every entry of follows. A position below selectedCount() indexes selectedFollows; a later
 * position indexes follows after that count is subtracted. A click reports the row's adapter
 * position and a state (0 for a chosen row, 1 for a later row) to the listener. The adapter never
 * moves entries itself, so the owner edits the lists and notifies. Rows are built in code by
 * FollowHolder, not inflated from a layout.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

/**
 * 选择关注的人：先列出已选的人（标“已选”），再列出关注列表。点一行回调
 * onSelect(位置, 0 已选 / 1 未选)，位置按整张列表算。
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowHolder> {
    private final Context context;
    private final List<Follow> follows;
    /**
     * May be null, which counts as no chosen entries; follows is read without a null check in
     * getItemCount and bind.
     */
    private final List<Follow> selectedFollows;
    private FollowSelectListener listener;

    public FollowAdapter(Context context, List<Follow> follows, List<Follow> selectedFollows) {
        this.context = context;
        this.follows = follows;
        this.selectedFollows = selectedFollows;
    }

    public void setListener(FollowSelectListener listener) {
        this.listener = listener;
    }

    private int selectedCount() {
        return selectedFollows == null ? 0 : selectedFollows.size();
    }

    @Override
    public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowHolder(context);
    }

    @Override
    public void onBindViewHolder(FollowHolder holder, int position) {
        // With 2 chosen and 3 follows there are 5 rows: position 1 is selectedFollows.get(1), and
        // position 3 is follows.get(3 - 2) = follows.get(1).
        boolean selected = position < selectedCount();
        Follow follow = selected ? selectedFollows.get(position) : follows.get(position - selectedCount());
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatarView)
                .setSize(2).centerCrop().setUrl(ApiConfig.picCdn.getHead_cdn() + follow.headpic).build();
        ImageLoader2.getInstance().display(context, options);
        holder.nameView.setText(TextUtils.isEmpty(follow.nickname) ? "" : follow.nickname);
        holder.stateView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The position is captured at bind time. It stays correct only while the lists are
        // unchanged or the adapter has been notified since.
        holder.itemView.setOnClickListener(new SelectClick(position, selected ? 0 : 1));
    }

    @Override
    public int getItemCount() {
        return selectedCount() + follows.size();
    }

    class SelectClick implements View.OnClickListener {
        private final int position;
        private final int selectState;

        SelectClick(int position, int selectState) {
            this.position = position;
            this.selectState = selectState;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after binding still receives clicks,
            // and with none set a click does nothing.
            if (listener != null) {
                listener.onSelect(position, selectState);
            }
        }
    }

    public interface FollowSelectListener {
        /** selectState 0: a chosen entry (index into the chosen list); 1: an entry after them */
        void onSelect(int index, int selectState);
    }

    static class FollowHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView stateView;

        FollowHolder(Context context) {
            super(new LinearLayout(context));
            // Sizes are truncated, not rounded: 12dp at density 2.625 is 31.5, which becomes 31
            // pixels.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // RecyclerView.LayoutParams with MATCH_PARENT make each row span the list's width.
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            avatarView = new ImageView(context);
            int size = (int) (40 * density);
            row.addView(avatarView, new LinearLayout.LayoutParams(size, size));
            nameView = new TextView(context);
            nameView.setTextSize(15);
            nameView.setTextColor(Color.BLACK);
            nameView.setPadding(padding, 0, padding, 0);
            // Zero width with weight 1 gives the name all the space left between the avatar and
            // the label.
            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            stateView = new TextView(context);
            stateView.setText("已选");
            stateView.setTextSize(13);
            stateView.setTextColor(Color.GRAY);
            row.addView(stateView);
        }
    }
}
