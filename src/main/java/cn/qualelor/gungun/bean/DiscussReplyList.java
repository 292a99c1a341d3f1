/*
 * Wraps a list of DiscussReply entries and an int end value; both are private and reached only
 * through getters and setters.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class DiscussReplyList {
	private int end;
	private List<DiscussReply> result;

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public List<DiscussReply> getResult() {
		return result;
	}

	public void setResult(List<DiscussReply> result) {
		this.result = result;
	}

}
