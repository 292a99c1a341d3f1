/*
 * Routes a row tap to CoverActionListener. On the local slot (view type 1) it asks to add a local
 * image when none exists, or to replace it when one does. On a remote cover it reports the
 * position.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CoverSelectClickListener implements View.OnClickListener
{
    final CoverSelectAdapter adapter;
    final int viewType;
    final int position;

    CoverSelectClickListener(CoverSelectAdapter adapter, int viewType, int position)
    {
        this.adapter = adapter;
        this.viewType = viewType;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (viewType == 1) {
            // 添加图片
            if (adapter.localCrops.size() == 0) {
                if (adapter.listener != null) {
                    adapter.listener.onAddLocalClick();
                }
            } else {
                if (adapter.listener != null) {
                    adapter.listener.onReplaceLocalClick();
                }
            }
        } else {
            // 选择封面
            if (adapter.listener != null) {
                adapter.listener.onCoverClick(position);
            }
        }
    }
}
