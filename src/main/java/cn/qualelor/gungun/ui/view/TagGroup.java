/*
 * Shows string tags as clickable chips that flow left to right and wrap onto new lines, followed
 * by one EditText that stays the last child. Done or Enter turns the trimmed input into a chip
 * unless it is blank or already present. Clicking a chip, or pressing delete in an empty input,
 * removes a chip. Each add and delete reports the new list to the OnTagChangeListener, and each
 * text change in the input is passed on as search text. onMeasure and onLayout use the same wrap
 * rule, so the measured height matches where the children are placed.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签编辑：已有标签排成多行，最后是输入框。回车/完成把输入加为标签，点标签或在空输入框按退格删除
 * 标签；输入框文字变化时通知 onSearchTextChanged。
 */
public class TagGroup extends ViewGroup implements View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener, View.OnKeyListener {
    /**
     * Gap in pixels between chips on a line and between lines, fixed at 8dp when the view is
     * built.
     */
    private final int spacing;
    /**
     * Added in the constructor before any chip, so every later insert lands in front of it; all
     * tag counting relies on it being the last child.
     */
    private final EditText inputView;
    /**
     * May be null; every callback checks it first, so tags still change with no listener set.
     */
    private OnTagChangeListener listener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
        inputView = new EditText(context);
        inputView.setBackgroundDrawable(null);
        inputView.setSingleLine(true);
        inputView.setTextSize(14);
        inputView.setMinWidth(dp(80));
        inputView.setHint("添加标签");
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputView.setPadding(dp(4), dp(4), dp(4), dp(4));
        inputView.addTextChangedListener(this);
        inputView.setOnEditorActionListener(this);
        inputView.setOnKeyListener(this);
        addView(inputView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8dp at density 2.75 is 22.0, plus 0.5, cast down to 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        this.listener = listener;
    }

    /** Replaces the tags; the listener is not told. */
    public void setTags(List<String> tags) {
        // Removes every child except the last one, the input, so typed text survives; the new tags
        // are not checked for duplicates here.
        removeViews(0, getChildCount() - 1);
        if (tags != null) {
            for (String tag : tags) {
                addTagView(tag);
            }
        }
    }

    /** The tags shown, plus the unfinished input when includeInput and it is not empty. */
    public List<String> getTags(boolean includeInput) {
        List<String> tags = new ArrayList<String>();
        // Stops before the last child because that one is the input, not a chip.
        for (int i = 0; i < getChildCount() - 1; i++) {
            tags.add(((TextView) getChildAt(i)).getText().toString());
        }
        String input = getInputTag();
        // The input is appended only when asked for and when it would not repeat a chip.
        if (includeInput && input.length() > 0 && !tags.contains(input)) {
            tags.add(input);
        }
        return tags;
    }

    public String getInputTag() {
        // Trimmed, so input made only of spaces counts as empty.
        return inputView.getText().toString().trim();
    }

    public void setInputText(String text) {
        inputView.setText(text);
        // Puts the cursor after the text; setText also fires onTextChanged, so onSearchTextChanged
        // runs.
        inputView.setSelection(inputView.length());
    }

    private void addTagView(String tag) {
        TextView tagView = new TextView(getContext());
        tagView.setText(tag);
        tagView.setTextSize(14);
        tagView.setTextColor(0xff333333);
        tagView.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, 0xffcccccc);
        background.setCornerRadius(dp(12));
        tagView.setBackgroundDrawable(background);
        tagView.setOnClickListener(this);
        // Inserted at the input's index, which shifts the input one place right and keeps it last.
        addView(tagView, getChildCount() - 1,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void submitInput() {
        String tag = getInputTag();
        // Blank input or a repeat of a chip does nothing and the input keeps its text; a second
        // submit from the same key press is harmless because the input is already empty.
        if (tag.length() == 0 || getTags(false).contains(tag)) {
            return;
        }
        addTagView(tag);
        // Clearing the input fires onSearchTextChanged with empty text before onTagAdded runs.
        inputView.setText("");
        if (listener != null) {
            // The list is built after the new chip is in place, so it already contains tag.
            listener.onTagAdded(this, tag, getTags(false));
        }
    }

    private void deleteTag(View tagView) {
        String tag = ((TextView) tagView).getText().toString();
        // Removed before the list is built, so currentTags no longer holds the deleted tag.
        removeView(tagView);
        if (listener != null) {
            listener.onTagDeleted(this, tag, getTags(false));
        }
    }

    @Override
    public void onClick(View v) {
        // Only chips register this class as click listener, so v is always a chip.
        deleteTag(v);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for any action id, not only Done, and consumes the action.
        submitInput();
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down counts, so one press does not act twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            submitInput();
            return true;
        }
        // Removes the chip just before the input; the child count check means nothing is removed
        // when only the input exists.
        if (keyCode == KeyEvent.KEYCODE_DEL && inputView.length() == 0 && getChildCount() > 1) {
            deleteTag(getChildAt(getChildCount() - 2));
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onSearchTextChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit nothing wraps and all children share one line.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wider than the line is clamped to the line width and so gets a line of its
            // own.
            int w = Math.min(child.getMeasuredWidth(), maxWidth);
            // Wraps only when the line already holds something. Example with maxWidth 300, spacing
            // 8 and widths 120, 150, 80: x goes 0, 128, 286; the third needs 286 + 80 = 366 > 300,
            // so it starts a new line and x becomes 88.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // x carries a trailing spacing after each child, which the width line subtracts again.
            x += w + spacing;
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line's height is added here because the loop adds a line's height only when it
        // wraps.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same clamp as onMeasure, using the content width from the actual bounds.
            int w = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            // Same wrap rule as onMeasure, shifted by the left padding, so children land on the
            // measured lines.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += lineHeight + spacing;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Receives chip changes made by the user and every text change in the input; setTags does not
     * call it.
     */
    public interface OnTagChangeListener {
        void onTagAdded(TagGroup sender, String addedTag, List<String> currentTags);

        void onTagDeleted(TagGroup sender, String removedTag, List<String> currentTags);

        void onSearchTextChanged(CharSequence searchText);
    }
}
