/*
 * Shows an image file in a crop view as the first of two crop steps. The select button saves the
 * rectangle crop and opens the square crop step; cancel pops this screen. The image path and the
 * tag of the publish screen that started the flow come in through the arguments and are read in
 * onCreate.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;

import com.lyft.android.scissors.CropView;

import java.io.File;

public class CropRectFragment extends BaseFragment {
    protected String fragmentTag = "CropRectFragment";

    CropView cropView;
    private TextView selectButton;
    private TextView cancelButton;
    private static final String PATH_KEY = "path";
    private static final String FROM_KEY = "from";
    private String imagePath;
    /**
     * Base name shared by both crop steps: the rectangle save uses it, and it is passed on to the
     * square step as its file name.
     */
    String tempFileName;
    String from;

    /**
     * The path must name a readable image file, since bindViews builds a File from it without a
     * check; from is passed on unchanged to the square step.
     */
    public static CropRectFragment newInstance( String path,String from) {
        Bundle args = new Bundle();
        CropRectFragment fragment = new CropRectFragment();
        args.putString(PATH_KEY, path);
        args.putString(FROM_KEY, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(fragmentTag);
        Bundle arguments = getArguments();
        if (arguments != null) {
            imagePath = arguments.getString(PATH_KEY);
            from = arguments.getString(FROM_KEY);
        }
        // The current time in milliseconds as a digit string gives each crop session its own file
        // name.
        tempFileName = ""+System.currentTimeMillis();
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_crop_rect);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        cropView = (CropView) view.findViewById(R.id.crop_view);
        // Loading happens during view creation, so imagePath must already be set by onCreate from
        // the arguments.
        cropView.extensions().load(new File(imagePath));

        selectButton = (TextView) view.findViewById(R.id.tv_select);
        selectButton.setOnClickListener(new CropRectSelectClickListener(this));

        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new CropRectCancelClickListener(this));
    }

    @Override
    protected void loadData() {
    }
}
