/*
 * Routes taps from a roll-label row's work grid to the owner's parent through pushToParent. An
 * item action opens KoroPagesFragment with the id, index, type and mine values the adapter passes.
 * An item click opens KoroListFragment for the given position.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import cn.qualelor.gungun.ui.adapter.RollLabelAdapter2;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;

class RollLabelWorkListener implements RollLabelAdapter2.OnRollLabelItemClickListener {
    final RollLabelHolder holder;

    RollLabelWorkListener(RollLabelHolder rollLabelHolder) {
        holder = rollLabelHolder;
    }

    @Override
    public void onItemAction(int id, int index, int type, String mine) {
        if(holder.ownerFragment instanceof RollLabelFragment){
            ((RollLabelFragment)holder.ownerFragment).pushToParent(KoroPagesFragment.newInstance(id, index, type, mine));
        }
    }

    @Override
    public void onItemClick(int position) {
        ((RollLabelFragment)holder.ownerFragment).pushToParent(KoroListFragment.newInstanceForWork(position));
    }
}
