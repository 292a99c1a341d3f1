// Stand-in for com.hyphenate.chat.EMOptions of the Hyphenate (环信) chat SDK, which no registry
// serves: the chat client's settings.
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways = true;

    /** Whether friend invitations are accepted without asking (the stand-in has no invitations). */
    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
