/*
 * Plain public fields with no logic; AuthorList holds a list of these.
 */
package cn.qualelor.gungun.bean;

/**
 * 评论的发布者
 * 
 * @ClassName: Author
 */
public class Author {
	public String headpic;
	public int user_relation;
	public int userid;
	public String username;

}
