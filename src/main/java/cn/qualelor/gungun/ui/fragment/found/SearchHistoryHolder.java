/*
 * Row of the search history list, showing one keyword and a delete button. createView inflates the
 * layout and finds both views. bindData sets the keyword and attaches a
 * SearchHistoryClickListener, which reads owner, context and position through this holder.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;

public class SearchHistoryHolder extends ViewHolder {
	
	private View rootView;
	
	/**
	 * Host fragment; SearchHistoryClickListener acts only when it is a SearchFragment or
	 * SearchUserFragment.
	 */
	BaseFragment owner;
	
	private TextView keywordView;
	
	private RelativeLayout deleteButton;
	
	public SearchHistoryHolder(BaseFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void bindData() {
		SearchHotKeyInfo hotKeyInfo = (SearchHotKeyInfo) getData();
		keywordView.setText(hotKeyInfo.getHotKeyName());
		// A fresh listener on each bind makes the delete target the keyword now shown.
		deleteButton.setOnClickListener(new SearchHistoryClickListener(this, hotKeyInfo));
	}

	@Override
	public View createView() {
		rootView = ViewInflater.inflate(R.layout.item_search_history);
		deleteButton = (RelativeLayout) rootView.findViewById(R.id.del_one_history);
		keywordView = (TextView) rootView.findViewById(R.id.txt_search_history);
		return rootView;
	}
}
