/*
 * A DataAdapter whose rows are FlowerRollHolder instances, each built with the fragment passed at
 * construction; data is an untyped list handed straight to the base class.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.found.FlowerRollHolder;

import java.util.List;

public class ListItemAdapter extends DataAdapter {

  private BaseFragment helper;

  public ListItemAdapter(List data, BaseFragment helper) {
    super(data);
    this.helper = helper;
  }

  @Override
  public ViewHolder createItemHelper() {
    return new FlowerRollHolder(helper);
  }
}
