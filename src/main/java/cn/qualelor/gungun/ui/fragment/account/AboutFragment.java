/*
 * Shows the about screen: it inflates the layout, fills in the title and the installed version,
 * then asks the about endpoint for the signed-in user's data and hands the reply to
 * AboutUsCallback. Tapping the back icon pops the fragment. Tapping the update row asks the
 * version endpoint, and its reply goes to UpdateCheckCallback. appContext is shared state:
 * initViews sets it, and both requests read the user id from it.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.AboutUs;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    protected String logTag = "FragmentAbout";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTag(logTag);
    }

    @Override
    protected View createView() {
        final View view = inflateView(R.layout.fragment_about);
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {
        // appContext is only assigned in initViews, so if it is still null here no request is sent
        // and the screen keeps only what initViews filled in.
        if (appContext != null) {
            int userId = appContext.getUserId();
            HttpClient.get().url(ApiConfig.ABOUT_URL)
                    .addParam("userid", String.valueOf(userId))
                    .build()
                    .execute(new AboutUsCallback(this, getContext(), AboutUs.class));
        }
    }

    /**
     * Binds each view once per inflation and wires the back icon and the update row to onClick.
     * Example: a version name of 1.4.0 is shown as v1.4.0. With no app context the version label
     * keeps its layout text.
     */
    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.content_oneLook_lable);
        backButton = (ImageView) view.findViewById(R.id.nav_back_h);
        this.currentVersionView = (TextView) view.findViewById(R.id.tv_version_now);
        this.latestVersionView = (TextView) view.findViewById(R.id.tv_newst_version);
        this.versionFlagView = (TextView) view.findViewById(R.id.tv_version_flag);
        this.weiboView = (TextView) view.findViewById(R.id.tv_weibo);
        this.weixinView = (TextView) view.findViewById(R.id.tv_weixin);
        this.contactView = (TextView) view.findViewById(R.id.tv_contact);
        this.userAgreementView = (TextView) view.findViewById(R.id.tv_user_agreement);
        this.checkUpdateLayout = (RelativeLayout) view.findViewById(R.id.checkUpdate);

        this.checkUpdateLayout.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.about_our));
        // This must run before loadData and checkUpdate, which read the user id from this field.
        appContext = AppUtils.getAppContext(getActivity());
        backButton.setOnClickListener(this);

        if (appContext != null) {
            String version = appContext.getVersionName();
            currentVersionView.setText("v" + version);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the back icon and the update row fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.nav_back_h:
                pop();
                break;

            case R.id.checkUpdate:
                checkUpdate();
                break;

            default:
                break;
        }
    }

    AppContext appContext;
    private TextView titleView;
    private ImageView backButton;
    private TextView currentVersionView;
    private RelativeLayout checkUpdateLayout;

    /**
     * These are package-private, so other classes in this package can set them; this class only
     * looks them up.
     */
    TextView latestVersionView;
    TextView versionFlagView;
    TextView weiboView;
    TextView weixinView;
    TextView contactView;
    TextView userAgreementView;


    /**
     * Expects initViews to have set appContext, because the user id comes from it. The reply goes
     * to UpdateCheckCallback along with this fragment.
     */
    private void checkUpdate() {
        HttpClient.get().url(ApiConfig.VERSION_APP_URL)
                .addParam("userid", String.valueOf(appContext.getUserId()))
                .build()
                .execute(new UpdateCheckCallback(this));
    }

}
