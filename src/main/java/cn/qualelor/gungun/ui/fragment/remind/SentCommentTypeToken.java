/*
 * Subclassing Gson's TypeToken keeps BaseBean<RemindMeCommentInfo> at runtime, so parseComments
 * can hand its getType() to the response parser.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.RemindMeCommentInfo;

import com.google.gson.reflect.TypeToken;

class SentCommentTypeToken extends TypeToken<BaseBean<RemindMeCommentInfo>> {
    final MeSendCommentFragment fragment;

    SentCommentTypeToken(MeSendCommentFragment fragment) {
        this.fragment = fragment;
    }
}
