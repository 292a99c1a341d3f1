/*
 * Serializable pair of an int tag_id and a tag_name, with public fields and no methods.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;

public class Tag implements Serializable {

	public int tag_id;
	public String tag_name;

}
