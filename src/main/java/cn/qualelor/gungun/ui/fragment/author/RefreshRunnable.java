/*
 * Posted with a delay by onNewBundle to reload the whole collection through loadWorkTotal.
 */
package cn.qualelor.gungun.ui.fragment.author;

class RefreshRunnable implements Runnable {
    final KoroListFragment host;

    RefreshRunnable(KoroListFragment koroListFragment) {
        this.host = koroListFragment;
    }

    @Override
    public void run() {
        host.loadWorkTotal();
    }
}
