/*
 * Image-list form of WorkItemView: createView builds a vertical RecyclerView with spacing and a
 * WorkDetailAdapter, and getData, which the base constructor runs right after createView, fills
 * it. A Work passed in is bound at once; otherwise the work is fetched by id and
 * WorkImagesCallback binds the first result. bindWork hands the work to the adapter and reports it
 * to the selection listener.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.WorkDetailAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.helper.OnWorkSelectListener;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

public class WorkImagesView extends WorkItemView {
    private WorkDetailAdapter imagesAdapter;

    public WorkImagesView(Context context, BaseFragment parentFragment, WorkInfo workInfo, int position, Work work, OnWorkSelectListener listener) {
        super(context, parentFragment, workInfo, position, work, listener);
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.page_koro_images, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_images);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // smallPadding and itemPadding are already set, since the base constructor reads them
        // before calling createView.
        recyclerView.addItemDecoration(new SpacingItemDecoration(smallPadding, itemPadding));
        imagesAdapter = new WorkDetailAdapter(parentFragment);
        recyclerView.setAdapter(imagesAdapter);
        return view;
    }

    @Override
    protected void getData() {
        // Runs during the base constructor; imagesAdapter is non-null here because createView ran
        // first. With neither a work nor a workInfo nothing is loaded.
        if (work != null) {
            bindWork();
        } else if (workInfo != null) {
            int userId = AppUtils.getAppContext(getContext()).getUserId();
            WorkImagesCallback callback = new WorkImagesCallback(this, getContext(), new WorkImagesTypeToken(this).getType());
            HttpClient.post().url(ApiConfig.WORK_URL)
                    .addParam("userid", String.valueOf(userId))
                    .addParam("work_id", String.valueOf(workInfo.work_id))
                    .build().execute(callback);
        }
    }

    final void bindWork() {
        imagesAdapter.setWork(work);
        imagesAdapter.notifyDataSetChanged();

        // Tells the listener which position now shows this work.
        if (refreshListener != null) {
            refreshListener.onWorkSelected(position, work);
        }
    }
}
