/*
 * Gson TypeToken whose getType() gives DiscussListCallback the DiscussList type to parse comment
 * pages into.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import cn.qualelor.gungun.bean.DiscussList;

import com.google.gson.reflect.TypeToken;

class CommentListTypeToken extends TypeToken<DiscussList> {
    final CommentListFragment fragment;

    CommentListTypeToken(CommentListFragment fragment) {
        this.fragment = fragment;
    }
}
