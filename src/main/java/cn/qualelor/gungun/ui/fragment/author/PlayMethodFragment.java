/*
 * Shows the play_way text of a WorkTotalInfo in a single TextView, with a back button that calls
 * the activity's onBackPressed through PlayMethodBackListener. newInstance packs the info and an
 * animation flag into arguments, onCreate unpacks them, and createView binds the views. The text
 * is then filled either in onActivityCreated, when the flag was already true, or in loadData.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class PlayMethodFragment extends BaseFragment{
    protected String logTag = "PlayMethodFragment";
    private WorkTotalInfo totalInfo;
    private boolean animationEnd;
    private TextView contentView;

    public static PlayMethodFragment newInstance(boolean animationEnd, WorkTotalInfo totalInfo) {
        PlayMethodFragment fragment = new PlayMethodFragment();

        Bundle args = new Bundle();
        args.putSerializable("work_total_info", totalInfo);
        args.putBoolean("animation_end", animationEnd);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
        Bundle arguments = this.getArguments();
        // getArguments is null when setArguments was never called, so this fragment must be
        // created through newInstance.
        totalInfo = (WorkTotalInfo) arguments.getSerializable("work_total_info");
        animationEnd = arguments.getBoolean("animation_end");
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_play_method);
        view.findViewById(R.id.fl_back).setOnClickListener(new PlayMethodBackListener(this));
        contentView = (TextView) view.findViewById(R.id.tv_play_method_content);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (animationEnd) {
            showPlayWay();
        }
    }

    @Override
    protected void loadData() {
        showPlayWay();
        // The flag is set after showing, so a later onActivityCreated on this instance fills the
        // text again.
        animationEnd = true;
    }

    private void showPlayWay() {
        if (totalInfo != null) {
            // Null or empty play_way becomes an empty string; then the literal four characters
            // backslash, r, backslash, n become a real CR LF line break in the displayed text.
            String playWay = TextUtils.isEmpty(totalInfo.play_way) ? "" : totalInfo.play_way;
            playWay = playWay.replace("\\r\\n", "\r\n");
            contentView.setText(playWay);
        }
    }
}
