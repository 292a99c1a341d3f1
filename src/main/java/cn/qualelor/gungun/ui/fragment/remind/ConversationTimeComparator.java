/*
 * Orders (last-message time, conversation) pairs newest first. For times 100 and 200, compare
 * returns 1 for (100, 200), so the 200 pair sorts ahead; equal times compare as 0.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

 class ConversationTimeComparator implements Comparator {
	
	private final RemindFragment host;
	
  
	ConversationTimeComparator(RemindFragment host) {
		this.host = host;
	}

	@Override
	 public int compare(Object lhs, Object rhs) {

	    return compareTime((Pair<Long, EMConversation>)lhs, (Pair<Long, EMConversation>)rhs);
      }

	public int  compareTime(Pair<Long, EMConversation> c0,Pair<Long, EMConversation> c1) {
 		if(c0.first.equals(c1.first)){
	    		return 0;
	    	}else{
	    		return c1.first > c0.first ? 1 :-1;
	    	}
	    	
	    	
	    }
}
