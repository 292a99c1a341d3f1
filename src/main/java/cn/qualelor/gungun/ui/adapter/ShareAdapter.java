/*
 * Backs a grid or list of share targets from two parallel arrays, icon resource ids and label
 * string ids, where the row count comes from icons. getView reuses the recycled row when one is
 * given, sets icon and label, and puts a ShareClickListener on the icon that reports the icon id
 * and position to the listener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;

public class ShareAdapter extends BaseAdapter {
	
	protected int []icons;
	/**
	 * Must be at least as long as icons, since getView indexes both with the same position.
	 */
	protected int []labels;
	protected Context context;
	protected OnShareClickListener listener;
	
	
	public ShareAdapter(Context context, int []icons, int []labels, OnShareClickListener listener) {
		this.context = context;
		this.icons = icons;
		this.listener = listener;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if(convertView == null) {
			v = AppUtils.getLayoutInflater(context).inflate(R.layout.share_item, null);
		}
		ImageView imageView = (ImageView) v.findViewById(R.id.share_img);
		final int record = icons[position];
		imageView.setImageResource(record);
		imageView.setOnClickListener(new ShareClickListener(this, record, position));
		TextView label = (TextView) v.findViewById(R.id.share_txt);
		label.setText(labels[position]);
		return v;
	}

	public interface OnShareClickListener {
		void onShare(int icon, int position);
	}
}
