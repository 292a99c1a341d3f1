/*
 * Binds the title row inside parentView: createView finds the title EditText and hint text,
 * fetches the InputMethodManager and attaches a SoftInputToggleListener, and init then adds a
 * TitleTextWatcher. init uses titleEdit, so createView must have run first. Both helpers receive
 * this holder, and titleHint, inputMethodManager and callback are package-private, reachable from
 * those helpers in the same package.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ItemHolder;

import java.util.Map;

public class TitleHolder extends ItemHolder {
    private EditText titleEdit;
    TextView titleHint;
    InputMethodManager inputMethodManager;
    private ImageView iconLeft;
    private ImageView iconRight;
    private ImageView iconAccent;
    private ImageView iconExtra;
    private RelativeLayout rowLayout;
    private RelativeLayout rowContainer;
    /**
     * Null until setCallback is called.
     */
    TitleCallback callback;

    public TitleHolder(View view, BaseFragment fragment, Map data) {
        super(view, fragment, data);
    }

    @Override
    protected void init() {
        setTitle(null);
        bindData();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        }
    }

    @Override
    protected void bindData() {
        // Each bindData call adds another watcher.
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
    }

    @Override
    public View createView() {
        // Looks the row up inside the existing parentView instead of inflating a new layout.
        View titleView = parentView.findViewById(R.id.ll_publish_thisWorkTitle);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        titleEdit = (EditText) titleView.findViewById(R.id.publish_et_workTitle);
        titleHint = (TextView) titleView.findViewById(R.id.right_work_title);
        titleEdit.setOnEditorActionListener(new SoftInputToggleListener(this));
        return titleView;
    }

    public void setCallback(TitleCallback callback) {
        this.callback = callback;
    }

    public interface TitleCallback {
        void onTitleChanged();
    }

}
