/*
 * Pairs an int end value with a list of Tag results.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * 实体
 * 
 * @ClassName: MySubscribe
 */
public class MySubscribe {
	public int end;
	public List<Tag> result;
}
