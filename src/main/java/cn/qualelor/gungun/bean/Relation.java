/*
 * Holds an int id, an int type and a String name; no methods.
 */
package cn.qualelor.gungun.bean;

/**
 * 
 * @ClassName: Relation
 */
public class Relation {
	public int id;
	public int type;
	public String name;

}
