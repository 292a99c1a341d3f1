/*
 * Opens a one-to-one chat screen. It reads the peer's userId, nickname and avatar URL from the
 * launching intent and caches them. It then adds a ChatMessageFragment, configured with the id and
 * nickname, into the ease_content container. Without a userId the activity logs and closes at
 * once. Analytics sessions are reported from onResume and onPause.
 */
package cn.qualelor.gungun.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.ui.fragment.account.ChatMessageFragment;

import com.umeng.analytics.MobclickAgent;

public class EaseUIActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ease_ui);

        //接收用户传过来的数据
        String userId = getIntent().getStringExtra("userId");
        String nickname = getIntent().getStringExtra("nickname");
        String headerUrl = getIntent().getStringExtra("headerUrl");
        // Null and "" both count as missing. Any other string is accepted and passed to
        // StringUtils.toInt, even a non-numeric one.
        if(userId != null && !userId.equals("")){
            final AppContext appContext = AppUtils.getAppContext(this);
            //保存用户
            appContext.getDataCache().saveHuanxinData(StringUtils.toInt(userId),headerUrl,nickname);

            ChatMessageFragment chatMessageFragment = new ChatMessageFragment();

            // The fragment reads these arguments, so the keys must match the names it looks up.
            Bundle bundle = new Bundle();       //利用bundle集成数据，以便在fragment里使用
            bundle.putInt("chatType", 1);
            bundle.putString("userId", userId);
            bundle.putString("nickname", nickname);
            chatMessageFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.ease_content,chatMessageFragment).commit();

        }else{
            Log.i("EaseUIActivity","userid is Null");
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
