/*
 * Runnable that calls requestLayout on its FlowLayout; FlowLayout posts it through
 * ViewInflater.runOnUiThread.
 */
package cn.qualelor.gungun.ui.view;

class LayoutRequestTask implements Runnable {
	final FlowLayout flowLayout;
	
	LayoutRequestTask(FlowLayout layout) {
		this.flowLayout = layout;
	}
	@Override
	public void run() {
		this.flowLayout.requestLayout();
	}
}
