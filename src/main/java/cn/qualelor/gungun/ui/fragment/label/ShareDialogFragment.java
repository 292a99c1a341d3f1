/*
 * Share sheet shown as a dialog that spans the full display width on a transparent background.
 * show() stores the listener in a static field and displays a new instance. Taps on QQ or Qzone
 * report TYPE_QQ or TYPE_QZONE to that listener, and every handled tap dismisses the dialog.
 * onDestroy clears the static listener, so a listener set by another instance is dropped as well.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.qualelor.gungun.R;

/**
 * 分享弹出页面Dialog
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener{

	@SuppressWarnings("unused")
	protected String tag="FragmentRollLable";

    /**
     * Share type codes given to ShareListener.onShare; this dialog sends only TYPE_QQ and
     * TYPE_QZONE.
     */
    public static final int TYPE_QQ = 0x00;
    public static final int TYPE_WECHAT = 0x10;
    public static final int TYPE_WEIBO = 0x20;
    public static final int TYPE_COPY_LINK = 0x30;
    public static final int TYPE_QZONE = 0x40;

    /**
     * Static, so one listener is shared by every instance; show() and setShareListener both
     * overwrite it, and onDestroy clears it.
     */
    private static ShareListener shareListener;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; newInstance
     * applies the style.
     */
    public ShareDialogFragment() {
    }

    public static ShareDialogFragment newInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL,R.style.PublishStyle);
        return fragment;
    }

    /**
     * Sets the static listener before the instance exists, replacing the listener of any share
     * dialog still open. The fragment is added under the tag "ShareFragment".
     */
    public static ShareDialogFragment show(FragmentActivity activity,ShareListener shareListener){
        ShareDialogFragment.shareListener=shareListener;
        ShareDialogFragment fragment=ShareDialogFragment.newInstance();
        fragment.show(activity.getSupportFragmentManager(),"ShareFragment");
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the display width and keeps its current height. This runs in
        // onStart, when the dialog and its window already exist.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before the superclass call; it is the only state this fragment
        // shares across instances.
        shareListener = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_share, null);
        // The two share buttons call the listener; the rest of the sheet just dismisses.
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        view.findViewById(R.id.relativeLayout_context).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qzone:
                if(shareListener !=null) shareListener.onShare(TYPE_QZONE);
                dismiss();
                break;
            case R.id.qq:
                if(shareListener != null) shareListener.onShare(TYPE_QQ);
                dismiss();
                break;
            // Any other registered view, here relativeLayout_context, only closes the sheet.
            default:
                dismiss();
                break;
        }
    }

    /**
     * set share listener
     * @param listener ShareListener
     */
    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    /**
     * 分享事件监听接口
     */
    public interface ShareListener {

        /**
         * share invoke method
         * @param type ShareType
         */
        void onShare(int type);
    }


}
