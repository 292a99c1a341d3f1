/*
 * Launch screen that fades its layout from 30% to full opacity over two seconds, then moves on to
 * the main activity. On creation it merges a cookie stored as separate name and value properties
 * into one "cookie" entry. It also posts a request to the plaza endpoint, with a logging callback.
 * navigate chooses the exit: with isLargeUpdate it enters the main activity only if
 * shouldLaunchMain is set; otherwise it enters at once when navigateOnStop is set, or after a
 * delay.
 */
package cn.qualelor.gungun;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;

/**
 * 启动界面
 */
public class StartApp extends Activity {
    public static final String TAG = "StartApp";

    final AppContext appContext = (AppContext) getApplication();
    private boolean shouldLaunchMain = false;
    boolean navigateOnStop;
    private Handler handler = new StartHandler(this);

    final void setupViews() {
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        View view = View.inflate(this, R.layout.start_app, null);
        setContentView(view);

        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(2000);
        view.startAnimation(aa);
        aa.setAnimationListener(new StartAnimationListener(this));

        AppContext global = (AppContext) getApplication();
        String cookie = global.getPreference("cookie");
        // The merge runs only when no combined cookie exists and both parts are non-empty.
        // Example: name sid, value abc → "sid=abc" is stored, and the five old cookie_* keys are
        // removed.
        if (StringUtils.isEmpty(cookie)) {
            String name = global.getPreference("cookie_name");
            String value = global.getPreference("cookie_value");
            if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value)) {
                cookie = name + "=" + value;
                global.putPreference("cookie", cookie);
                global.removePreferences("cookie_domain", "cookie_name", "cookie_value", "cookie_version", "cookie_path");
            }
        }

        // Sent on every launch; the response goes to LoggingCallback.
        HttpClient.post()
                .url(ApiConfig.PLAZA_BASE_URL + "?c=Plaza/EditorPlaza&a=get_plaza_host_works&userid=0&start=0&ui_id=0&ui=0")
                .addParam("username","demo_user")
                .addParam("password","PASSWORD_PLACEHOLDER")
                .build()
                .execute(new LoggingCallback(this));

    }

    private void prepareNavigation() {
    }

    protected void navigate(boolean isLargeUpdate) {
        if (isLargeUpdate) {
            if (shouldLaunchMain)
                enterMainActivity();
        } else {
            if (navigateOnStop) {
                enterMainActivity();
            } else {
                delayToMain();
            }
        }
    }

    protected void delayToMain() {
        // Message 1 reaches StartHandler after 1500 ms.
        handler.sendMessageDelayed(handler.obtainMessage(1), 1500);
    }

    protected void enterMainActivity() {
        AppUtils.startMainActivity(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
