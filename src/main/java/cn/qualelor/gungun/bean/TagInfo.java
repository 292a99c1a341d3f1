/*
 * Plain record of String fields with getter and setter pairs that only read or write them. Every
 * field is public, so direct access and the accessors share state, and each field is null until
 * set.
 */
package cn.qualelor.gungun.bean;

public class TagInfo {

	public String work_total_id;
	public String title;
	public String tag_app_id;
	/**
	 * Kept as a String, so counting with it needs parsing, which fails on null or non-numeric
	 * text.
	 */
	public String work_count;

	public String getWork_count() {
		return work_count;
	}

	public void setWork_count(String work_count) {
		this.work_count = work_count;
	}

	public String getWork_type() {
		return work_type;
	}

	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}

	/**
	 * Declared between accessors, but it is an ordinary public field like the rest; its position
	 * has no effect on behaviour.
	 */
	public String work_type;

	public String cover;
	public String tag_app_name;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getTag_app_id() {
		return tag_app_id;
	}

	public void setTag_app_id(String tag_app_id) {
		this.tag_app_id = tag_app_id;
	}

	public String getTag_app_name() {
		return tag_app_name;
	}

	public void setTag_app_name(String tag_app_name) {
		this.tag_app_name = tag_app_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWork_total_id() {
		return work_total_id;
	}

	public void setWork_total_id(String work_total_id) {
		this.work_total_id = work_total_id;
	}

}
