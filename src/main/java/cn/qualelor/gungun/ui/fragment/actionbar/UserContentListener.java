/*
 * Opens the work viewer when a content tile in a hot-user row is tapped. The tile's string fields
 * are parsed to integers: work_total_id becomes the viewer's id, and id and type build a one-item
 * WorkInfo list, so the list handed to the viewer holds only the tapped work. The fragment is then
 * opened through the navigation call that the owner's type uses. An owner of none of the four
 * checked types leaves it unopened.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.text.TextUtils;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.ui.adapter.FoundContentAdapter;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.label.LabJoinUserFragment;
import cn.qualelor.gungun.ui.fragment.label.NoneRollActionFragment;
import cn.qualelor.gungun.ui.fragment.label.RollActionFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;

import java.util.ArrayList;

class UserContentListener implements FoundContentAdapter.OnContentClickListener {
    final HotUserHolder holder;

    UserContentListener(HotUserHolder hotUserHolder) {
        holder = hotUserHolder;
    }

    @Override
    public void onContentClick(FoundHotUserData.Content content) {
        int type = Integer.parseInt(TextUtils.isEmpty(content.type) ? "" : content.type);
        int id = Integer.parseInt(content.work_total_id);

        ArrayList<WorkInfo> idList = new ArrayList<>();
        WorkInfo workInfo = new WorkInfo();
        workInfo.work_id=Integer.parseInt(content.id);
        workInfo.type=type;
        idList.add(workInfo);
        KoroPagesFragment fragment = KoroPagesFragment.newInstance(id,idList);
        // NoneRollActionFragment and RollActionFragment push to their parent, SearchUserFragment
        // uses startNext, and LabJoinUserFragment starts the fragment directly.
        if(holder.ownerFragment instanceof NoneRollActionFragment) {
            ((NoneRollActionFragment) holder.ownerFragment).pushToParent(fragment);
        } else if (holder.ownerFragment instanceof SearchUserFragment) {
            ((SearchUserFragment)holder.ownerFragment).startNext(fragment);
        } else if(holder.ownerFragment instanceof LabJoinUserFragment) {
            holder.ownerFragment.start(fragment);
        } else if(holder.ownerFragment instanceof RollActionFragment){
            ((RollActionFragment)holder.ownerFragment).pushToParent(fragment);
        }
    }
}
