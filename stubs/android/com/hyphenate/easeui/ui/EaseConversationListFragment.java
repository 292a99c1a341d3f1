// Stand-in for com.hyphenate.easeui.ui.EaseConversationListFragment of the EaseUI kit (Hyphenate
// chat), which no registry serves. The app shows its conversations with EaseConversationList
// itself and only names this fragment's item click listener type.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
