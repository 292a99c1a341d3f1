/*
 * Stands in for the tag and roll-tab part of the app's HTTP API (ApiConfig's roll feed, tag list,
 * tag roll, tag page, tag subscribe, tag users and "roll a work set" endpoints). Answers are worked
 * out from the works, follows and tag subscriptions stored by earlier calls.
 *
 * A work's tags are those of its tag_info and of its work set ("totals" row); each tag has a row
 * {tag_app_id, tag_app_name, ctime} in table "tags", added when first seen, with the id
 * OperateApi.tagId gives. Likes, collects and recommends are read from OperateApi's tables.
 * Subscriptions live in table "tag_subscribes" ({userid, tag_id}).
 */

package cn.qualelor.gungun.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LabelApi {
    private LabelApi() {
    }

    static void register(ApiServer s) {
        s.add("Roll/getrollalterationlist", p -> feed(s, p));
        s.add("Roll/get_user_tag_list", p -> myTags(s, p));
        s.add("Roll/get_roll_tag_conent", p -> tagRoll(s, p));
        s.add("Roll/get_tag_name_info", p -> tagInfo(s, p));
        s.add("Roll/get_tag_index", p -> tagWorks(s, p));
        s.add("Roll/user_tag_operate", p -> subscribe(s, p));
        s.add("Work/get_tag_user", p -> tagUsers(s, p));
        s.add("Roll/get_woke_total_roll", p -> rollWorkTotal(s, p));
    }

    /** The tag of that name as {tag_id, tag_name, ctime}, added to table "tags" when new. */
    static Map<String, Object> tag(ApiServer s, String name) {
        Map<String, Object> row = null;
        for (Map<String, Object> r : s.table("tags")) {
            if (name.equals(r.get("tag_app_name"))) row = r;
        }
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("tag_app_id", String.valueOf(OperateApi.tagId(s, name)));
            row.put("tag_app_name", name);
            row.put("ctime", System.currentTimeMillis() / 1000);
            s.table("tags").add(row);
        }
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("tag_id", String.valueOf(row.get("tag_app_id")));
        tag.put("tag_name", name);
        tag.put("ctime", row.get("ctime"));
        return tag;
    }

    private static List<Map<String, Object>> allTags(ApiServer s) {
        for (Map<String, Object> work : s.works) tagIds(s, work);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map<String, Object> r : new ArrayList<>(s.table("tags"))) tags.add(tag(s, String.valueOf(r.get("tag_app_name"))));
        return tags;
    }

    // ---- endpoints ----

    /**
     * Newest first: the works of the people and tags the user follows and the user's own, and the
     * work sets the user or the people they follow recommended.
     */
    private static Object feed(ApiServer s, Map<String, String> p) {
        int uid = ApiServer.number(p, "userid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> work : newestWorks(s)) {
            int author = num(work, "userid");
            boolean inMyTags = false;
            for (Object tagId : tagIds(s, work)) {
                if (subscribed(s, uid, tagId)) inMyTags = true;
            }
            if (author == uid || WorksApi.follows(s, uid, author) || inMyTags) {
                rows.add(feedRow(s, uid, work, author == uid || WorksApi.follows(s, uid, author)));
            }
        }
        // work sets the user or the people they follow recommended: set cards "5"/"6"
        List<Integer> shown = new ArrayList<>();
        for (Map<String, Object> r : s.table("recommends")) {
            int by = num(r, "userid");
            Map<String, Object> set = OperateApi.totalInfo(s, num(r, "id"));
            if (set != null && (by == uid || WorksApi.follows(s, uid, by)) && !shown.contains(num(set, "id"))) {
                shown.add(num(set, "id"));
                rows.add(setRow(s, uid, set, by));
            }
        }
        rows.sort(Comparator.comparing(r -> -num(r, "ctime")));
        return ApiServer.page(rows, ApiServer.number(p, "start"));
    }

    private static Map<String, Object> setRow(ApiServer s, int uid, Map<String, Object> set, int by) {
        int id = num(set, "id");
        List<Map<String, Object>> works = new ArrayList<>();
        int hot = count(s, "collects", id);
        for (Map<String, Object> w : s.works) {
            if (num(w, "work_total_id") == id) {
                works.add(w);
                hot += likeCount(s, w);
            }
        }
        Map<String, Object> creator = OperateApi.user(s, num(set, "userid"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("work_id", id);
        info.put("work_total_id", id);
        info.put("userid", num(set, "userid"));
        info.put("nickname", creator == null ? "" : creator.get("nickname"));
        info.put("headpic", creator == null ? "" : creator.get("headpic"));
        info.put("work_total_title", set.get("title"));
        info.put("work_total_count", String.valueOf(works.size()));
        info.put("play_way", set.get("play_way"));
        info.put("redu", String.valueOf(hot));
        info.put("mark_count", count(s, "collects", id));
        info.put("is_mark", OperateApi.marked(s, "collects", uid, id) ? 1 : 2);
        info.put("is_recomment", OperateApi.marked(s, "recommends", uid, id) ? 1 : 2);
        info.put("is_relation", WorksApi.follows(s, uid, num(set, "userid")) ? 1 : 2);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String name : names(list(set.get("tag_info")))) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tag_id", String.valueOf(tag(s, name).get("tag_id")));
            t.put("tag_name", name);
            tags.add(t);
        }
        info.put("tag_info", tags);
        List<Map<String, Object>> pics = new ArrayList<>();
        if (!works.isEmpty() && !firstThumb(works.get(0)).isEmpty()) pics.add(Collections.singletonMap("thumb", firstThumb(works.get(0))));
        info.put("pic_info", pics);
        Map<String, Object> recommender = OperateApi.user(s, by);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("userid", by);
        row.put("type", num(set, "type") == 2 ? "6" : "5");
        row.put("ctime", num(set, "ctime"));
        row.put("nickname", recommender == null ? "" : recommender.get("nickname"));
        row.put("headpic", recommender == null ? "" : recommender.get("headpic"));
        row.put("work_info", info);
        return row;
    }

    /** The user's subscribed tags. */
    private static Object myTags(ApiServer s, Map<String, String> p) {
        int uid = ApiServer.number(p, "userid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tag : allTags(s)) {
            if (subscribed(s, uid, tag.get("tag_id"))) rows.add(tag);
        }
        return ApiServer.page(rows, ApiServer.number(p, "start"));
    }

    /** All tags with works, the latest updated first, each with its three newest sets or works. */
    private static Object tagRoll(ApiServer s, Map<String, String> p) {
        int uid = ApiServer.number(p, "userid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tag : allTags(s)) {
            List<Map<String, Object>> items = tagRows(s, String.valueOf(tag.get("tag_name")), uid);
            if (items.isEmpty()) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tag_id", String.valueOf(tag.get("tag_id")));
            row.put("tag_name", tag.get("tag_name"));
            row.put("ctime", String.valueOf(tag.get("ctime")));
            row.put("status", "1");
            row.put("partake_count", String.valueOf(authorsOf(worksOf(s, tag.get("tag_id"))).size()));
            row.put("update_count", String.valueOf(items.size()));
            row.put("is_concern", subscribed(s, uid, tag.get("tag_id")) ? "1" : "2");
            row.put("last_time", items.get(0).get("ctime"));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> item : items.subList(0, Math.min(3, items.size()))) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("id", String.valueOf(item.get("work_id")));
                w.put("work_id", item.get("work_id"));
                w.put("work_type", Integer.parseInt(String.valueOf(item.get("work_type"))));
                w.put("type", String.valueOf(item.get("type")));
                w.put("title", item.get("title"));
                w.put("work_content", item.get("content"));
                w.put("work_pic", item.get("cover"));
                w.put("work_count", item.get("work_count"));
                w.put("tag_id", row.get("tag_id"));
                w.put("tag_name", tag.get("tag_name"));
                shown.add(w);
            }
            row.put("work_info", shown);
            rows.add(row);
        }
        Collections.reverse(rows);
        rows.sort(Comparator.comparing(r -> -num(r, "last_time")));
        rows.forEach(r -> r.remove("last_time"));
        return ApiServer.page(rows, ApiServer.number(p, "start"));
    }

    /** One-element list: name, number of authors, and whether the user subscribed (1) or not (2). */
    private static Object tagInfo(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> tag = findTag(s, p.get("tag_id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tag_name", tag.get("tag_name"));
        info.put("tag_partake_count", String.valueOf(authorsOf(worksOf(s, tag.get("tag_id"))).size()));
        info.put("is_subscribe", subscribed(s, ApiServer.number(p, "userid"), tag.get("tag_id")) ? 1 : 2);
        return Collections.singletonList(info);
    }

    /**
     * The tag's work sets (type 1, cards "1" word / "2" image) and the works tagged on their own
     * (type 2, "3" word / "4" image): type 1 newest first, type 2 most liked and collected first.
     */
    private static Object tagWorks(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> tag = findTag(s, p.get("tag_id"));
        List<Map<String, Object>> rows = tagRows(s, String.valueOf(tag.get("tag_name")), ApiServer.number(p, "userid"));
        rows.sort(Comparator.comparing(r -> "2".equals(p.get("type"))
                ? -(num(r, "like_count") + num(r, "mark_count")) : -num(r, "ctime")));
        return ApiServer.page(rows, ApiServer.number(p, "start"));
    }

    /** The tag page's rows (bean LabContentOneLookInfo.Result), newest first. */
    private static List<Map<String, Object>> tagRows(ApiServer s, String name, int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> total : s.table("totals")) {
            Map<String, Object> info = OperateApi.infoOf(total);
            if (!names(list(info.get("tag_info"))).contains(name)) continue;
            int id = num(info, "id");
            int likes = 0;
            int count = 0;
            for (Map<String, Object> work : s.works) {
                if (num(work, "work_total_id") == id) {
                    count++;
                    likes += likeCount(s, work);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("work_id", id);
            row.put("type", 1);
            row.put("work_type", num(info, "type") == 2 ? "2" : "1");
            row.put("title", info.get("title"));
            row.put("content", "");
            row.put("cover", info.get("cover") == null ? "" : info.get("cover"));
            row.put("work_count", String.valueOf(count));
            row.put("like_count", likes);
            row.put("is_like", 2);
            row.put("mark_count", String.valueOf(count(s, "collects", id)));
            row.put("is_mark", OperateApi.marked(s, "collects", uid, id) ? 1 : 2);
            row.put("tag_info", names(list(info.get("tag_info"))));
            row.put("ctime", num(info, "ctime"));
            rows.add(row);
        }
        for (Map<String, Object> work : s.works) {
            if (!names(list(work.get("tag_info"))).contains(name)) continue;
            int id = num(work, "id");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("work_id", id);
            row.put("type", 2);
            row.put("work_type", num(work, "type") == 2 ? "4" : "3");
            row.put("title", work.get("title"));
            row.put("content", work.get("content"));
            row.put("cover", firstThumb(work));
            row.put("work_count", "1");
            row.put("like_count", likeCount(s, work));
            row.put("is_like", OperateApi.marked(s, "likes", uid, id) ? 1 : 2);
            row.put("mark_count", "0");
            row.put("is_mark", 2);
            row.put("tag_info", names(list(work.get("tag_info"))));
            row.put("ctime", num(work, "ctime"));
            rows.add(row);
        }
        Collections.reverse(rows);
        rows.sort(Comparator.comparing(r -> -num(r, "ctime")));
        return rows;
    }

    /** type 1 subscribes, 2 cancels; answers {"status":"1"} when the state changed. */
    private static Object subscribe(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int uid = ApiServer.number(p, "userid");
        if (uid == 0) throw new ApiServer.Fail(1, "请先登录");
        Map<String, Object> tag = findTag(s, p.get("tag_id"));
        boolean was = subscribed(s, uid, tag.get("tag_id"));
        if ("1".equals(p.get("type")) && !was) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", uid);
            row.put("tag_id", tag.get("tag_id"));
            s.table("tag_subscribes").add(row);
        } else if ("2".equals(p.get("type")) && was) {
            s.table("tag_subscribes").removeIf(r -> num(r, "userid") == uid && same(r.get("tag_id"), tag.get("tag_id")));
        } else {
            throw new ApiServer.Fail(1, was ? "已订阅" : "未订阅");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", "1");
        return data;
    }

    /** The authors of the tag's works, with their works in it and the user's follow relation. */
    private static Object tagUsers(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> tag = findTag(s, p.get("tag_id"));
        int uid = ApiServer.number(p, "userid");
        List<Map<String, Object>> works = worksOf(s, tag.get("tag_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int author : authorsOf(works)) {
            Map<String, Object> user = OperateApi.user(s, author);
            if (user == null) continue;
            Map<String, Object> info = s.userInfo(user);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", author);
            row.put("nickname", info.get("nickname"));
            row.put("headpic", info.get("headpic"));
            row.put("introduced", info.get("introduced"));
            row.put("fans_num", String.valueOf(info.get("fans_num")));
            List<Map<String, Object>> content = new ArrayList<>();
            for (Map<String, Object> work : works) {
                if (num(work, "userid") != author) continue;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", String.valueOf(num(work, "id")));
                c.put("work_total_id", String.valueOf(num(work, "work_total_id")));
                c.put("type", String.valueOf(num(work, "type")));
                c.put("thumb", firstThumb(work));
                c.put("description", work.get("content"));
                content.add(c);
            }
            row.put("work_num", String.valueOf(content.size()));
            row.put("content", content);
            row.put("relation", String.valueOf(WorksApi.relation(s, uid, author)));
            rows.add(row);
        }
        return ApiServer.page(rows, ApiServer.number(p, "start"));
    }

    /** A random work set of the tag, as a WorkTotal ({"work_total_info":{...}}). */
    private static Object rollWorkTotal(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> tag = findTag(s, p.get("tag_id"));
        List<Integer> totals = new ArrayList<>();
        for (Map<String, Object> row : tagRows(s, String.valueOf(tag.get("tag_name")), 0)) {
            if (num(row, "type") == 1) totals.add(num(row, "work_id"));
        }
        if (totals.isEmpty()) throw new ApiServer.Fail(1, "该标签下还没有接龙集");
        int total = totals.get((int) (Math.random() * totals.size()));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", total);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_total_info", info);
        return data;
    }

    // ---- helpers ----

    /** Row type "3"/"4" (word/image) for works of people the user follows, "7"/"8" for tag news. */
    private static Map<String, Object> feedRow(ApiServer s, int uid, Map<String, Object> work, boolean byFollowed) {
        int id = num(work, "id");
        int author = num(work, "userid");
        Map<String, Object> user = OperateApi.user(s, author);
        Object nickname = user == null ? "" : user.get("nickname");
        Object headpic = user == null ? "" : user.get("headpic");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("work_id", id);
        info.put("work_total_id", num(work, "work_total_id"));
        info.put("userid", author);
        info.put("nickname", nickname);
        info.put("headpic", headpic);
        info.put("content", work.get("content"));
        info.put("work_title", work.get("title"));
        info.put("work_total_title", work.get("title"));
        List<Map<String, Object>> set = new ArrayList<>();
        for (Map<String, Object> w : s.works) {
            if (num(work, "work_total_id") != 0 && num(w, "work_total_id") == num(work, "work_total_id")) set.add(w);
        }
        info.put("work_sork", set.indexOf(work) + 1);
        info.put("work_total_count", String.valueOf(Math.max(1, set.size())));
        info.put("pv", String.valueOf(num(work, "pv")));
        info.put("like_count", likeCount(s, work));
        info.put("mark_count", count(s, "collects", num(work, "work_total_id")));
        info.put("discuss_count", num(work, "discuss"));
        info.put("is_like", OperateApi.marked(s, "likes", uid, id) ? 1 : 2);
        info.put("is_mark", OperateApi.marked(s, "collects", uid, num(work, "work_total_id")) ? 1 : 2);
        info.put("is_recomment", OperateApi.marked(s, "recommends", uid, id) ? 1 : 2);
        info.put("is_relation", author == uid || WorksApi.follows(s, uid, author) ? 1 : 2);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String name : tagNames(s, work)) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tag_id", String.valueOf(tag(s, name).get("tag_id")));
            t.put("tag_name", name);
            tags.add(t);
        }
        info.put("tag_info", tags);
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Object pic : list(work.get("pic_info"))) {
            if (pic instanceof Map) pics.add(Collections.singletonMap("thumb", ((Map<?, ?>) pic).get("thumb")));
        }
        info.put("pic_info", pics);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("userid", author);
        row.put("type", String.valueOf((num(work, "type") == 2 ? 4 : 3) + (byFollowed ? 0 : 4)));
        row.put("ctime", num(work, "ctime"));
        row.put("nickname", nickname);
        row.put("headpic", headpic);
        row.put("work_info", info);
        return row;
    }

    private static List<Map<String, Object>> newestWorks(ApiServer s) {
        List<Map<String, Object>> works = new ArrayList<>(s.works);
        Collections.reverse(works);
        return works;
    }

    /** The tag's works, newest first. */
    private static List<Map<String, Object>> worksOf(ApiServer s, Object tagId) {
        List<Map<String, Object>> works = new ArrayList<>();
        for (Map<String, Object> work : newestWorks(s)) {
            if (tagIds(s, work).stream().anyMatch(id -> same(id, tagId))) works.add(work);
        }
        return works;
    }

    private static List<Integer> authorsOf(List<Map<String, Object>> works) {
        List<Integer> authors = new ArrayList<>();
        for (Map<String, Object> work : works) {
            if (!authors.contains(num(work, "userid"))) authors.add(num(work, "userid"));
        }
        return authors;
    }

    /** Tag names of a work and its set. */
    private static List<String> tagNames(ApiServer s, Map<String, Object> work) {
        List<Object> entries = new ArrayList<>(list(work.get("tag_info")));
        Map<String, Object> total = OperateApi.totalInfo(s, num(work, "work_total_id"));
        if (total != null) entries.addAll(list(total.get("tag_info")));
        return names(entries);
    }

    /** The names of tag_info entries ({tag_id, tag_name} maps or plain names). */
    private static List<String> names(List<?> entries) {
        List<String> names = new ArrayList<>();
        for (Object t : entries) {
            Object name = t instanceof Map ? ((Map<?, ?>) t).get("tag_name") : t;
            if (name != null && !String.valueOf(name).isEmpty() && !names.contains(String.valueOf(name))) {
                names.add(String.valueOf(name));
            }
        }
        return names;
    }

    private static List<Object> tagIds(ApiServer s, Map<String, Object> work) {
        List<Object> ids = new ArrayList<>();
        for (String name : tagNames(s, work)) ids.add(tag(s, name).get("tag_id"));
        return ids;
    }

    private static Map<String, Object> findTag(ApiServer s, String tagId) throws ApiServer.Fail {
        for (Map<String, Object> tag : allTags(s)) {
            if (same(tag.get("tag_id"), tagId)) return tag;
        }
        throw new ApiServer.Fail(1, "标签不存在");
    }

    static boolean subscribed(ApiServer s, int uid, Object tagId) {
        for (Map<String, Object> row : s.table("tag_subscribes")) {
            if (num(row, "userid") == uid && same(row.get("tag_id"), tagId)) return true;
        }
        return false;
    }

    private static int count(ApiServer s, String table, int id) {
        int n = 0;
        for (Map<String, Object> row : s.table(table)) {
            if (num(row, "id") == id) n++;
        }
        return n;
    }

    private static int likeCount(ApiServer s, Map<String, Object> work) {
        return count(s, "likes", num(work, "id"));
    }

    private static String firstThumb(Map<String, Object> work) {
        for (Object pic : list(work.get("pic_info"))) {
            if (pic instanceof Map && ((Map<?, ?>) pic).get("thumb") != null) return String.valueOf(((Map<?, ?>) pic).get("thumb"));
        }
        return "";
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static int num(Map<String, Object> row, String key) {
        Object value = row.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
