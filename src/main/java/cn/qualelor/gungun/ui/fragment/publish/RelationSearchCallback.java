/*
 * Fills the label screen's suggestion list from a relation search response. Each result's name is
 * added in order, replacing the earlier suggestions, and the divider is shown only when there are
 * suggestions.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;
import java.util.List;

class RelationSearchCallback extends ContextCallback<List<Relation>> {

    final LabelEditFragment fragment;

    RelationSearchCallback(LabelEditFragment owner, Context context, Type type) {
        super(context, type);
        this.fragment = owner;
    }

    @Override
    public void onSuccess(List<Relation> relations) {
        // Old suggestions are cleared first, so a null or empty response leaves the list empty.
        this.fragment.searchResults.clear();
        if (relations != null) {
            for (int i = 0; i < relations.size(); i++) {
                this.fragment.searchResults.add(relations.get(i).name);
            }
        }
        this.fragment.searchAdapter.notifyDataSetChanged();
        // With no results the divider is hidden with GONE, for example after a keyword that
        // matches nothing.
        this.fragment.divider.setVisibility(this.fragment.searchResults.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
