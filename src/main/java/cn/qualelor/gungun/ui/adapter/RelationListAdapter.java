/*
 * Lists Relation entries in a ListView through RelationNameHolder rows. The constructor registers
 * the item-click handler on the given ListView itself, so tapping a row sends that relation's name
 * to OnRelationSelectListener once setListener has been called.
 */
package cn.qualelor.gungun.ui.adapter;

import android.widget.ListView;

import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.found.RelationNameHolder;

import java.util.List;

public class RelationListAdapter extends DataAdapter<Relation> {

  public ListView listView;

  public RelationListAdapter(List<Relation> data, ListView listView) {
    super(data);
    this.listView = listView;
    listView.setOnItemClickListener(new RelationClickListener(this, data));
  }

  @Override
  public ViewHolder createItemHelper() {
    return new RelationNameHolder();
  }

  public interface OnRelationSelectListener {
    void onRelationSelected(String relation);
  }

  OnRelationSelectListener listener;

  public void setListener(OnRelationSelectListener listener) {
    this.listener = listener;
  }
}
