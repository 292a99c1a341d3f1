/*
 * Hosts a publishing screen chosen by the intent's "menu" extra. A value of 32, which is also the
 * default when the extra is absent, loads PublishWordFragment2; 16 loads PublishWordFragment. Any
 * other value loads no root fragment and leaves the content container empty. It reuses the main
 * activity's layout and container id.
 */
package cn.qualelor.gungun.ui.activity;

import android.os.Bundle;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseActivity;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment2;

public class PublishActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        int menuId = getIntent().getIntExtra("menu", 32);
        if (menuId == 32) {
            loadRootFragment(new PublishWordFragment2());
        } else if(menuId == 16){
            loadRootFragment(new PublishWordFragment());
        }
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
}
