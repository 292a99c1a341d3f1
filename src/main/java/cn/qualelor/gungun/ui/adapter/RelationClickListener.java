/*
 * Reports the name of the tapped Relation to RelationListAdapter's listener. It reads the list
 * given at construction, not any list later set with setData, and casts each item to Relation.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.qualelor.gungun.bean.Relation;

import java.util.List;

class RelationClickListener implements AdapterView.OnItemClickListener {
    final RelationListAdapter owner;
    final List relations;

    RelationClickListener(RelationListAdapter owner, List relations) {
        this.owner = owner;
        this.relations = relations;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.listener != null) {
            owner.listener.onRelationSelected(((Relation) relations.get(position)).name);
        }
    }
}
