/*
 * Opens the screen named by a push notification. The intent's "type" picks the fragment and its
 * "value" supplies that fragment's argument. An empty value sends the user to MainActivity and
 * closes this activity. When a new intent arrives while the activity exists, the back stack is
 * cleared and the new target becomes the root.
 */
package cn.qualelor.gungun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.ui.base.BaseActivity;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.remind.CommentRemindFragment;
import cn.qualelor.gungun.ui.fragment.remind.MeReceiveRequestFragment;
import cn.qualelor.gungun.ui.fragment.search.ProtocolFragment;

public class PushActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // type defaults to 0, which matches no branch, so an intent carrying a value but no type
        // shows an empty container.
        int type = intent.getIntExtra("type", 0);
        String value = intent.getStringExtra("value");
        // 没有内容可显示时回到主页面
        if (value == null || value.isEmpty()) {
            returnToMain();
            finish();
            return;
        }
        BaseFragment fragment = null;
        // The do/while(false) block runs once, and each break skips the remaining checks, so it
        // acts like a switch over types 1 to 7.
        do {
            if (type == 1) {
                // Type 1 ignores value and opens a fixed page URL built on baseUrl.
                fragment = ProtocolFragment.newInstance(ApiConfig.baseUrl + "?c=UserSetting&a=get_app_upload");
                break;
            }

            if (type == 2) {
                // Types 2, 3, 6 and 7 need value to be a decimal integer, since Integer.parseInt
                // throws NumberFormatException on anything else.
                fragment = KoroListFragment.newInstanceForWork(Integer.parseInt(value));
                break;
            }

            if (type == 3) {
                fragment = KoroPagesFragment.newInstance(0, Integer.parseInt(value), 0);
                break;
            }

            if (type == 4) {
                // Types 4 and 5 pass value through unchanged as a string.
                fragment = OtherHomePageFragment.newInstance(value);
                break;
            }

            if (type == 5) {
                fragment = LabelOneLookFragment.newInstance(value);
                break;
            }

            if (type == 6) {
                fragment = MeReceiveRequestFragment.newInstance(Integer.parseInt(value));
                break;
            }

            if (type == 7) {
                fragment = CommentRemindFragment.newInstance(Integer.parseInt(value));
                break;
            }
        } while (false);

        // An unknown type leaves fragment null, so nothing is loaded.
        if (fragment != null) {
            loadRootFragment(fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 新的推送页替换原来的根页面，不叠加
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        handleIntent(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    @Override
    protected void returnToMain() {
        super.returnToMain();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
