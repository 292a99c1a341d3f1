package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.Relation;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the generic type BaseBean<ArrayList<Relation>> at runtime so Gson can build the list.
 */
class SearchRelationType extends TypeToken<BaseBean<ArrayList<Relation>>> {

	final SearchResultCallback parent;

	SearchRelationType(SearchResultCallback parent) {

		super();
		this.parent = parent;
	}

}
