// Stand-in for com.hyphenate.chat.EMGroupManager of the Hyphenate (环信) chat SDK, which no registry
// serves. The in-process stand-in has one-to-one chats only, so there are no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** No group chats in the stand-in: there is nothing to load. */
    public void loadAllGroups() {
    }
}
