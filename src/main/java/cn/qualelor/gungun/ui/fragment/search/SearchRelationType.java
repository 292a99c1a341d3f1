package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.Relation;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<Relation> at runtime so Gson can build the list.
 */
class SearchRelationType extends TypeToken<ArrayList<Relation>> {

	final SearchResultCallback parent;

	SearchRelationType(SearchResultCallback parent) {

		super();
		this.parent = parent;
	}

}
