// Stand-in for the Umeng social SDK's (com.umeng.socialize) WeChat callback screen, which the
// WeChat app opens with a result. No WeChat app or SDK is present, so it only closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
