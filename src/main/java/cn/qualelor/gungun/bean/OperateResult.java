package cn.qualelor.gungun.bean;

/**
 * 返回关注操作结果
 * 
 * @ClassName: OperateResult
 */
public class OperateResult {
	/**
	 * relation is an int here, while FollowInfos holds it as a String.
	 */
	public int relation;
}
