/*
 * Subclassing Gson's TypeToken keeps the generic type BaseBean<RemindMeCommentInfo> at runtime, so
 * getType() can describe a comment response to a parser.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.RemindMeCommentInfo;

import com.google.gson.reflect.TypeToken;

class ReceivedCommentTypeToken extends TypeToken<BaseBean<RemindMeCommentInfo>> {

    final CommentRemindFragment fragment;

    ReceivedCommentTypeToken(CommentRemindFragment fragment) {
        this.fragment = fragment;
    }
}
