package cn.qualelor.gungun.bean;

/**
 * Holds a tag name, a participation count as a String and an int subscription flag read through
 * isSubscribe.
 */
public class TagInfoState {

	public int is_subscribe;
	public String tag_name;
	public String tag_partake_count;

	/**
	 * True only when is_subscribe is exactly 1; the default 0, or any other value such as 2, gives
	 * false.
	 */
	public boolean isSubscribe() {
		return is_subscribe == 1;
	}

}
