package cn.qualelor.gungun.bean;

/**
 * 热门枪炼: one entry of the found page's gethottag list, shown by HotTagAdapter. All fields are
 * Strings, as in TagInfo.
 */
public class HotTagInfo {

    public String work_total_id;
    public String title;
    public String cover;
    public String work_count;
}
