/*
 * Builds one pager page per WorkInfo: a picture page for type 2 and a words page for any other
 * type. works is an optional list matched to infos by index, and when it has an entry, that work's
 * type takes precedence over the info's. getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager destroy and rebuild every page.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.WorkImagesView;
import cn.qualelor.gungun.ui.fragment.author.WorkItemView;
import cn.qualelor.gungun.ui.fragment.author.WorkWordsView;
import cn.qualelor.gungun.ui.helper.OnWorkSelectListener;

import java.util.List;

public class WorkPagerAdapter extends PagerAdapter {

    private Context context;
    private BaseFragment fragment;
    private List<WorkInfo> infos;
    private List<Work> works;
    /**
     * Handed to each page when the page is built, so setPageListener reaches only pages created
     * after the call.
     */
    private OnWorkSelectListener listener;

    public WorkPagerAdapter(BaseFragment fragment, List<WorkInfo> infos, List<Work> works) {
        this.infos = infos;
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.works = works;
    }

    public void setPageListener(OnWorkSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity is the whole test.
        return arg0 == (arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WorkInfo info = infos.get(position);
        Work work = null;
        // works may be null or shorter than infos; positions past its end get a null work.
        if (works != null && works.size() > position) {
            work = works.get(position);
        }
        // With neither a work nor an info, the type stays 0, which gives a words page.
        int type = 0;
        if (work != null) {
            type = work.type;
        }else if(info != null){
            type = info.type;
        }
        WorkItemView workItemView = null;
        if (type == 2) {
            workItemView = new WorkImagesView(context, fragment, info, position, work, listener);
        }else{
            workItemView = new WorkWordsView(context, fragment, info, position, work, listener);
        }
        workItemView.setTag(position);
        container.addView(workItemView);
        return workItemView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
