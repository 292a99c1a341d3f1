/*
 * Subclasses the Gson TypeToken for List<Relation>, so that the generic list type can be read at
 * run time and passed to the relation search callback.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.bean.Relation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RelationListTypeToken extends TypeToken<List<Relation>> {

    final LabelEditFragment fragment;

    RelationListTypeToken(LabelEditFragment owner) {
        this.fragment = owner;
    }
}
