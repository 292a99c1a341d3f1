/*
 * Shows the play-way layout as a fragment and keeps a reference to its text view. It sets its tag
 * in onCreate and loads no data.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class PlayWayFragment extends BaseFragment {
    private TextView playWayView;
    protected String fragmentTag = "FmPublishPlayWay";



    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the tag in fragmentTag with the base fragment.
        setTag(fragmentTag);
    }

    @Override
    protected View createView() {
        View rootView = inflateView(R.layout.publish_playway);
        playWayView = (TextView) rootView.findViewById(R.id.playWay);
        return rootView;
    }


    /**
     * Left empty; the layout holds all the content this screen shows.
     */
    @Override
    protected void loadData() {

    }
}
