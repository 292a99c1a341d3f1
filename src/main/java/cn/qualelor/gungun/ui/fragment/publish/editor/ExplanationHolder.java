/*
 * Shows an explanation text row that opens an editor when tapped, and checks the edited length.
 * createView inflates the row, makes the text gray and attaches ExplanationClickListener. The
 * editor returns through onResultBundle with code 1024: the new text is stored and shown, and any
 * registered ExplanationListener learns whether it fits within 240 characters. bindData re-shows
 * the stored text, and init clears the listener, so setExplanationListener has to be called after
 * init to get validity callbacks.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.common.ViewInflater;

import java.util.Map;

public class ExplanationHolder extends ViewHolder {
    private TextView explanationView;
    /**
     * Package-visible so ExplanationClickListener can send the current text to the editor.
     */
    String explanation;
    private ExplanationListener listener;

    public ExplanationHolder(View itemView, BaseFragment fragment, Map<Object, Object> extras) {
        super(itemView, fragment, extras);
    }

    @Override
    protected void init() {
        setExplanationListener(null);
    }

    @Override
    protected void bindData() {
        setExplanation(explanation);

    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
        // Null and empty both show an empty string, so old text never stays on screen.
        if (!TextUtils.isEmpty(explanation)) {
            explanationView.setText(explanation);

        } else {
            explanationView.setText("");
        }
    }

    @Override
    public View createView() {
        View itemView = ViewInflater.inflate(R.layout.holder_publish_explane);
        explanationView = (TextView) itemView.findViewById(R.id.add_explane);
        explanationView.setTextColor(Color.GRAY);
        explanationView.setOnClickListener(new ExplanationClickListener(this));

        return itemView;


    }

    @Override
    public void onResultBundle(int requestCode, int resultCode, Bundle extra) {
        super.onResultBundle(requestCode, resultCode, extra);
        if (resultCode == AppCompatActivity.RESULT_OK) {
            switch (requestCode) {
                case 1024:
                    // The returned value replaces the stored one even when it is null; in that
                    // case the view and listener are left as they were.
                    explanation = extra.getString("workTitle");
                    if (explanation != null) {
                        setExplanation(explanation);
                        if (listener != null) {
                            // 240 characters is still valid and 241 is not; the invalid case also
                            // shows a hint toast. Without a listener no check runs and no toast
                            // appears.
                            if (explanation.length() > 240) {
                                listener.onValidityChanged(false);
                                String toast = context.getResources().getString(R.string.publish_explain_hint);
                                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                            } else {
                                listener.onValidityChanged(true);
                            }
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanationListener(ExplanationListener listener) {
        this.listener = listener;
    }

    public interface ExplanationListener {
        void onValidityChanged(boolean valid);
    }


}
