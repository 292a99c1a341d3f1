/*
 * Wraps a list of Discuss entries and an int end value behind getters and setters; the list stays
 * null until setResult is called.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * 
 * @ClassName: DiscussList
 */
public class DiscussList {
	private int end;
	private List<Discuss> result;

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public List<Discuss> getResult() {
		return result;
	}

	public void setResult(List<Discuss> result) {
		this.result = result;
	}

}
