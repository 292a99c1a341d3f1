/*
 * Full-width dialog for choosing what to publish, word or image. A tap on one of the two choices
 * dismisses the dialog and reports the type to the listener, if one is set; any other registered
 * view only dismisses it. The window is made as wide as the screen and tinted behind.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.qualelor.gungun.R;

public class PublishDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes passed to TypeSelectListener: 0x10 for word and 0x20 for image.
     */
    public static final int TYPE_WORD = 0x10;
    public static final int TYPE_IMAGE = 0x20;

    /**
     * Held by this dialog only, so a dismissed dialog and its screen are not kept by the class.
     */
    private TypeSelectListener listener;
    protected String fragmentTag = "PublishFragment";

    public PublishDialog(Context context) {
        // The dialog style is set through the constructor, and the views are set up at once.
        super(context,R.style.PublishStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.fragment_publish);

        FrameLayout container = (FrameLayout) findViewById(R.id.publish_container);
        container.setOnClickListener(this);

        findViewById(R.id.imageView_publish_image).setOnClickListener(this);
        findViewById(R.id.imageView_publish_word).setOnClickListener(this);
        // The background container and the content area also take clicks, so tapping outside the
        // choices goes to the default case and closes the dialog.
        findViewById(R.id.relativeLayout_context).setOnClickListener(this);

        // The default display's metrics give the screen width in pixels for the window layout.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // The width becomes the full screen width, while the height keeps the value already in the
        // window attributes.
        getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);

        // Dimming is enabled on the window, then a tint of alpha 60 in the given color is applied
        // to it.
        com.b.a.UiHelper tintOptions = com.b.a.UiHelper.get();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        tintOptions.alpha(60).color(Color.parseColor("#000000")).applyTo(getWindow());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_publish_image:
                // The dialog is dismissed before the listener runs, so the next screen opens with
                // the dialog already gone.
                dismiss();
                if (listener != null) {
                    listener.onTypeSelected(TYPE_IMAGE);
                }
                break;
            case R.id.imageView_publish_word:
                dismiss();
                if (listener != null) {
                    listener.onTypeSelected(TYPE_WORD);
                }
                break;
            // The container, the content area and any other view without its own case only close
            // the dialog.
            default:
                dismiss();
        }
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    public interface TypeSelectListener {
        void onTypeSelected(int type);
    }
}
