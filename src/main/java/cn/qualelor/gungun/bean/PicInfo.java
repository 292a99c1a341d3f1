/*
 * Plain holder for one image's thumbnail, int w and h, and ids.
 */
package cn.qualelor.gungun.bean;

/**
 * 单张图片信息
 *
 */
public class PicInfo {
	public int type;
	public String thumb;
	public int src_server_id;
	public int w;
	public int h;
    public int work_id;
}
