/*
 * Keeps the generic type BaseBean<SearchHotTagUserData> at runtime, so parseHotTagData can give
 * the full Type to the response parser.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.SearchHotTagUserData;

import com.google.gson.reflect.TypeToken;

class HotTagType extends TypeToken<BaseBean<SearchHotTagUserData>> {

	final SearchFragment2 searchFragment;

	HotTagType(SearchFragment2 searchFragment) {

		super();
		this.searchFragment = searchFragment;
	}

}
