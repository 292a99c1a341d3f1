package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * 
 * @ClassName: AuthorList
 * @Description: 评论的列表
 */
public class AuthorList {
	/**
	 * One page of comment authors. result stays null until it is set.
	 */
	public int end;
	public List<Author> result;

}
