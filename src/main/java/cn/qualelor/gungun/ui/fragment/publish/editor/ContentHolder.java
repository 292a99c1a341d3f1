/*
 * Shows the work's text in a scrolling view together with a character count, and opens
 * PublishEditContentFragment to edit it. createView inflates the layout and keeps the views;
 * bindData then fills them from getData2, so createView has to run first. A tap on the text passes
 * the bound content under "workContent" and starts the editor for a result with request code 15.
 * getContent returns whatever the last bindData stored.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ItemHolder;
import cn.qualelor.gungun.ui.fragment.publish.PublishEditContentFragment;
import cn.qualelor.gungun.common.ViewInflater;

import java.util.Map;

public class ContentHolder extends ItemHolder<String> {
    private TextView contentView;
    private String contentText;
    private TextView contentCountView;
    private String content;

    public ContentHolder(View itemView, BaseFragment fragment, Map<Object, Object> extras) {
        super(itemView, fragment, extras);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindData() {
        // Null data leaves contentView's text as it was and shows "0" in red.
        content = getData2();
        if (content == null) {

            contentCountView.setText("0");
            contentCountView.setTextColor(context.getResources().getColor(R.color.redPoint));
        } else {

            contentView.setText(content);
            contentCountView.setText(content.length() + "");
            // Fewer than 233 characters shows the count in red, otherwise gray; for example 232 is
            // red and 233 is gray.
            if (content.length() < 233) {
                contentCountView.setTextColor(context.getResources().getColor(R.color.redPoint));
            } else {
                contentCountView.setTextColor(context.getResources().getColor(R.color.gray_count));
            }

        }

    }

    @Override
    public View createView() {
        View contentItem = ViewInflater.inflate(R.layout.holder_publish_nov_content);
        contentCountView = (TextView) contentItem.findViewById(R.id.publish_content_num);
        contentView = (TextView) contentItem.findViewById(R.id.publish_edit_nov);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setOnClickListener(new ContentClickListener());

        return contentItem;
    }

    /**
     * Null until bindData runs; it is not updated when the user edits, only on the next bind.
     */
    public String getContent() {
        return content;
    }

    class ContentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.publish_edit_nov) {
                PublishEditContentFragment fragment = new PublishEditContentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("workContent", content);
                fragment.setArguments(bundle);
                // ContentHolder.this is required to reach the holder's fragment field from inside
                // the listener.
                ContentHolder.this.fragment.startForResult(fragment, 15);
            }

        }
    }

}
