/*
 * Serializable holder of two long values for a countdown, read and written only through getters
 * and setters that apply no checks or units.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;

public class CDTimer implements Serializable {
	private long mBegin;// 计时开始时间
	private long mRemain;// 计时剩余总时间

	public long getmBegin() {
		return mBegin;
	}

	public void setmBegin(long mBegin) {
		this.mBegin = mBegin;
	}

	public long getmRemain() {
		return mRemain;
	}

	public void setmRemain(long mRemain) {
		this.mRemain = mRemain;
	}

}
