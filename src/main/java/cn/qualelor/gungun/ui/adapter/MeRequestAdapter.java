/*
 * Turns a list of call requests into RecyclerView rows and turns taps on them into calls on a
 * MeRequestCallback. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createRequestHolder and bindRequestHolder. Binding picks each row's texts, visibility and
 * listeners from the result's call_user_status string and, for status 3, from role. The results
 * list, the callback and the context captured at holder creation are shared with the listener
 * objects, which look up results by the position they were built with. createPopupWindow builds a
 * full-screen popup whose buttons PopupClickListener routes to accept, photo or reject callbacks
 * according to the mode it is given.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.ui.fragment.remind.MeReceiveRequestFragment;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;

import java.util.List;

public class MeRequestAdapter extends RecyclerView.Adapter<MeRequestAdapter.MeRequestViewHolder> {
    /**
     * Replaced on every createRequestHolder call with the parent's context, and read by binding,
     * popup creation and the confirm dialog, so it is null until the first holder has been
     * created.
     */
    private Context context;

    /**
     * Held by reference and not copied, so changes the caller makes are seen here. Listeners store
     * only a position and index into this list at click time. A click that comes after the list
     * changes reads whatever entry now sits at that position.
     */
    final List<MeRequestAppointInfo.Result> results;

    /**
     * Null until setCallback is called. Every dispatch in this adapter and its shown listeners
     * checks it first, and a tap made while it is null only dismisses or does nothing.
     */
    MeRequestCallback callback;

    /**
     * Checked against MeReceiveRequestFragment.RECEIVE_TYPE and SEND_TYPE only for status "3". Any
     * other value leaves a status-3 row with nothing set beyond the shared reset.
     */
    private final int role;

    /**
     * Compared with the mode given to createPopupWindow. firstMode turns the two buttons into
     * accept and photo; secondMode turns them into accept and refuse (onRejectRequest).
     */
    public int firstMode = 1;

    /**
     * Both mode fields are public and not final, so a caller that reassigns one changes how
     * PopupClickListener routes clicks on popups that already exist.
     */
    public int secondMode = 2;

    private int mode;

    /**
     * The list reference is kept as given, so later edits by the caller reach the rows once
     * RecyclerView is notified.
     */
    public MeRequestAdapter(List<MeRequestAppointInfo.Result> results, int role, int mode) {
        this.results = results;
        this.role = role;
        this.mode = mode;
    }

    /**
     * viewType is ignored, and every row uses the same layout. The context is captured here
     * because binding and the popup code need it and have no parent view of their own.
     */
    public MeRequestViewHolder createRequestHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's own layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_remind_request, viewGroup, false);
        return new MeRequestViewHolder(view);
    }

    /**
     * Fills one row in a fixed order: avatar, then the status-dependent header, then work picture,
     * title, content and time, then the row tap. Each listener gets the position as it is at bind
     * time.
     */
    public void bindRequestHolder(MeRequestViewHolder holder, final int position) {
        MeRequestAppointInfo.Result data = results.get(position);
        // The avatar URL is the head CDN prefix followed directly by the result's head path, with
        // plain concatenation and no separator added.
        ImageOptions avatarOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatar).setSize(2).setType(2)
                .centerCrop().setUrl(ApiConfig.picCdn.getHead_cdn() + results.get(position).getHead()).build();
        ImageLoader2.getInstance().display(context, avatarOptions);
        // The avatar tap is attached for every status, unlike the name and target taps, which each
        // case sets on its own.
        holder.avatar.setOnClickListener(new RequestUserClickListener(this, position));
        // call_user_status must not be null. Each case sets views explicitly because holders are
        // recycled. The shared views below are reset first; an unlisted status leaves the other
        // texts and visibility from the previous row.
        holder.nameText.setOnClickListener(null);
        // setOnClickListener(null) does not make the view unclickable, so clickability is cleared
        // explicitly. Cases that attach a new name listener make it clickable again.
        holder.nameText.setClickable(false);
        holder.targetText.setVisibility(View.GONE);
        holder.suffixText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.VISIBLE);
        // Restores the colors captured when the holder was built, because statuses 6 and 7 recolor
        // this view. Without this step a recycled row would keep that color.
        holder.statusText.setTextColor(holder.defaultStatusColors);
        // Statuses 1, 2, 4 and 5, and status 3 in receive role, show the requester's name in
        // nameText. Statuses 6, 7 and 8, and status 3 in send role, instead put fixed text in
        // nameText and suffixText around the name shown in targetText.
        switch (results.get(position).getCall_user_status()) {
            case "1":
                holder.nameText.setText(results.get(position).getUsername());
                holder.nameText.setOnClickListener(new ToUserIdClickListener(this, position));
                holder.statusText.setText(R.string.appointYou);
                holder.explainText.setText(R.string.I_have_accept);
                holder.operateLayout.setVisibility(View.GONE);
                break;
            case "2":
                holder.nameText.setText(results.get(position).getUsername());
                holder.nameText.setOnClickListener(new ToUserIdClickListener2(this, position));
                holder.statusText.setText(R.string.appointYou);
                holder.explainText.setText(R.string.I_have_refuse);
                holder.operateLayout.setVisibility(View.GONE);
                break;
            case "3":
                // For status 3 the layout depends on role. The receive role gets the name-first
                // layout and the send role gets the fixed-text layout. Any other role sets
                // nothing, so explainText and operateLayout keep the values of the previously
                // bound row.
                if (MeReceiveRequestFragment.RECEIVE_TYPE == role) {
                    holder.nameText.setText(results.get(position).getUsername());
                    holder.nameText.setOnClickListener(new ToUserIdClickListener3(this, position));
                    holder.statusText.setText(R.string.appointYou);
                    holder.explainText.setText(R.string.requestAbater);
                    holder.operateLayout.setVisibility(View.GONE);
                } else if (MeReceiveRequestFragment.SEND_TYPE == role) {
                    holder.nameText.setText("发起了对 ");
                    holder.targetText.setVisibility(View.VISIBLE);
                    holder.targetText.setText(results.get(position).getUsername());
                    holder.targetText.setOnClickListener(new ToUserIdClickListener4(this, position));
                    holder.suffixText.setVisibility(View.VISIBLE);
                    holder.suffixText.setText("的点名");
                    // In send role the status line is hidden, as it is for status 8.
                    holder.statusText.setVisibility(View.GONE);
                    holder.explainText.setText(R.string.requestAbater);
                    holder.operateLayout.setVisibility(View.GONE);
                }
                break;
            case "4":
                holder.nameText.setText(results.get(position).getUsername());
                holder.nameText.setOnClickListener(new ToUserIdClickListener5(this, position));
                holder.statusText.setText(R.string.appointYou);
                holder.explainText.setText(R.string.NoResponse);
                // Status 4 is the only name-first state that shows the operate area.
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateLayout.setOnClickListener(new AcceptRejectClickListener(this, position));
                break;
            case "5":
                holder.nameText.setText(results.get(position).getUsername());
                holder.nameText.setOnClickListener(new ToUserIdClickListener6(this, position));
                holder.statusText.setText(R.string.requestYou);
                holder.explainText.setText("");
                holder.operateLayout.setVisibility(View.GONE);
                break;
            case "6":
                holder.nameText.setText("发起了对 ");
                holder.targetText.setVisibility(View.VISIBLE);
                holder.targetText.setText(results.get(position).getUsername());
                holder.targetText.setOnClickListener(new ToUserIdClickListener7(this, position));
                holder.suffixText.setVisibility(View.VISIBLE);
                holder.suffixText.setText("的点名");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(R.string.OtherAcceptYou);
                // This color override lasts only until the next bind, because the reset before the
                // switch restores the default colors.
                holder.statusText.setTextColor(Color.parseColor("#A09FA4"));
                holder.explainText.setText("");
                holder.operateLayout.setVisibility(View.GONE);
                break;
            case "7":
                holder.nameText.setText("发起了对 ");
                holder.targetText.setVisibility(View.VISIBLE);
                holder.targetText.setText(results.get(position).getUsername());
                // Statuses 7 and 8 both show the operate area, but they attach different listeners
                // to it: ReCallClickListener here and ReCallPopupClickListener for status 8.
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.targetText.setOnClickListener(new RequestToUserClickListener(this, position));
                holder.suffixText.setVisibility(View.VISIBLE);
                holder.suffixText.setText("的点名");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(R.string.OtherRefustYou);
                holder.statusText.setTextColor(Color.parseColor("#A09FA4"));
                holder.explainText.setText(R.string.NoResponse);
                int work_call_count = data.work_call_count;
                holder.operateLayout.setOnClickListener(new ReCallClickListener(this, position));
                break;
            case "8":
                holder.nameText.setText("发起了对 ");
                holder.targetText.setVisibility(View.VISIBLE);
                holder.targetText.setText(results.get(position).getUsername());
                holder.operateLayout.setVisibility(View.VISIBLE);
                // This reuses the local declared under case "7". Switch cases share one scope, and
                // that case's initializer does not run on this path, so the variable must be
                // assigned here before use.
                work_call_count = data.work_call_count;
                holder.targetText.setOnClickListener(new ReplyUserClickListener(this, position));
                holder.suffixText.setVisibility(View.VISIBLE);
                holder.suffixText.setText("的点名");
                holder.statusText.setVisibility(View.GONE);
                holder.explainText.setText(R.string.NoResponse);
                holder.operateLayout.setOnClickListener(new ReCallPopupClickListener(this, position));
                break;
            default:
                break;
        }

        String workPic = results.get(position).getWork_pic();
        // work_pic must be non-null. An empty value hides the picture view, so a recycled row
        // never keeps a previous image visible.
        if (!workPic.equals("")) {
            holder.workPic.setVisibility(View.VISIBLE);
            ImageOptions picOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.workPic).setType(2)
                    .centerCrop().setUrl(ApiConfig.picCdn.getPic_cdn() + workPic).build();
            ImageLoader2.getInstance().display(context, picOptions);
        } else {
            holder.workPic.setVisibility(View.GONE);
        }
        String workTitle = results.get(position).getWork_title();
        String workContent = results.get(position).getWork_description();
        // Both branches set visibility and line count, so a recycled row never keeps the other
        // branch's values. Content gets 3 lines when there is no title and 2 when the title shows.
        // work_title must be non-null for this check.
        if (workTitle.equals("")) {
            holder.workTitle.setVisibility(View.GONE);
            holder.workContent.setLines(3);
        } else {
            holder.workTitle.setVisibility(View.VISIBLE);
            holder.workContent.setLines(2);
        }
        // The title text is set even when the title is hidden, which clears any text left by a
        // recycled row.
        holder.workTitle.setText(workTitle);
        holder.workContent.setText(workContent);
        long ctime = results.get(position).getCtime();
        holder.timeText.setText(StringUtils.formatTime(ctime));

        // The row tap receives both the result object and the picture path, which may be empty.
        holder.itemLayout.setOnClickListener(new WorkPicClickListener(this, data, position, workPic));

    }

    /**
     * Inflates the popup view, creates the window, gives every clickable part its own
     * PopupClickListener with the same mode, shareName and position, and returns the window
     * without showing it. The caller must show it. A holder must have been created first, or
     * context is still null.
     */
    final PopupWindow createPopupWindow(String one, String two, int mode, String shareName, int position) {
        View view = ViewInflater.inflate(R.layout.item_popupwindows);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_popuWindow_camera);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        // Alpha is on the 0–255 scale, so 150 makes the backdrop partly see-through, about 59%
        // opaque.
        parent.getBackground().setAlpha(150);
        // 相机选项
        Button cameraBtn = (Button) view.findViewById(R.id.item_popupwindows_camera);
        cameraBtn.setText(one);
        cameraBtn.setTextColor(Color.parseColor("#0290ff"));


        // The window is created before the listeners because each listener needs it in order to
        // dismiss it.
        PopupWindow win = new PopupWindow(context);

        Button btn = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        btn.setText(two);
        Button cancelBtn = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        // For statuses 7 and 8 the camera layout is hidden only when work_call_count is exactly 3.
        // With a count of 2 or 4 it stays visible, and for other statuses it is never hidden here.
        if (results.get(position).getCall_user_status().equals("7") ||
                results.get(position).getCall_user_status().equals("8")) {
            if (results.get(position).work_call_count == 3) {
                layout.setVisibility(View.GONE);
            }
        }
        // The four listener objects carry identical arguments, and onClick tells them apart by
        // view id. As a result, the backdrop behaves exactly like the cancel button.
        view.findViewById(R.id.parent).setOnClickListener(new PopupClickListener(win, mode, shareName, position));
        cameraBtn.setOnClickListener(new PopupClickListener(win, mode, shareName, position));
        btn.setOnClickListener(new PopupClickListener(win, mode, shareName, position));
        cancelBtn.setOnClickListener(new PopupClickListener(win, mode, shareName, position));
        setupPopupWindow(win, view);
        return win;
    }

    /**
     * Makes the popup cover the whole screen. A non-null background combined with focusable and
     * outside-touchable is what lets an outside touch or the back key dismiss a PopupWindow on
     * older Android releases. The method is protected, so a subclass can change this setup.
     */
    protected void setupPopupWindow(PopupWindow win, View view) {
        win.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        win.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new BitmapDrawable());
        win.setFocusable(true);
        win.setOutsideTouchable(true);
        win.setContentView(view);
    }

    /**
     * An inner class, so it reads the outer callback, results, context, firstMode and secondMode
     * when the click happens, not when the listener is created.
     */
    class PopupClickListener implements View.OnClickListener {

        final MeRequestAdapter adapter = MeRequestAdapter.this;

        private PopupWindow mPopupWindow;

        private int mode;

        private String shareName;

        int position;

        public PopupClickListener(PopupWindow win, int mode, String shareName, int position) {
            mPopupWindow = win;
            this.mode = mode;
            this.shareName = shareName;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.parent:
                case R.id.item_popupwindows_cancel:
                    mPopupWindow.dismiss();
                    break;
                case R.id.item_popupwindows_camera:
                    // A mode equal to neither firstMode nor secondMode makes no callback and does
                    // not dismiss the popup, so the popup stays open.
                    if (mode == firstMode) {
                        if (callback != null) {
                            int workCount = results.get(position).work_call_count;
                            // When the count is exactly 2, a confirmation dialog opens instead of
                            // accepting at once, and the accept is left to ConfirmDialogCallback.
                            // With a count of 1 or 3, onAcceptRequest fires directly.
                            if (workCount == 2) {
                                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                                confirmDialog.setMessage(R.string.last_hole);
                                confirmDialog.setDialogListener(new ConfirmDialogCallback(this, confirmDialog));
                                confirmDialog.show();
                            } else {
                                callback.onAcceptRequest(position, results.get(position).work_id);
                            }
                        }
                        // The popup is dismissed even while the confirmation dialog is showing,
                        // and also when no callback is set.
                        mPopupWindow.dismiss();
                    } else if (mode == secondMode) {
                        if (callback != null) {
                            // In second mode the camera button reports an accept through
                            // onRejectRequest with ACTION_ACCEPT, and the photo button sends
                            // ACTION_REFUSE through the same method. The receiver tells the two
                            // apart only by the action value.
                            callback.onRejectRequest(position, results.get(position).work_id, AppConstants.ACTION_ACCEPT);
                        }
                        mPopupWindow.dismiss();
                    }
                    break;
                case R.id.item_popupwindows_Photo:
                    if (mode == firstMode) {
                        if (callback != null) {
                            // In first mode the second button requests a photo for the row's
                            // work_id.
                            callback.onPhotoRequest(position, results.get(position).work_id);
                        }
                        mPopupWindow.dismiss();
                    } else if (mode == secondMode) {
                        if (callback != null) {
                            callback.onRejectRequest(position, results.get(position).work_id, AppConstants.ACTION_REFUSE);
                        }
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public MeRequestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRequestHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(MeRequestViewHolder holder, int i) {
        bindRequestHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Looks up each row view once, when the row is inflated, so that binding can reuse the
     * references on every recycle.
     */
    public class MeRequestViewHolder extends RecyclerView.ViewHolder {


        public ImageView avatar;
        public TextView nameText;
        public TextView statusText;
        public TextView timeText;
        public ImageView workPic;
        public TextView workTitle;
        public TextView workContent;

        public TextView explainText;

        public TextView targetText;

        public TextView suffixText;

        public RelativeLayout operateLayout;

        public LinearLayout itemLayout;

        private final ColorStateList defaultStatusColors;

        public MeRequestViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item);
            avatar = (ImageView) view.findViewById(R.id.iv_header);
            nameText = (TextView) view.findViewById(R.id.left_text);
            statusText = (TextView) view.findViewById(R.id.beloow_txt_lf);
            // The colors are captured right after the lookup, before any bind can recolor the
            // view, so they hold the layout's own colors, which binding restores on every row.
            defaultStatusColors = statusText.getTextColors();
            timeText = (TextView) view.findViewById(R.id.time_show_right);
            workPic = (ImageView) view.findViewById(R.id.remind_img_left);
            workTitle = (TextView) view.findViewById(R.id.remind_nov_title);
            workContent = (TextView) view.findViewById(R.id.remind_nov_content);
            explainText = (TextView) view.findViewById(R.id.remind_explane);
            targetText = (TextView) view.findViewById(R.id.middle_txt);
            suffixText = (TextView) view.findViewById(R.id.right_txt);
            operateLayout = (RelativeLayout) view.findViewById(R.id.rl_user_operate);
        }
    }

    /**
     * Receives the adapter's user taps and popup choices. Positions are adapter indexes, and
     * workId is the row's work_id.
     */
    public interface MeRequestCallback {
        void onUserClick(int userid);

        void onAcceptRequest(int position, int workId);

        void onRejectRequest(int position, int workId, int action);

        void onShareRequest(int shareCamera, int position, String tag);

        void onPopupShown(PopupWindow popupWindow);

        void onPhotoRequest(int position, int workId);
    }

    /**
     * Listeners read the callback field when a click happens, so a callback set after binding
     * still applies to rows that are already on screen.
     */
    public void setCallback(MeRequestCallback callback) {
        this.callback = callback;
    }
}
