/*
 * Undoes the play-way hint dimming when the hint popup is dismissed: the activity window returns
 * to full opacity with a white background, and 1 is stored under publish_playway_hint in the
 * panel's preferences.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

import cn.qualelor.gungun.R;

class HintDismissListener implements PopupWindow.OnDismissListener
{
    final PlayWayPanel outer;

    HintDismissListener(PlayWayPanel panel)
    {
        outer = panel;
    }

    @Override
    public void onDismiss()
    {
        PlayWayPanel playwaypanel = outer;
        // dimWindow takes a color value, not a resource id
        int i = outer.context.getResources().getColor(R.color.white);
        playwaypanel.dimWindow(1.0F, i);
        SharedPreferences.Editor editpref = outer.prefs.edit();
        String s = "publish_playway_hint";
        int j = 1;
        // commit writes synchronously, so the flag is saved before onDismiss returns.
        editpref.putInt(s, j).commit();
    }
}
