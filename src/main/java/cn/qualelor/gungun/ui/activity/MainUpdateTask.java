/*
 * Runnable that MainActivity.refreshUi posts to the UI thread. It updates the unread badge, calls
 * setPreload(true) on MainFragment and, when the remind child fragment exists, reloads its
 * conversation list. Any missing fragment is simply skipped.
 */
package cn.qualelor.gungun.ui.activity;

import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.remind.RemindFragment;

class MainUpdateTask implements Runnable {
    final MainActivity activity;

    MainUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUnreadBadge();
        MainFragment fragment = activity.findFragment(MainFragment.class);
        if (fragment != null) {
            fragment.setPreload(true);
            RemindFragment fragment1 = fragment.findChildFragment(RemindFragment.class);
            if (fragment1 != null) {
                fragment1.refreshConversations();
            }
        }
    }
}
