/*
 * Holds a draft and decides when two drafts count as the same. equals compares content, both
 * titles, both tag lists, the mentioned users, paths, the cover fields, play_way and propert,
 * treating null and empty strings alike and comparing lists by their joined text; hashCode hashes
 * those same values in the same order, so equal drafts hash alike. Ids, flags, bid, the type
 * fields and the save time take no part, so two drafts saved at different times can still be
 * equal. An exception in either method is printed and turns into false or 0.
 */
package cn.qualelor.gungun.bean;

import android.text.TextUtils;

import cn.qualelor.gungun.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 草稿
 */
public class Draft implements Serializable {

    /**
     * 页面添加标记
     */
    private int add_page;
    /**
     * 作品添加id
     */
    private int work_id;

    /**
     * 源服务器ID
     */
    private int src_server_id;

    /**
     * 是否需要更新任务
     */
    private boolean isUpdate;

    /**
     * 用户ID
     */
    private int userId;


    /**
     * 是否是本地草稿
     */
    private boolean isLocal;

    /**
     * 保存时间
     */
    private long time = 0;

    /**
     * 图片地址
     */
    private List<String> path;

    /**
     * Neither compared by equals nor hashed, like total_id, work_type and type below.
     */
    private int bid;
    /**
     * 选中的艾特用户
     */
    private List<Follow> call;
    private int total_id;

    private int work_type;

    /**
     * 内容
     */
    private String content;

    /**
     * 封面
     */
    private String cover;
    /**
     * cover_w, play_way and propert all take part in equals and hashCode.
     */
    private String cover_w;
    private String play_way;
    private int propert;
    /**
     * 标签
     */
    private List<String> tag;
    /**
     * Compared and hashed through its joined text, the same way as tag.
     */
    private List<String> tag_total;

    /**
     * 标题
     */
    private String title;
    /**
     * Compared with checkString, so a null and an empty title_total count as the same.
     */
    private String title_total;
    private int type;

    /**
     * The && chain short-circuits, so checking stops at the first field that differs. Example: two
     * drafts alike except that one has content null and the other "" are equal, since both become
     * "" before comparing.
     */
    @Override
    public boolean equals(Object o) {
        // Stays false unless o is a Draft and every check passes, so null or an object of another
        // type gives false.
        boolean result = false;
        try {
            if (o instanceof Draft) {
                Draft draft = (Draft) o;
                // Mention lists are reduced to user ids first, so two Follow objects with the same
                // userid but different nicknames or counts still match.
                result = (checkString(content, draft.getContent())
                        && checkString(title, draft.getTitle())
                        && checkString(title_total, draft.getTitle_total())
                        && checkStringList(tag, draft.getTag())
                        && checkStringList(tag_total, draft.getTag_total())
                        && checkFollow(call, draft.getCall())
                        && checkStringList(path, draft.getPath()) && checkString(
                        cover, draft.getCover())
                        && checkString(cover_w, draft.getCover_w())
                        && checkString(play_way, draft.getPlay_way()) && propert == draft
                        .getPropert());
            }
        } catch (Exception e) {
            // A thrown exception leaves result false, so the drafts count as unequal.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Hashes the same normalised fields that equals compares.
     */
    @Override
    public int hashCode() {
        // Returned as 0 if building the hash throws.
        int result = 0;
        try {
            // Empty strings are normalised to "" exactly as checkString does, and propert is boxed
            // to an Integer whose hash is its own value; if equals gains or loses a field, this
            // array must change with it or equal drafts could hash differently.
            result = Arrays.hashCode(new Object[]{
                    TextUtils.isEmpty(content) ? "" : content,
                    TextUtils.isEmpty(title) ? "" : title,
                    TextUtils.isEmpty(title_total) ? "" : title_total,
                    StringUtils.join(tag),
                    StringUtils.join(tag_total),
                    StringUtils.join(convertToUserIdList(call)),
                    StringUtils.join(path),
                    TextUtils.isEmpty(cover) ? "" : cover,
                    TextUtils.isEmpty(cover_w) ? "" : cover_w,
                    TextUtils.isEmpty(play_way) ? "" : play_way,
                    propert});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 校验艾特用户
     *
     * @return 是否相等
     */
    private boolean checkFollow(List<Follow> call, List<Follow> call1) {
        // Both sides go through the same conversion, so a null mention list and an empty one both
        // become empty lists here and match.
        List<String> list = convertToUserIdList(call);
        List<String> list1 = convertToUserIdList(call1);
        return checkStringList(list, list1);
    }

    /**
     * 将Follow转换成用户id字段
     *
     * @param call
     * @return
     */
    private List<String> convertToUserIdList(List<Follow> call) {
        // A new list on every call and never null, so callers need no null check.
        List<String> list = new ArrayList<String>();
        // A null or empty input returns the empty list unchanged.
        if (call != null && call.size() != 0) {
            for (int i = 0; i < call.size(); i++) {
                Follow follow = call.get(i);
                // Null entries are skipped, so a list of A and null gives the same ids as a list
                // of A alone. Example: userids 12 and 34 become "12" and "34".
                if (follow != null) {
                    list.add(String.valueOf(call.get(i).userid));
                }
            }
        }
        return list;
    }

    /**
     * 校验字符串列表
     *
     * @param list
     * @param list2
     * @return
     */
    private boolean checkStringList(List<String> list, List<String> list2) {
        // Lists are compared by the text StringUtils.join makes from them, not element by
        // element.
        String d = StringUtils.join(list);
        String d2 = StringUtils.join(list2);
        // Had join returned null for the first list, this call would throw; inside equals that is
        // caught and counts as a mismatch.
        return d.equals(d2);
    }

    /**
     * 校验字符串
     *
     * @param item
     * @param item2
     * @return
     */
    private boolean checkString(String item, String item2) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both become "" here;
        // a single space is not empty and stays distinct.
        if (TextUtils.isEmpty(item)) {
            item = "";
        }
        if (TextUtils.isEmpty(item2)) {
            item2 = "";
        }
        // Exact and case-sensitive: "Title" and "title" differ.
        return item.equals(item2);
    }

    public int getAdd_page() {
        return add_page;
    }

    public void setAdd_page(int add_page) {
        this.add_page = add_page;
    }

    public int getSrc_server_id() {
        return src_server_id;
    }

    public void setSrc_server_id(int src_server_id) {
        this.src_server_id = src_server_id;
    }

    public int getWork_id() {
        return work_id;
    }

    public void setWork_id(int work_id) {
        this.work_id = work_id;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Milliseconds value that getTimeStr formats; it stays 0 until setTime is called.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public List<Follow> getCall() {
        return call;
    }

    public void setCall(List<Follow> call) {
        this.call = call;
    }

    public int getTotal_id() {
        return total_id;
    }

    public void setTotal_id(int total_id) {
        this.total_id = total_id;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_w() {
        return cover_w;
    }

    public void setCover_w(String cover_w) {
        this.cover_w = cover_w;
    }

    public String getPlay_way() {
        return play_way;
    }

    public void setPlay_way(String play_way) {
        this.play_way = play_way;
    }

    public int getPropert() {
        return propert;
    }

    public void setPropert(int propert) {
        this.propert = propert;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getTag_total() {
        return tag_total;
    }

    public void setTag_total(List<String> tag_total) {
        this.tag_total = tag_total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_total() {
        return title_total;
    }

    public void setTitle_total(String title_total) {
        this.title_total = title_total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取保存时间
     *
     * @return
     */
    public String getTimeStr() {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and is not
        // safe to share between threads; it uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // Only the day is kept: a time of 0, the default, prints the epoch day as seen in the
        // device's time zone.
        return format.format(new Date(time));
    }
}
