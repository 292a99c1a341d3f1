/*
 * Wires the publish editor's title field. createView finds the field inside parentView, colors
 * part of its hint, and prepares the keyboard service and the clear icon. bindData caps input at
 * 40 characters and attaches TitleTextWatcher2, which copies the text into extras and drives the
 * clear icon and the observer. init calls bindData itself, so createView must already have set
 * titleEdit.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ItemHolder;

import java.util.Map;

/**
 * 标题输入面板
 */
public class TitlePanel extends ItemHolder {

    private EditText titleEdit;

    TextView clearIcon;

    InputMethodManager inputMethodManager;

    OnTitleChangedListener listener;

    /**
     * @param v             内容视图
     * @param fragment      所属Fragment
     */
    public TitlePanel(View v, BaseFragment fragment, Map<String, String> extras) {
        super(v, fragment, extras);
    }

    @Override
    protected void init() {
        // setTitle ignores null, so this call leaves the field unchanged.
        setTitle(null);
        bindData();
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        }
    }

    @Override
    protected void bindData() {
        // Input is capped at 40 characters before the watcher is attached.
        titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                40) });
        titleEdit.addTextChangedListener(new TitleTextWatcher2(this));
    }

    @Override
    public View createView() {
        View v = parentView.findViewById(R.id.ll_publish_thisWorkTitle);
        titleEdit = (EditText) v.findViewById(R.id.publish_et_workTitle);
        // 设置hint字体颜色
        if (titleEdit.getHint()!=null && !StringUtils.isEmpty(titleEdit.getHint().toString())){
            SpannableStringBuilder builder = new SpannableStringBuilder(titleEdit.getHint());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff2d55"));
            // Characters 3 to 6 of the hint turn red, since the end index 7 is exclusive; a hint
            // shorter than 7 characters would make setSpan throw.
            builder.setSpan(span,3,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleEdit.setHint(builder);
        }
        inputMethodManager = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // TitleTextWatcher2 shows this icon only while the field has text.
        clearIcon = (TextView) v.findViewById(R.id.right_work_title);
        titleEdit.setOnEditorActionListener(new TitleEditorActionListener(this));
        return v;
    }

    /**
     * 设置观察者
     */
    public void setOnTitleChangedListener(OnTitleChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 观察者接口
     */
    public interface OnTitleChangedListener {
        void onChanged();
    }
}
