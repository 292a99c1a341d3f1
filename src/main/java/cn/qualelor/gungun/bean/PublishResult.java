/*
 * Plain holder of ids and upload values with no methods.
 */
package cn.qualelor.gungun.bean;

public class PublishResult {
	public int work_id;
	public int work_total_id;
	public int last_id;
	public String up_server;
	public int up_res;
	public int src_server_id;
	public int user_id;
	public int test;
}
