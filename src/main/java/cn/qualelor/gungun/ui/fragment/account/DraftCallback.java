/*
 * Turns the response to an edit request from the signed-in user's own works list into a Draft and
 * opens the publish screen with it. The first returned work supplies its type, ids, title, text,
 * picture thumbnails and tag names, and the draft is flagged as an update. The owning
 * MineWorksFragment is used only to navigate, through its startFragment; no list state is touched.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.PicInfo;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.http.callback.ContextCallback;
import cn.qualelor.gungun.ui.fragment.author.KoroPublishFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class DraftCallback extends ContextCallback<List<Work>> {
    final MineWorksFragment owner;

    DraftCallback(MineWorksFragment owner, Context context, Type type) {
        super(context, type);
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Work> result) {

        // Only the first element is read; the request that leads here asks for a single work_id.
        Work w = result.get(0);
        if (w != null) {
            WorkTotalInfo info = new WorkTotalInfo();
            info.type = w.type;
            info.id = w.work_total_id;
            Draft draft = new Draft();

            // The server id of the first picture becomes the draft's source id; a work without
            // pictures leaves it unset.
            if (w.pic_info != null && w.pic_info.size() > 0) {
                draft.setSrc_server_id(w.pic_info.get(0).src_server_id);
            }
            draft.setTotal_id(w.work_total_id);
            draft.setWork_id(w.id);
            // Work type 2 is set for every draft built here, separately from w.type, which goes
            // into setType.
            draft.setWork_type(2);
            draft.setType(w.type);
            draft.setContent(w.content);
            draft.setTitle(w.title);
            if (w.pic_info != null && w.pic_info.size() > 0) {
                List<String> paths = new ArrayList<String>();
                for (PicInfo picInfo : w.pic_info) {
                    // The picCdn prefix is put in front of each thumb value, in picture order,
                    // e.g. prefix + "a.jpg".
                    paths.add(ApiConfig.picCdn.getPic_cdn() + picInfo.thumb);
                }
                draft.setPath(paths);
            }
            if (w.tag_info != null && w.tag_info.size() > 0) {
                List<String> tags = new ArrayList<String>();
                for (Tag label : w.tag_info) {
                    tags.add(label.tag_name);
                }
                draft.setTag(tags);
            }
            draft.setIsUpdate(true);

            owner.startFragment(KoroPublishFragment.newInstance(info, info.type, draft));

        }

    }

}
