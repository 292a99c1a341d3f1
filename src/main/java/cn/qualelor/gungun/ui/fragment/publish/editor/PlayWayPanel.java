/*
 * Builds the play-way section of the publish editor: two server-supplied options plus a custom
 * name, with the chosen value written to extras under workTotalPlayWay. bindData requests the
 * options for the publish type, and PlayWayCallback fills playWayInfos, both values and both
 * titles. Tapping an option row ticks it, tapping a detail label opens that option's description,
 * and tapping the custom label opens an editor whose result returns through handleActivityResult.
 * setPlayWay and refreshPlayWay map a saved value onto an option or onto the custom name. The
 * window-dimming helpers serve a hint popup and an explain popup.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.PublishPlayWayInfo;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ItemHolder;
import cn.qualelor.gungun.ui.fragment.author.PlayMethodFragment;
import cn.qualelor.gungun.ui.fragment.publish.PlayWayEditFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 玩法选择面板
 */
public class PlayWayPanel extends ItemHolder {

    /**
     * Root view from createView; every widget lookup below searches it.
     */
    private View v;

    private TextView customPlayWayText;
    /**
     * The hint popup drops down from this container.
     */
    private LinearLayout playWayContainer;
    /**
     * 自定义玩法名称
     */
    private String customPlayWay;

    /**
     * 当前的玩法
     */
    String currentPlayWay;

    /**
     * 当前作品的类型
     */
    private String publishType;

    /**
     * Null until PlayWayCallback stores the parsed response. While it is null, refreshPlayWay
     * treats any value as a custom name.
     */
    List<PublishPlayWayInfo> playWayInfos;

    /*
    玩法1/玩法2
     */
    TextView playWay1Title;
    /**
     * Both title views are package-private so PlayWayCallback can set their text.
     */
    TextView playWay2Title;

    /**
     * 玩法1的值
     */
    String playWay1Value;
    /**
     * 玩法2的值
     */
    String playWay2Value;


    /**
     * Each option has a ticked and an unticked image, and every update in this class shows exactly
     * one of each pair.
     */
    private ImageView playWay1NoneImage;
    private ImageView playWay1Image;
    private RelativeLayout playWay1Layout;

    private ImageView playWay2Image;
    private ImageView playWay2NoneImage;
    private RelativeLayout playWay2Layout;

    private TextView playWay1Detail;
    private TextView playWay2Detail;


    private PopupWindow hintPopup;

    /**
     * Shared with HintDismissListener, which writes the hint flag into it.
     */
    final SharedPreferences prefs;

    /**
     * @param v             内容视图
     * @param fragment      所属Fragment
     */
    public PlayWayPanel(View v, BaseFragment fragment, Map extras, SharedPreferences prefs) {
        super(v, fragment, extras);
        this.prefs = prefs;
    }


    /**
     * 设定玩法
     */
    public void setPlayWay(String playWay) {
        // Stores the value and tries to map it. Before the options load, the value is shown as
        // custom and is mapped again when PlayWayCallback finishes.
        this.currentPlayWay = playWay;
        refreshPlayWay();
    }

    /**
     * A null or empty currentPlayWay does nothing. Example with values A and B loaded: B clears
     * the custom name, so updatePlayWayView re-enables the rows and ticks option 1, then
     * showPlayWay2 moves the tick and writes B to extras. This order matters, because the reverse
     * would leave option 1 ticked. A value X that matches neither becomes the custom name.
     */
    final void refreshPlayWay() {
        if (!TextUtils.isEmpty(currentPlayWay)) {
            if (playWayInfos != null) {
                if (currentPlayWay.equals(playWay1Value)) {
                    customPlayWay = "";
                    updatePlayWayView();
                    showPlayWay1();
                } else if (currentPlayWay.equals(playWay2Value)) {
                    customPlayWay = "";
                    updatePlayWayView();
                    showPlayWay2();
                } else {
                    customPlayWay = currentPlayWay;
                    updatePlayWayView();
                }
            } else {
                customPlayWay = currentPlayWay;
                updatePlayWayView();
            }

        }
    }

    @Override
    protected void init() {
    }

    @Override
    protected void bindData() {
        //获得PublishType的值，以便判断使用哪个类型的玩法
        publishType = (String) getData2();
        //根据类型异步加载Json解析集合，加载成功之后显示头部信息
        HttpClient.get().url(ApiConfig.PLAY_WAY_URL).addParam("type", publishType).build().execute(new PlayWayCallback(this));
    }

    /**
     * 设定为玩法1
     */
    private void showPlayWay1() {
        // Also writes playWay1Value to extras, and that value is null if the options have not
        // loaded.
        playWay1Image.setVisibility(View.VISIBLE);
        playWay1NoneImage.setVisibility(View.GONE);
        playWay2Image.setVisibility(View.GONE);
        playWay2NoneImage.setVisibility(View.VISIBLE);
        extras.put("workTotalPlayWay", playWay1Value);
    }

    /**
     * 设定为玩法2
     */
    private void showPlayWay2() {
        playWay1Image.setVisibility(View.GONE);
        playWay1NoneImage.setVisibility(View.VISIBLE);
        playWay2Image.setVisibility(View.VISIBLE);
        playWay2NoneImage.setVisibility(View.GONE);
        extras.put("workTotalPlayWay", playWay2Value);
    }

    /**
     * 显示提示蒙层
     */
    public void showHintPopup() {
        // The popup has a transparent background and closes on an outside touch. The window is
        // dimmed to 0.5 before the popup appears, and HintDismissListener undims it and stores the
        // preference flag.
        hintPopup = new PopupWindow(fragment.getContext());
        ImageView i = new ImageView(fragment.getContext());
        i.setImageResource(R.mipmap.playway_hint);
        hintPopup.setBackgroundDrawable(new ColorDrawable(0));
        hintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopup.setOutsideTouchable(true);
        dimWindow(0.5f, Color.parseColor("#66000000"));
        hintPopup.setContentView(i);
        hintPopup.setOnDismissListener(new HintDismissListener(this));
        // Shown below playWayContainer and shifted up 25 pixels.
        hintPopup.showAsDropDown(playWayContainer, 0, -25);

    }


    /**
     * An alpha of 1.0 clears FLAG_DIM_BEHIND and any other value sets it; the second argument
     * becomes the window background color.
     */
    public void dimWindow(float alpha, int resId) {
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        fragment.getActivity().getWindow().setAttributes(lp);
        fragment.getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(resId));

    }


    @Override
    public View createView() {
        // Starts with option 1 ticked and the custom label showing its blue prompt before any data
        // has loaded.
        v = ViewInflater.inflate(R.layout.holder_publish_play);
        playWay1Title = (TextView) v.findViewById(R.id.txt_playWay1);
        playWay2Title = (TextView) v.findViewById(R.id.txt_playWay2);
        playWayContainer = (LinearLayout) v.findViewById(R.id.ll_playway);
        playWay1Detail = (TextView) v.findViewById(R.id.playWay1_detail);
        playWay2Detail = (TextView) v.findViewById(R.id.playWay2_detail);
        playWay1Layout = (RelativeLayout) v.findViewById(R.id.rl_palyWay1);
        playWay2Layout = (RelativeLayout) v.findViewById(R.id.rl_palyWay2);
        playWay1Image = (ImageView) v.findViewById(R.id.img_playWay1);
        playWay1NoneImage = (ImageView) v.findViewById(R.id.img_playWay1None);
        playWay2Image = (ImageView) v.findViewById(R.id.img_playWay2);
        playWay2NoneImage = (ImageView) v.findViewById(R.id.img_playWay2None);
        customPlayWayText = (TextView) v.findViewById(R.id.customPlayWay);
        customPlayWayText.setText(R.string.cusTomPlayWay);
        customPlayWayText.setTextColor(Color.parseColor("#0090FF"));
        // Each view gets its own handler instance; they all behave the same because the handler
        // switches on the view id.
        playWay1Layout.setOnClickListener(new PlayWayClickHandler());
        playWay2Layout.setOnClickListener(new PlayWayClickHandler());
        playWay1Detail.setOnClickListener(new PlayWayClickHandler());
        playWay2Detail.setOnClickListener(new PlayWayClickHandler());
        customPlayWayText.setOnClickListener(new PlayWayClickHandler());
        playWay1Image.setVisibility(View.VISIBLE);
        playWay1NoneImage.setVisibility(View.GONE);
        playWay2Image.setVisibility(View.GONE);
        playWay2NoneImage.setVisibility(View.VISIBLE);
        initExplainPopup();
        return v;
    }

    /*
    玩法说明popwindow的初始化
     */
    private ImageButton closeButton;
    private PopupWindow explainPopup;
    private TextView playWayInfoText;
    private TextView explainText;

    /**
     * Builds the explain popup once with its explain text hidden. Its close button uses the same
     * click handler, which dismisses the popup, and RestoreOnDismiss then undims the window.
     */
    private void initExplainPopup() {
        View contentView = ViewInflater.inflate(R.layout.popuwindow_publish);
        closeButton = (ImageButton) contentView.findViewById(R.id.btn_popuWindow_close);
        playWayInfoText = (TextView) contentView.findViewById(R.id.playWayinfo);
        explainText = (TextView) contentView.findViewById(R.id.explain);
        explainText.setVisibility(View.GONE);
        closeButton.setOnClickListener(new PlayWayClickHandler());
        explainPopup = new PopupWindow(context);
        explainPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        explainPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        explainPopup.setBackgroundDrawable(cd);
        // Focusable and outside-touchable, so a tap outside or the back key can also close it.
        explainPopup.setFocusable(true);
        explainPopup.setOutsideTouchable(true);
        explainPopup.setContentView(contentView);
        explainPopup.setOnDismissListener(new RestoreOnDismiss());

    }


    /*
    更新自定义玩法的显示
     */
    private void updatePlayWayView() {
        // Null leaves the panel untouched. Empty restores the blue prompt, re-enables both
        // options and selects option 1. Non-empty shows the name in gray, clears both ticks and stores it as
        // workTotalPlayWay. It also makes the option rows unclickable until the name is emptied
        // again.
        if (customPlayWay != null) {
            if (!TextUtils.isEmpty(customPlayWay)) {
                customPlayWayText.setText(customPlayWay);
                customPlayWayText.setTextColor(Color.GRAY);
                playWay1Image.setVisibility(View.GONE);
                playWay1NoneImage.setVisibility(View.VISIBLE);
                playWay2Image.setVisibility(View.GONE);
                playWay2NoneImage.setVisibility(View.VISIBLE);
                extras.put("workTotalPlayWay", customPlayWay);
                playWay1Layout.setClickable(false);
                playWay2Layout.setClickable(false);
            } else {
                playWay1Layout.setClickable(true);
                playWay2Layout.setClickable(true);
                customPlayWayText.setText(R.string.cusTomPlayWay);
                customPlayWayText.setTextColor(Color.parseColor("#0090FF"));
                showPlayWay1();
            }
        }

    }


    /**
     * 响应结果返回的Bundle
     */
    public void handleActivityResult(int requestCode, int resultCode, Bundle extras) {
        // Request 768 is the code the custom-name editor is opened with. The returned name
        // replaces customPlayWay, and currentPlayWay is left unchanged. Inside this method the
        // parameter named extras hides the field of that name, but updatePlayWayView still writes
        // to the field.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 768:
                    customPlayWay = extras
                            .getString("workTotalPlayWay");
                    updatePlayWayView();
                    break;
                default:
                    break;
            }
        }
    }




    /**
     * 恢复透明度
     */
    public void restoreWindow(float alpha, int resId) {
        // Same steps as dimWindow.
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        fragment.getActivity().getWindow().setAttributes(lp);
        fragment.getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(resId));

    }

    /**
     * 显示PupWindow的时候透明度降低，关闭透明度恢复
     */
    class RestoreOnDismiss implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // -1 is the int form of 0xFFFFFFFF, so the window background becomes opaque white.
            restoreWindow(1.0f, -1);
        }
    }

    /**
     * Builds the generic type through PlayWayTypeToken so Gson knows the list's element type; an
     * empty body yields null.
     */
    final List<PublishPlayWayInfo> parsePlayWays(String json) {
        TypeToken<BaseBean<ArrayList<PublishPlayWayInfo>>> type = new PlayWayTypeToken(this);
        return (ArrayList<PublishPlayWayInfo>) parseResponse(json, type.getType());
    }

    /**
     * Reads the whole body as a BaseBean and returns its data field; Gson throws on malformed
     * JSON.
     */
    public Object parseResponse(String json, Type type) {
        if (!StringUtils.isEmpty(json)) {
            return ((BaseBean) new Gson().fromJson(json, type)).getData();
        }
        return null;
    }

    /**
     * 返回自定义玩法的文字，如果为空，则返回空字符串
     */
    public String getCustomPlayWay() {
        // This returns the stored custom name, not the label text, so the prompt is never
        // returned.
        return TextUtils
                .isEmpty(customPlayWay) ? ""
                : customPlayWay;
    }


    class PlayWayClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_palyWay1:
                    // Row taps fire only while the rows are clickable, and updatePlayWayView turns
                    // that off while a custom name is set.
                    showPlayWay1();
                    break;
                case R.id.playWay1_detail:
                    // Skipped until the options have loaded; the description screen gets a
                    // WorkTotalInfo that carries only play_way.
                    if (!TextUtils.isEmpty(playWay1Value)) {
                        WorkTotalInfo playWay = new WorkTotalInfo();
                        playWay.play_way = playWay1Value;
                        PlayMethodFragment fragment = PlayMethodFragment.newInstance(false, playWay);
                        PlayWayPanel.this.fragment.start(fragment);
                    }
                    break;
                case R.id.rl_palyWay2:
                    showPlayWay2();
                    break;
                case R.id.playWay2_detail:
                    if (!TextUtils.isEmpty(playWay2Value)) {
                        WorkTotalInfo playWay = new WorkTotalInfo();
                        playWay.play_way = playWay2Value;
                        PlayMethodFragment fragment = PlayMethodFragment.newInstance(false, playWay);
                        PlayWayPanel.this.fragment.start(fragment);
                    }
                    break;
                case R.id.customPlayWay:
                    // The editor gets editType 16 and the current custom name, and its result is
                    // matched by the 768 case in handleActivityResult.
                    PlayWayEditFragment f = new PlayWayEditFragment();
                    Bundle args = new Bundle();
                    args.putInt("editType",
                            16);
                    args.putString("workTotalPlayWay", customPlayWay);
                    f.setArguments(args);
                    fragment.startForResult(f,
                            768);
                    break;
                case R.id.btn_popuWindow_close:
                    // Dismissing fires RestoreOnDismiss, which undims the window.
                    explainPopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
