/*
 * Edits one text field of a work, either the play way or the explanation, as chosen by the
 * "editType" argument. createView loads the text from the argument key that matches the type and
 * shows its length. On finish, the fragment returns the content field under that same key and then
 * goes back. PlayWayTextWatcher receives this fragment, along with its package-visible content and
 * countView fields.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class PlayWayEditFragment extends BaseFragment {

    TextView titleView;
    private TextView cancelView;//取消
    private TextView finishView;//完成
    private EditText contentEdit;
    TextView countView;//字数统计

    private int editType;
    String content;
    /**
     * Any editType other than TYPE_PLAY_WAY is set up as an explanation in createView, but the
     * finish button returns a result only for these two values.
     */
    public static final int TYPE_PLAY_WAY = 16;
    public static final int TYPE_EXPLANATION = 32;
    protected String tag;

    public PlayWayEditFragment() {
        // Assigned here so the value is ready when onCreate calls setTag.
        tag =  "FragmentEditPlayWay";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
        // A missing key gives 0, which createView treats as an explanation and finish returns
        // nothing for.
        editType = getArguments().getInt("editType");
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_publish_edit_content);
        titleView = (TextView) view.findViewById(R.id.publish_title);
        Bundle arguments = getArguments();
        if (editType == TYPE_PLAY_WAY) {
            content = arguments.getString("workTotalPlayWay");
            titleView.setText(R.string.addPlayWay);
        } else  {
            content = arguments.getString("workTitle");
            titleView.setText(R.string.addExplane);
        }
        cancelView = (TextView) view.findViewById(R.id.publish_cancel);
        finishView = (TextView) view.findViewById(R.id.finish);
        cancelView.setOnClickListener(new PlayWayClickListener());
        finishView.setOnClickListener(new PlayWayClickListener());

        contentEdit = (EditText) view.findViewById(R.id.publish_et_content);
        // Null or empty text shows an empty editor with the cursor at 0; otherwise the cursor goes
        // after the last character.
        contentEdit.setText(TextUtils.isEmpty(content) ? "" : content);
        contentEdit.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
        countView = (TextView) view.findViewById(R.id.et_txt_num);
        contentEdit.setHint(null);
        // The count starts at the length of the loaded text. For example, "abc" shows "3" and null
        // shows "0".
        if (content == null) {
            countView.setText("0");
        }else {
            countView.setText("" + content.length());
        }

        countView.setTextColor(getResources().getColor(R.color.NomalGray));
        contentEdit.addTextChangedListener(new PlayWayTextWatcher(this));

        if (editType == TYPE_EXPLANATION) {
            // Only explanations are capped at 240 characters. The filter is set after setText, so
            // it applies to later edits.
            contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(240) });
        }

        return view;
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        contentEdit.findFocus();
        // The keyboard opens only once the enter animation has finished.
        showSoftInput(contentEdit);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses, including while it leaves.
        hideSoftInput();
    }

    class PlayWayClickListener implements  View.OnClickListener {


        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.publish_cancel:
                    // Cancel goes back without setting a result.
                    _mActivity.onBackPressed();
                    break;
                case R.id.finish:
                    if (editType==TYPE_PLAY_WAY) {
                        Bundle bundle = new Bundle();
                        // The result key matches the argument key read in createView.
                        bundle.putString("workTotalPlayWay", content);
                        setFragmentResult(Activity.RESULT_OK, bundle);
                    } else if (editType==TYPE_EXPLANATION){
                        Bundle bundle = new Bundle();
                        bundle.putString("workTitle", content);
                        setFragmentResult(Activity.RESULT_OK, bundle);
                    }
                    // The result is set before going back, so it is delivered as the fragment
                    // leaves.
                    _mActivity.onBackPressed();
                    break;
            }
        }
    }

    @Override
    protected void loadData() {

    }

}
