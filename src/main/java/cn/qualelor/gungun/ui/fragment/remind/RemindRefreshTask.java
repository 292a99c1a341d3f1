package cn.qualelor.gungun.ui.fragment.remind;

/**
 * Calls host.showSuccess when run, and keeps the fragment referenced until then.
 */
class RemindRefreshTask implements Runnable {
	private final RemindFragment host;
	 RemindRefreshTask(RemindFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		 host.showSuccess();		
	}
}
