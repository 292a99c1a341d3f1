// Stand-in for com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider of the EaseUI kit
// (Hyphenate chat), which no registry serves. The app supplies none (its chat fragment returns
// null), so the type has no members here.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
