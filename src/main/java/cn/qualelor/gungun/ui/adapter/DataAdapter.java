/*
 * Base for ListView adapters that hand each row to a ViewHolder made by subclasses through
 * createItemHelper. getView takes the holder stored in a recycled view's tag or creates a new one.
 * It then gives that holder the current category, position and item before returning its view.
 * Because category is pushed to the holder on every row, a setCategory call takes effect on the
 * next redraw.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.qualelor.gungun.ui.base.ViewHolder;

import java.util.List;

public abstract class DataAdapter<T> extends BaseAdapter {

  public List<T> data;
  public String category;
  /**
   * Holds only the helper used by the latest getView call.
   */
  public ViewHolder itemHelper;

  public DataAdapter(List<T> data) {
    super();
    this.data = data;
  }

  public DataAdapter(List<T> data, String category) {
    super();
    this.data = data;
    this.category = category;
  }

  public List<T> getData() {
    return data;
  }

  public void setData(List<T> data) {
    this.data = data;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getCategory() {
    return category;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the list shows no rows.
    return data == null ? 0 : data.size();
  }

  @Override
  public Object getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView != null) {
      itemHelper = (ViewHolder) convertView.getTag();
      itemHelper.setName(this.category);
    } else {
      itemHelper = createItemHelper();
      itemHelper.setName(category);
    }
    itemHelper.setPosition(position);
    itemHelper.setData(data.get(position));
    return itemHelper.getView();
  }

  public abstract ViewHolder createItemHelper();

}
