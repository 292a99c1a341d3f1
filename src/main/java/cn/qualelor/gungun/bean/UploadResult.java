/*
 * Public-field record with no methods; its int fields read 0 and its String fields null until
 * assigned.
 */
package cn.qualelor.gungun.bean;

public class UploadResult {

	public int work_id;
	public int userid;
	public int src_server_id;
	public String key;
	public int pic_type;
	public int w;
	public int h;
	public String thumb;
	public String size;
	public int ui;
	public int status;
	public int ui_id;
	public int page;

}
