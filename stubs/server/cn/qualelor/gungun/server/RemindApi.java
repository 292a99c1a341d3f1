/*
 * Server stand-in: the reminder endpoints (CallUser/call_index, user_mark_list, calluser, likelist
 * (type 2: the Mine Likes tab), user_notice and Discuss/get_user_discuss). They read what the other endpoints stored: the tables
 * "collects", "likes", "recommends" ({userid, id}), "requests" and "discuss" (see OperateApi),
 * s.follows, s.works and the "totals" sets. Own state: "remind_seen" rows {userid, kind, count}
 * (how many items of a list the user had when last shown it) and "collect_seen" rows {userid, id,
 * work_count} (the size of a collected set when the user last saw it). Lists are newest first.
 */

package cn.qualelor.gungun.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RemindApi {

    private RemindApi() {
    }

    static void register(ApiServer s) {
        s.add("CallUser/call_index", p -> counts(s, ApiServer.number(p, "userid")));
        s.add("CallUser/user_mark_list", p -> seen(s, p, "mark", collects(s, ApiServer.number(p, "userid"), true)));
        s.add("CallUser/calluser", p -> ApiServer.page(requests(s, ApiServer.number(p, "userid"),
                ApiServer.number(p, "type")), ApiServer.number(p, "start")));
        s.add("CallUser/likelist", p -> ApiServer.number(p, "type") == 2
                ? new ApiServer.Flat(ApiServer.page(liked(s, ApiServer.number(p, "userid")), ApiServer.number(p, "start")))
                : seen(s, p, "like", likes(s, ApiServer.number(p, "userid"))));
        s.add("CallUser/user_notice", p -> seen(s, p, "notice", notices(s, ApiServer.number(p, "userid"))));
        s.add("Discuss/get_user_discuss", p -> {
            int type = ApiServer.number(p, "discuss_type");
            List<Map<String, Object>> rows = discusses(s, ApiServer.number(p, "userid"), type);
            return type == 1 ? seen(s, p, "discuss", rows) : ApiServer.page(rows, ApiServer.number(p, "start"));
        });
    }

    /** The counts of what came since each list was last shown; call_count = unanswered requests. */
    private static Object counts(ApiServer s, int user) {
        int calls = 0;
        for (Map<String, Object> r : requests(s, user, 1)) {
            if ("4".equals(r.get("call_user_status"))) calls++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notice_count", unseen(s, user, "notice", notices(s, user).size()));
        data.put("mark_count", collects(s, user, false).size());
        data.put("like_count", unseen(s, user, "like", likes(s, user).size()));
        data.put("discuss_count", unseen(s, user, "discuss", discusses(s, user, 1).size()));
        data.put("call_count", calls);
        return data;
    }

    /** A page of the list; the first page records the list's size as seen. */
    private static Object seen(ApiServer s, Map<String, String> p, String kind, List<Map<String, Object>> rows) {
        int user = ApiServer.number(p, "userid");
        int start = ApiServer.number(p, "start");
        if (start == 0) {
            Map<String, Object> row = seenRow(s, user, kind);
            row.put("count", rows.size());
        }
        return ApiServer.page(rows, start);
    }

    private static int unseen(ApiServer s, int user, String kind, int total) {
        Object seen = seenRow(s, user, kind).get("count");
        return Math.max(0, total - ((Number) seen).intValue());
    }

    private static Map<String, Object> seenRow(ApiServer s, int user, String kind) {
        for (Map<String, Object> r : s.table("remind_seen")) {
            if (OperateApi.is(r.get("userid"), user) && kind.equals(r.get("kind"))) return r;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", user);
        row.put("kind", kind);
        row.put("count", 0);
        s.table("remind_seen").add(row);
        return row;
    }

    /**
     * The user's collected sets (bean CollectRollInfo.Result), is_updata 2 when the set has grown
     * since the user last listed it, else 1. Listing (list true) marks them seen; list false gives
     * only the grown ones without marking.
     */
    private static List<Map<String, Object>> collects(ApiServer s, int user, boolean list) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> c : s.table("collects")) {
            if (!OperateApi.is(c.get("userid"), user)) continue;
            int id = ((Number) c.get("id")).intValue();
            Map<String, Object> info = OperateApi.totalInfo(s, id);
            int count = 0;
            for (Map<String, Object> w : s.works) {
                if (OperateApi.is(w.get("work_total_id"), id)) count++;
            }
            Map<String, Object> seen = collectSeen(s, user, id, count);
            boolean grown = count > ((Number) seen.get("work_count")).intValue();
            if (list) seen.put("work_count", count);
            if (!list && !grown) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("work_total_id", id);
            row.put("type", info == null ? "1" : String.valueOf(info.get("type")));
            row.put("title", info == null ? "" : info.get("title"));
            row.put("work_count", String.valueOf(count));
            row.put("cover", info == null || info.get("cover") == null ? "" : info.get("cover"));
            row.put("is_updata", grown ? 2 : 1);
            row.put("isCollect", true);
            result.add(row);
        }
        Collections.reverse(result);
        return result;
    }

    /** The seen size of a collected set, first recorded as its size now. */
    private static Map<String, Object> collectSeen(ApiServer s, int user, int id, int count) {
        for (Map<String, Object> r : s.table("collect_seen")) {
            if (OperateApi.is(r.get("userid"), user) && OperateApi.is(r.get("id"), id)) return r;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", user);
        row.put("id", id);
        row.put("work_count", count);
        s.table("collect_seen").add(row);
        return row;
    }

    /**
     * Type 1: requests to the user (username/head/to_userid of the sender; status 4 unanswered,
     * 1 accepted, 2 refused). Type 2: the user's requests (of the receiver; status 8 unanswered,
     * 6 accepted, 7 refused).
     */
    private static List<Map<String, Object>> requests(ApiServer s, int user, int type) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> r : s.table("requests")) {
            boolean received = OperateApi.is(r.get("to_userid"), user);
            boolean sent = OperateApi.is(r.get("userid"), user);
            if (type == 1 ? !received : !sent) continue;
            Map<String, Object> row = new LinkedHashMap<>(r);
            String status = String.valueOf(r.get("call_user_status"));
            if (type == 1) {
                int from = ((Number) r.get("userid")).intValue();
                Map<String, Object> sender = OperateApi.user(s, from);
                row.put("to_userid", from);
                row.put("username", sender == null ? "" : sender.get("nickname"));
                row.put("head", sender == null ? "" : sender.get("headpic"));
                row.put("call_user_status", "1".equals(status) ? "1" : "2".equals(status) ? "2" : "4");
            } else {
                row.put("call_user_status", "1".equals(status) ? "6" : "2".equals(status) ? "7" : "8");
            }
            for (String key : new String[]{"work_title", "work_description", "work_pic", "head"}) {
                if (row.get(key) == null) row.put(key, "");
            }
            result.add(row);
        }
        Collections.reverse(result);
        return result;
    }

    /** Likes by others of the user's works (bean RemindLoveMeInfo.Result). */
    private static List<Map<String, Object>> likes(ApiServer s, int user) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> l : s.table("likes")) {
            Map<String, Object> work = OperateApi.findWork(s, ((Number) l.get("id")).intValue());
            int liker = ((Number) l.get("userid")).intValue();
            if (work == null || !OperateApi.is(work.get("userid"), user) || liker == user) continue;
            Map<String, Object> u = OperateApi.user(s, liker);
            Map<String, Object> row = workFields(work);
            row.put("to_userid", liker);
            row.put("username", u == null ? "" : u.get("nickname"));
            row.put("head", u == null ? "" : u.get("headpic"));
            result.add(row);
        }
        Collections.reverse(result);
        return result;
    }

    /** Type 2: the works the user liked, with their authors (bean MineFavor.Result, at the top level). */
    private static List<Map<String, Object>> liked(ApiServer s, int user) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> l : s.table("likes")) {
            Map<String, Object> work = OperateApi.findWork(s, ((Number) l.get("id")).intValue());
            if (work == null || !OperateApi.is(l.get("userid"), user)) continue;
            int author = OperateApi.toInt(String.valueOf(work.get("userid")));
            Map<String, Object> u = OperateApi.user(s, author);
            Map<String, Object> row = workFields(work);
            row.put("to_userid", author);
            row.put("username", u == null ? "" : u.get("nickname"));
            row.put("head", u == null ? "" : str(u.get("headpic")));
            result.add(row);
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Notices (bean RemindNotifyInfo.Result): type "1" a new follower (relation 2 when followed
     * back, else 3), type "2" a recommendation of one of the user's works.
     */
    private static List<Map<String, Object>> notices(ApiServer s, int user) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (int[] f : s.follows) {
            if (f[1] != user) continue;
            boolean back = false;
            for (int[] g : s.follows) {
                if (g[0] == user && g[1] == f[0]) back = true;
            }
            Map<String, Object> row = userFields(s, f[0]);
            row.put("type", "1");
            row.put("relation", back ? 2 : 3);
            result.add(row);
        }
        for (Map<String, Object> r : s.table("recommends")) {
            Map<String, Object> work = OperateApi.findWork(s, ((Number) r.get("id")).intValue());
            int from = ((Number) r.get("userid")).intValue();
            if (work == null || !OperateApi.is(work.get("userid"), user) || from == user) continue;
            Map<String, Object> row = userFields(s, from);
            row.put("type", "2");
            row.put("work_id", work.get("id"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("work_content", str(work.get("content")));
            info.put("work_pic", workPic(work));
            info.put("work_id", String.valueOf(work.get("id")));
            info.put("work_type", String.valueOf(work.get("type")));
            info.put("work_title", str(work.get("title")));
            row.put("work_info", Collections.singletonList(info));
            result.add(row);
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Comments (bean RemindMeCommentInfo.Result). Type 1: by others on the user's sets or works, or
     * replying to the user (reply_* = the writer). Type 2: written by the user (reply_* = the
     * author of the set or work). User 0 (logged out) gets none.
     */
    private static List<Map<String, Object>> discusses(ApiServer s, int user, int type) {
        List<Map<String, Object>> rows = s.table("discuss");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> d : rows) {
            int target = OperateApi.toInt(String.valueOf(d.get("work_id")));
            boolean onSet = OperateApi.is(d.get("discuss_type"), 1);
            Map<String, Object> work = onSet ? OperateApi.totalInfo(s, target) : OperateApi.findWork(s, target);
            int author = work == null ? 0 : OperateApi.toInt(String.valueOf(work.get("userid")));
            int writer = OperateApi.toInt(String.valueOf(d.get("discuss_userid")));
            int other;
            if (type == 2) {
                if (writer != user) continue;
                other = author;
            } else {
                boolean toMe = OperateApi.is(d.get("reply_userid"), user);
                boolean parentMine = false;
                for (Map<String, Object> parent : rows) {
                    if (OperateApi.is(parent.get("discuss_id"), OperateApi.toInt(String.valueOf(d.get("parent_id"))))
                            && OperateApi.is(parent.get("discuss_userid"), user)) {
                        parentMine = true;
                    }
                }
                if (user == 0 || writer == user || !(author == user || toMe || parentMine)) continue;
                other = writer;
            }
            Map<String, Object> u = OperateApi.user(s, other);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("discuss_id", d.get("discuss_id"));
            row.put("content", str(d.get("discuss_content")));
            row.put("ctime", d.get("discuss_time") == null ? 0 : d.get("discuss_time"));
            row.put("discuss_type", type);
            row.put("reply_userid", other);
            row.put("reply_nickname", u == null ? "" : u.get("nickname"));
            row.put("reply_head", u == null ? "" : str(u.get("headpic")));
            row.put("work_id", target);
            row.put("work_type", work == null ? "1" : String.valueOf(work.get("type")));
            if (work != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("work_id", String.valueOf(target));
                info.put("work_type", String.valueOf(work.get("type")));
                info.put("work_title", str(work.get("title")));
                info.put("work_description", str(work.get("content")));
                info.put("work_pic", onSet ? "" : workPic(work));
                info.put("work_total_cover", onSet ? str(work.get("cover")) : "");
                info.put("work_total_play_way", onSet ? str(work.get("play_way")) : "");
                row.put("work_info", Collections.singletonList(info));
            }
            result.add(row);
        }
        Collections.reverse(result);
        return result;
    }

    private static Map<String, Object> workFields(Map<String, Object> work) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("work_id", work.get("id"));
        row.put("work_type", String.valueOf(work.get("type")));
        row.put("work_title", str(work.get("title")));
        row.put("work_description", str(work.get("content")));
        row.put("work_pic", workPic(work));
        row.put("ctime", work.get("ctime") == null ? 0 : work.get("ctime"));
        return row;
    }

    private static Map<String, Object> userFields(ApiServer s, int userId) {
        Map<String, Object> u = OperateApi.user(s, userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", userId);
        row.put("nickname", u == null ? "" : u.get("nickname"));
        row.put("head", u == null ? "" : str(u.get("headpic")));
        row.put("ctime", System.currentTimeMillis() / 1000);
        return row;
    }

    /** The first picture's path of a work, "" when it has none. */
    private static String workPic(Map<String, Object> work) {
        Object pics = work.get("pic_info");
        if (pics instanceof List && !((List<?>) pics).isEmpty() && ((List<?>) pics).get(0) instanceof Map) {
            return str(((Map<?, ?>) ((List<?>) pics).get(0)).get("thumb"));
        }
        return "";
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
