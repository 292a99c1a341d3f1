/*
 * Row holder for an associated-name suggestion in search. `createView` inflates the row and finds
 * its `TextView`, and `bindData` writes the bound `Relation`'s name into it.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;

/**
 * 搜索--关联推荐 ViewHolder
 */
public class RelationNameHolder extends ViewHolder {

    private TextView nameView;
    private View rootView;
    private SearchUserFragment relationListener;
    private SearchFragment fragment3;

    @Override
    protected void init() {

    }

    @Override
    protected void bindData() {
        Relation lenovoName = (Relation) getData();
        // Requires that `createView` has already set `nameView` and that the bound data is a
        // non-null `Relation`.
        nameView.setText(lenovoName.name);
    }

    @Override
    public View createView() {
        rootView = ViewInflater.inflate(R.layout.item_tv_lenovo);
        nameView  = (TextView) rootView.findViewById(R.id.tv_lenovo);
        return rootView;
    }

}
