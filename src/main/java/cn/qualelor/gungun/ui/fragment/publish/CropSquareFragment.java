/*
 * Shows the rectangle crop result for the second, square crop step. Select saves the square crop
 * and hands both files to the publish screen named by fromTag; back returns to the rectangle step;
 * cancel pops back to the publish screen. The image path, file name and source tag come in through
 * the arguments and are read in onCreate, before createView uses them.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;

import com.lyft.android.scissors.CropView;

import java.io.File;

public class CropSquareFragment extends BaseFragment {

    protected String fragmentTag = "CropSquareFragment";
    CropView cropView;
    private TextView selectButton;
    private TextView backButton;
    /**
     * Path of the saved rectangle crop; it is also stored as the first part of the CropData given
     * to the publish screen.
     */
    String imagePath;
    /**
     * Base name for the square file, the same one the rectangle step used.
     */
    String fileName;
    /**
     * Tag of the publish fragment that started the flow; the select listener looks it up by tag
     * and the cancel listener by class name.
     */
    String fromTag;
    private static final String PATH_KEY = "path";
    private static final String FILE_NAME_KEY = "file_name";
    private static final String FROM_KEY = "from";


    /**
     * Argument order is file name first and path second, the reverse of the names that the keys
     * are stored under.
     */
    public static CropSquareFragment newInstance( String fileName, String path, String fromTag) {
        Bundle args = new Bundle();
        CropSquareFragment fragment = new CropSquareFragment();
        args.putString(PATH_KEY, path);
        args.putString(FILE_NAME_KEY, fileName);
        args.putString(FROM_KEY, fromTag);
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
            fileName = arguments.getString(FILE_NAME_KEY);
            fromTag = arguments.getString(FROM_KEY);
        }
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_crop_square);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        cropView = (CropView) view.findViewById(R.id.crop_view);
        // imagePath must be set by onCreate before this runs, since the File is built with no null
        // check.
        cropView.extensions().load(new File(imagePath));

        selectButton = (TextView) view.findViewById(R.id.tv_select);
        selectButton.setOnClickListener(new CropSquareSelectClickListener(this));

        backButton = (TextView) view.findViewById(R.id.tv_back);
        backButton.setOnClickListener(new CropSquareBackClickListener(this));

        // The cancel view ends the whole flow, while the back button only returns one step.
        ImageView cancelView = (ImageView) view.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(new CropSquareCancelClickListener(this));
    }

    @Override
    protected void loadData() {
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only passes the result up; no request code is handled here.
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
