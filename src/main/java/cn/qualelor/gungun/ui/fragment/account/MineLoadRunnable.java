package cn.qualelor.gungun.ui.fragment.account;

/**
 * Posted with a 200 ms delay from MineFragment.loadData, and then calls loadUserInfo.
 */
class MineLoadRunnable implements Runnable{

    final MineFragment fragment;

    MineLoadRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadUserInfo();
    }
}
