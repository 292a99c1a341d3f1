/*
 * Edits the signed-in user's profile: nickname, sex, introduction and avatar. The form is first
 * filled from stored preferences. loadData then asks the server for the user, and UserInfoCallback
 * refills the form through showUser, while HeadUploadInfoCallback stores the avatar upload
 * address. Saving posts the text fields, and if a new avatar was picked and the upload address is
 * known, it uploads the avatar through AvatarPickPopup, which reports back in onAvatarSaved. That
 * method stores the new head URL in the app context and passes the picture name to the home
 * screen's MineFragment.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.view.AvatarPickPopup;
import cn.qualelor.gungun.ui.view.SexSelectPopup;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;

public class PersonDataFragment extends BaseFragment implements View.OnClickListener, AvatarPickPopup.OnAvatarSavedListener {

    protected String logTag = "FragmentPersonData";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTag(logTag);
    }

    @Override
    protected View createView() {
        rootView = View.inflate(_mActivity, R.layout.fragment_person_data, null);
        // Set before bindViews, which starts the upload-info request that reads the user id from
        // this field.
        appContext = AppUtils.getAppContext(getActivity());
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {
        fetchUserInfo();
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.content_oneLook_lable);
        backButton = (ImageView) view.findViewById(R.id.nav_back_h);
        saveButton = (TextView) view.findViewById(R.id.tv_save);
        avatarView = (RoundedImageView) view.findViewById(R.id.iv_head);
        headerRow = (RelativeLayout) view.findViewById(R.id.rl_header_img);
        nicknameRow = (RelativeLayout) view.findViewById(R.id.rl_nickname);
        nicknameInput = (EditText) view.findViewById(R.id.et_nickname);
        sexRow = (RelativeLayout) view.findViewById(R.id.rl_sex);
        sexView = (TextView) view.findViewById(R.id.tv_sex);
        introRow = (RelativeLayout) view.findViewById(R.id.rl_introduction);
        introInput = (EditText) view.findViewById(R.id.et_introduction);

        titleView.setText(R.string.person_data);

        // Shows the locally stored profile at once; bindUser replaces it when the server reply
        // arrives.
        User user = AppUtils.getAppContext(_mActivity).buildUserFromPrefs();
        this.nicknameInput.setText(user.getNickname());
        this.sexView.setText(User.getSexString(user.getSex()));
        this.introInput.setText(user.getIntroduced());

        // Looked up once per view creation. It is null when no MainFragment or MineFragment is
        // found, and then onAvatarSaved skips that update.
        headPicReceiver = findHeadPicReceiver();

        bindListeners();
        fetchHeadUploadInfo();
    }

    private EditText nicknameInput;
    private EditText introInput;
    TextView sexView;

    private void bindListeners() {
        backButton.setOnClickListener(PersonDataFragment.this);
        saveButton.setOnClickListener(PersonDataFragment.this);
        headerRow.setOnClickListener(PersonDataFragment.this);
        nicknameRow.setOnClickListener(PersonDataFragment.this);
        sexRow.setOnClickListener(PersonDataFragment.this);
        introRow.setOnClickListener(PersonDataFragment.this);
    }

    /**
     * Skipped when there is no app context or the user id is 0, so headUploadUrl stays empty until
     * a later call succeeds.
     */
    private void fetchHeadUploadInfo() {
        if (appContext != null) {
            int userId = appContext.getUserId();
            if (userId != 0) {
                HttpClient.get().url(ApiConfig.UPLOAD_RULE_URL)
                        .addParam("userid", String.valueOf(userId))
                        .build()
                        .execute(new HeadUploadInfoCallback(this));
            }
        }
    }

    /**
     * Uses the same guards as fetchHeadUploadInfo; UserInfoCallback parses and shows the reply.
     */
    private void fetchUserInfo() {
        if (appContext != null) {
            int userId = appContext.getUserId();
            if (userId != 0) {
                HttpClient.post().url(ApiConfig.USER_INFO_URL)
                        .addParam("userid", String.valueOf(userId))
                        .build()
                        .execute(new UserInfoCallback(this));
            }
        }
    }

    AppContext appContext;

    private View rootView;

    private TextView titleView;
    private ImageView backButton;
    private TextView saveButton;
    private RoundedImageView avatarView;
    private RelativeLayout headerRow;
    private RelativeLayout nicknameRow;
    private RelativeLayout sexRow;
    private RelativeLayout introRow;

    private SexSelectPopup sexPopup;

    /**
     * Saves only with a nonzero user id. The text fields are posted first, with the sex sent as
     * the code User.getSexCode gives for the label in sexView. The avatar is uploaded only if the
     * picker was opened and the static AvatarPickPopup.imageChanged flag is set.
     */
    private void submitUserData() {
        if (this.appContext != null) {
            int userId = this.appContext.getUserId();
            if (userId != 0) {
                postUserData(userId, this.nicknameInput.getText().toString(),
                        String.valueOf(User.getSexCode(this.sexView.getText().toString())),
                        this.introInput.getText().toString());

                if (this.avatarPopup != null && AvatarPickPopup.imageChanged) {
                    //头像
                    if (this.headUploadUrl.equals("")) {
                        fetchHeadUploadInfo();
                    } else {
                        // The sign comes from passing a string of the user id and signKey through
                        // CryptoUtils2.encrypt. The flag is cleared right after the upload starts,
                        // so a second save does not upload the same picture again.
                        String timestamp = "userid=" + userId + "&key=" + this.signKey;
                        String sign = CryptoUtils2.encrypt(timestamp);
                        this.avatarPopup.uploadAvatar(userId, this.signKey, sign, this.headUploadUrl);
                        AvatarPickPopup.imageChanged = false;
                        this.avatarPopup.setOnAvatarSavedListener(this);
                    }
                }
            }
        }
    }

    /**
     * HeadUploadInfoCallback fills these. An empty headUploadUrl means the upload rules have not
     * arrived yet.
     */
    String headUploadUrl = "";
    String headCdn = "";
    private String signKey = "YOUR_UPLOAD_SIGN_KEY";

    /**
     * The sent values are also handed to UpdateProfileCallback, together with this fragment.
     */
    private void postUserData(int userId, String nickname, String sex, String introduction) {
        HttpClient.post().url(ApiConfig.UPDATE_USERINFO_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("nickname", nickname)
                .addParam("sex", sex)
                .addParam("introduced", introduction)
                .build()
                .execute(new UpdateProfileCallback(this, nickname, sex, introduction));

    }

    /**
     * Static bridge that lets UserInfoCallback reach the private bindUser.
     */
    static void showUser(PersonDataFragment fragment, User user) {
        fragment.bindUser(user);
    }

    /**
     * A null user leaves the form as it is. The avatar URL is the head CDN prefix from
     * ApiConfig.picCdn followed by the user's headpic, loaded center-cropped into avatarView.
     */
    private void bindUser(User user) {
        if (user != null) {
            PersonDataFragment.this.nicknameInput.setText(user.getNickname());
            PersonDataFragment.this.sexView.setText(User.getSexString(user.getSex()));
            PersonDataFragment.this.introInput.setText(user.getIntroduced());
            String headpic = user.getHeadpic();
            String url = ApiConfig.picCdn.getHead_cdn() + headpic;
            ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                    .setTarget(PersonDataFragment.this.avatarView)
                    .setSize(2)
                    .centerCrop()
                    .setUrl(url)
                    .build();
            ImageLoader2.getInstance().display(getActivity(), options);
        }
    }

    private AvatarPickPopup avatarPopup;

    /**
     * Hides the keyboard first, then builds a new picker each time. onActivityResult and
     * submitUserData use the latest one.
     */
    private void showAvatarPicker() {

        this.hideKeyboard();

        this.avatarPopup = new AvatarPickPopup(this.getActivity(), this, this.avatarView);
        if (this.rootView != null) {
            this.avatarPopup.showAtLocation(this.rootView, 80, 0, 0);
        }
    }

    /**
     * The selection listener is set after the popup is shown, and SexPickerListener receives this
     * fragment.
     */
    private void showSexPicker() {
        this.hideKeyboard();

        this.sexPopup = new SexSelectPopup(this.getActivity());
        if (this.rootView != null) {
            this.sexPopup.showAtLocation(this.rootView, 80, 0, 0);
        }
        this.sexPopup.setOnSexSelectListener(new SexPickerListener(this));
    }

    /**
     * Clears focus from the nickname field and hides the soft keyboard through that field's window
     * token.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        this.nicknameInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(this.nicknameInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Taps on the nickname and introduction rows also reach here but match no case.
        switch (v.getId()) {
            case R.id.tv_save:
                this.submitUserData();
                break;

            case R.id.rl_header_img:
                showAvatarPicker();
                break;

            case R.id.rl_sex:
                showSexPicker();
                break;

            case R.id.nav_back_h:
                hideKeyboard();
                pop();
                break;
        }
    }

    /**
     * Results go to the avatar picker only while one exists; otherwise they are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.avatarPopup != null) {
            this.avatarPopup.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Example: for headPic a.jpg, the stored headerUrl is the head CDN prefix followed by a.jpg,
     * while MineFragment receives only a.jpg.
     */
    @Override
    public void onAvatarSaved(String headPic) {
        String headUrl = ApiConfig.picCdn.getHead_cdn() + headPic;

        if (appContext != null) {
            appContext.putHuanxinUser("headerUrl", headUrl);
        }

        if (this.headPicReceiver != null) {
            this.headPicReceiver.loadHeadPic(headPic);
        }
    }

    /**
     * 查找出首页中的MineFragment，用于设置头像
     */
    MineFragment headPicReceiver;

    private MineFragment findHeadPicReceiver() {
        MainFragment mainFragment = findFragment(MainFragment.class);

        return mainFragment != null ? mainFragment.findChildFragment(MineFragment.class) : null;
    }

}
