/*
 * Builds the friend-picking row of the publish editor. createView inflates the layout, creates the
 * selection list and sends taps on the friend label and the rule label to one click handler.
 * Tapping the friend label opens the follow picker for a signed-in user and the login screen for
 * anyone else. The chosen Follow list is kept here and shown as a comma-joined nickname string.
 * Tapping the rule label shows a dimmed popup that RuleDismissListener later undims and closes.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.publish.FollowPickFragment;
import cn.qualelor.gungun.ui.widget.DimPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 好友选择面板
 */
public class FriendPanel extends ViewHolder {

    /**
     * Root view inflated in createView; the rule popup is also shown centred over it.
     */
    private View v;

    private TextView ruleText;
    private TextView friendsText;

    /**
     * 用户选择的列表
     */
    private ArrayList<Follow> selectedFriends;

    /**
     * 规则弹窗
     */
    DimPopupWindow rulePopup;

    private ImageButton closeButton;



    /**
     * @param v             内容视图
     * @param fragment      所属Fragment
     */
    public FriendPanel(View v, BaseFragment fragment, Map<String, String> extras) {
        super(v, fragment, extras);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    public View createView() {
        // The list is created here rather than in the constructor, so setSelectedFriends and
        // refreshFriendNames need createView to have run first, and getSelectedFriends returns
        // null until then.
        selectedFriends = new ArrayList<>();
        v = ViewInflater.inflate(R.layout.holder_publish_point_name);
        friendsText = (TextView) v.findViewById(R.id.selectFriend);
        ruleText = (TextView) v.findViewById(R.id.rule);
        // One handler instance serves both labels and tells them apart by view id.
        FriendClickHandler handler=new FriendClickHandler();
        ruleText.setOnClickListener(handler);
        friendsText.setOnClickListener(handler);
        return v;
    }

    public void setSelectedFriends(List<Follow> selectedFriends) {
        // A null or empty argument is ignored, so the previous selection and label stay. Otherwise
        // the entries are copied into the panel's own list and the label is redrawn.
        if(selectedFriends!= null && selectedFriends.size()>0){
            this.selectedFriends.clear();
            this.selectedFriends.addAll(selectedFriends);
            refreshFriendNames();
        }
    }

    /**
     * 刷新已选择好友显示的名字列表
     */
    private void refreshFriendNames() {
        // Entries are joined with commas in list order, so nicknames a and b give "a,b" in gray. A
        // null entry still gets its comma, so [a, null] gives "a,". The label falls back to the
        // blue select_friend prompt only when the joined text is empty, as for an empty list or
        // [null].
        String friendsStr = "";
        if (selectedFriends !=null) {
            StringBuilder friendsBuffer = new StringBuilder();
            for (int i = 0; i < selectedFriends.size(); i++) {
                if(i>0)friendsBuffer.append(",");
                if(selectedFriends.get(i)!=null) {
                    String name = selectedFriends.get(i).nickname;
                    if(TextUtils.isEmpty(name))name="";
                    friendsBuffer.append(name);
                }
            }
            friendsStr = friendsBuffer.toString();
            friendsText.setText(friendsStr);
        }
        if (!TextUtils.isEmpty(friendsStr)) {
            friendsText.setText(friendsStr);
            friendsText.setTextColor(Color.GRAY);
        } else {
            friendsText.setText(R.string.select_friend);
            friendsText.setTextColor(Color.parseColor("#0090FF"));
        }
    }

    /**
     * 返回选择的好友
     */
    public List<Follow> getSelectedFriends(){
        // Returns the panel's own list object rather than a copy, so changes the caller makes show
        // up here.
        return selectedFriends;
    }

    /**
     * 调整屏幕透明度
     */
    public void dimWindow(float alpha, int resId) {
        // Sets the activity window's alpha and replaces the window background with a ColorDrawable
        // built from the second argument, which is used as a color value.
        WindowManager.LayoutParams lp = fragment.getActivity()
                .getWindow().getAttributes();
        lp.alpha = alpha;
        fragment.getActivity().getWindow()
                .setAttributes(lp);
        fragment.getActivity().getWindow()
                .setBackgroundDrawable(new ColorDrawable(resId));
    }

    @Override
    public void onResultBundle(int requestCode, int resultCode, Bundle data) {
        super.onResultBundle(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1280 is the code the follow picker is opened
        // with, and here it only redraws the label from selectedFriends.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1280:
                    refreshFriendNames();
                    break;
                default:
                    break;
            }
        }
    }

    class FriendClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.selectFriend:
                    // Signed-in users get the follow picker seeded with the current selection
                    // under request 1280. Everyone else gets the login screen under request 242,
                    // which has no case in this class's onResultBundle.
                    if(AppUtils.getAppContext(context).isLoggedIn()) {
                        FollowPickFragment followPickFragment = FollowPickFragment.newInstance(AppConstants.PICK_TYPE_PUBLISH, selectedFriends);
                        fragment.startForResult(followPickFragment, 1280);
                    }else{
                        fragment.startForResult(LoginFragment.newInstance(true),
                                242);
                    }
                    break;
                case R.id.rule:
                    // Each tap builds a fresh popup and stores it in rulePopup. The popup dims the
                    // screen to 0.6 alpha with a translucent black background and is shown centred
                    // over the panel's view. RuleDismissListener reads the same field to undim and
                    // dismiss it.
                    rulePopup = new DimPopupWindow(fragment.getActivity());
                    rulePopup.setDimBackground(0.6f, Color.parseColor("#66000000"),
                            fragment.getActivity());
                    rulePopup.showAtLocation(v, Gravity.CENTER, 0,
                            0);
                    rulePopup.setOnCloseListener(new RuleDismissListener(FriendPanel.this));
                    break;
                case R.id.btn_popuWindow_close:
                    // Dismisses the popup from the most recent rule tap; rulePopup is null until
                    // the rule label has been tapped once.
                    rulePopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
