/*
 * When the rule popup reports a close, sets its dimming back to full opacity with the app's white
 * color and then dismisses the popup stored in the panel's rulePopup.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.widget.DimPopupWindow;

class RuleDismissListener implements DimPopupWindow.OnCloseListener {

					final FriendPanel panel;

					RuleDismissListener(FriendPanel panel) {
						this.panel = panel;
					}

					@Override
					public void onClose(DimPopupWindow popupWindow) {
						panel.rulePopup.setDimBackground(1.0f, panel.context.getResources().getColor(R.color.white),
								panel.fragment.getActivity());
						panel.rulePopup.dismiss();
					}
				}
