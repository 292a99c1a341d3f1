// Stand-in for com.hyphenate.easeui.model.EaseAtMessageHelper of the EaseUI kit (Hyphenate chat),
// which no registry serves: tracks the groups in which the user was @-mentioned.
package com.hyphenate.easeui.model;

public class EaseAtMessageHelper {

    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    private EaseAtMessageHelper() {
    }

    public static EaseAtMessageHelper get() {
        return instance;
    }

    /** The in-process chat has no group chats, so no group is ever recorded and none is to remove. */
    public void removeAtMeGroup(String groupId) {
    }
}
