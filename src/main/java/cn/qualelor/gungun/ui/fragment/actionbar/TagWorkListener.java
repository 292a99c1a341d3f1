/*
 * Routes taps from a tag row's work grid to the owning LabelRollFragment, whose pushToParent opens
 * the target. An item action opens KoroPagesFragment with the id, index, type and mine values
 * passed by the adapter. An item click opens KoroListFragment for the given position. With an
 * owner of any other type, both taps are ignored.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import cn.qualelor.gungun.ui.adapter.RollLabelAdapter2;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelRollFragment;

class TagWorkListener implements RollLabelAdapter2.OnRollLabelItemClickListener {
    final TagLabelHolder holder;

    TagWorkListener(TagLabelHolder tagLabelHolder) {
        holder = tagLabelHolder;
    }

    @Override
    public void onItemAction(int id, int index, int type, String mine) {
        if (holder.ownerFragment instanceof LabelRollFragment) {
            LabelRollFragment fragment = (LabelRollFragment) holder.ownerFragment;
            fragment.pushToParent(KoroPagesFragment.newInstance(id, index, type, mine));
        }
    }

    @Override
    public void onItemClick(int position) {
        if (holder.ownerFragment instanceof LabelRollFragment) {
            LabelRollFragment fragment = (LabelRollFragment) holder.ownerFragment;
            fragment.pushToParent(KoroListFragment.newInstanceForWork(position));
        }
    }
}
