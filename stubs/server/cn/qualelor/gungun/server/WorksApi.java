/*
 * Server stand-in: the work-set, work and comment endpoints (ui/fragment/author, ui/fragment/comment).
 * A set is a "totals" row (see OperateApi.totalInfo), its works are s.works rows with its
 * work_total_id. Comments are "discuss" rows: discuss_id, discuss_type (1 = on a set, 2 = on a
 * work), work_id, parent_id (0 for a comment, else the comment replied under), discuss_userid,
 * discuss_user_nickname, discuss_userid_head, discuss_content, discuss_time (seconds),
 * reply_userid, reply_user_nickname.
 */

package cn.qualelor.gungun.server;

import static cn.qualelor.gungun.server.OperateApi.is;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WorksApi {

    private WorksApi() {
    }

    static void register(ApiServer s) {
        s.add("Roll/get_woke_total_index", p -> total(s, p));
        s.add("Roll/get_work_total_user_list", p -> authors(s, p));
        s.add("Roll/get_work", p -> work(s, p));
        s.add("Discuss/get_work_discuss", p -> discussPage(s, p));
        s.add("Discuss/get_work_discuss_count", p -> discussCount(s, p));
        s.add("Discuss/send_work_discuss", p -> sendDiscuss(s, p));
        s.add("Discuss/get_discuss_info", p -> discussInfo(s, p));
        s.add("Release/releaseWork", p -> addWork(s, p));
    }

    /** Bean WorkTotal: the set's info with the asker's collect/recommend state, works, authors, comments. */
    private static Object total(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int id = ApiServer.number(p, "work_total_id");
        int user = ApiServer.number(p, "userid");
        Map<String, Object> stored = OperateApi.totalInfo(s, id);
        if (stored == null) {
            throw new ApiServer.Fail(1, "该滚梁不存在");
        }
        List<Map<String, Object>> works = worksOf(s, id);
        List<Map<String, Object>> comments = comments(s, 1, id);
        Map<String, Object> info = new LinkedHashMap<>(stored);
        info.put("id", id);
        info.put("work_count", works.size());
        info.put("is_collect", OperateApi.marked(s, "collects", user, id) ? 1 : 2);
        info.put("is_recomment", OperateApi.marked(s, "recommends", user, id) ? 1 : 2);
        info.put("is_edit_tag", is(stored.get("userid"), user) ? 1 : 2);
        int heat = comments.size();
        for (String table : new String[]{"collects", "recommends"}) {
            for (Map<String, Object> r : s.table(table)) {
                if (is(r.get("id"), id)) heat++;
            }
        }
        List<Map<String, Object>> workInfo = new ArrayList<>();
        Set<Integer> authorIds = new LinkedHashSet<>();
        for (Map<String, Object> work : works) {
            heat += OperateApi.toInt(String.valueOf(work.get("praise")));
            authorIds.add(OperateApi.toInt(String.valueOf(work.get("userid"))));
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("work_id", work.get("id"));
            w.put("title", work.get("title"));
            w.put("description", work.get("content"));
            w.put("type", work.get("type"));
            Map<?, ?> pic = firstPic(work);
            if (pic != null) {
                w.put("work_pic_thumb", pic.get("thumb"));
                w.put("work_pic_w", String.valueOf(pic.get("w")));
                w.put("work_pic_h", String.valueOf(pic.get("h")));
                w.put("work_pic_src_server_id", String.valueOf(pic.get("src_server_id")));
            }
            workInfo.add(w);
        }
        info.put("redu", heat);
        List<Map<String, Object>> users = new ArrayList<>();
        for (int authorId : authorIds) {
            Map<String, Object> author = OperateApi.user(s, authorId);
            if (author != null) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("userid", authorId);
                u.put("headpic", author.get("headpic"));
                u.put("nickname", author.get("nickname"));
                users.add(u);
            }
        }
        List<Map<String, Object>> preview = new ArrayList<>();
        for (Map<String, Object> c : comments.subList(0, Math.min(3, comments.size()))) {
            Map<String, Object> ci = new LinkedHashMap<>();
            ci.put("userid", c.get("discuss_userid"));
            ci.put("headpic", c.get("discuss_userid_head"));
            ci.put("nickname", c.get("discuss_user_nickname"));
            ci.put("comment", c.get("discuss_content"));
            ci.put("ctime", c.get("discuss_time"));
            preview.add(ci);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_total_info", info);
        data.put("work_info", workInfo);
        data.put("user_info", users);
        data.put("common_info", preview);
        data.put("common_num", comments.size());
        return data;
    }

    /** A page of the set's authors (bean Follow), type = the asker's relation: 0 none, 1 follows, 2 both. */
    private static Object authors(ApiServer s, Map<String, String> p) {
        int id = ApiServer.number(p, "work_id");
        int user = ApiServer.number(p, "userid");
        Set<Integer> ids = new LinkedHashSet<>();
        for (Map<String, Object> work : worksOf(s, id)) {
            ids.add(OperateApi.toInt(String.valueOf(work.get("userid"))));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int authorId : ids) {
            Map<String, Object> author = OperateApi.user(s, authorId);
            if (author == null) continue;
            Map<String, Object> info = s.userInfo(author);
            int workNum = 0;
            for (Map<String, Object> work : s.works) {
                if (is(work.get("userid"), authorId)) workNum++;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", authorId);
            row.put("nickname", author.get("nickname"));
            row.put("headpic", author.get("headpic"));
            row.put("fans_num", info.get("fans_num"));
            row.put("work_num", workNum);
            row.put("type", relation(s, user, authorId));
            rows.add(row);
        }
        return page(rows, ApiServer.number(p, "start"));
    }

    /** 0 not following, 1 following, 2 following each other. */
    static int relation(ApiServer s, int user, int other) {
        return follows(s, user, other) ? (follows(s, other, user) ? 2 : 1) : 0;
    }

    static boolean follows(ApiServer s, int follower, int followed) {
        for (int[] f : s.follows) {
            if (f[0] == follower && f[1] == followed) return true;
        }
        return false;
    }

    /** The work as a one-item list of bean Work, with the asker's like/recommend state and counts. */
    private static Object work(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int id = ApiServer.number(p, "work_id");
        int user = ApiServer.number(p, "userid");
        Map<String, Object> work = OperateApi.findWork(s, id);
        if (work == null) {
            throw new ApiServer.Fail(1, "作品不存在");
        }
        Map<String, Object> w = new LinkedHashMap<>(work);
        int writer = OperateApi.toInt(String.valueOf(work.get("userid")));
        Map<String, Object> author = OperateApi.user(s, writer);
        if (author != null) {
            w.put("username", author.get("nickname"));
            w.put("head", author.get("headpic"));
        }
        int likes = 0;
        for (Map<String, Object> r : s.table("likes")) {
            if (is(r.get("id"), id)) likes++;
        }
        w.put("praise", likes);
        w.put("discuss", comments(s, 2, id).size());
        w.put("is_like", OperateApi.marked(s, "likes", user, id) ? 1 : 2);
        w.put("is_recomment", OperateApi.marked(s, "recommends", user, id) ? 1 : 2);
        w.put("user_relation", relation(s, user, writer));
        int setId = OperateApi.toInt(String.valueOf(work.get("work_total_id")));
        List<Map<String, Object>> inSet = worksOf(s, setId);
        w.put("work_num", inSet.size());
        w.put("cur_page", inSet.indexOf(work) + 1);
        return Collections.singletonList(w);
    }

    /** A page of comments (bean Discuss) on a set (work_type 1) or work (2), newest first, each with up to 3 replies. */
    private static Object discussPage(ApiServer s, Map<String, String> p) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> c : comments(s, ApiServer.number(p, "work_type"), ApiServer.number(p, "work_id"))) {
            Map<String, Object> d = discussOut(c);
            List<Map<String, Object>> replies = replies(s, OperateApi.toInt(String.valueOf(c.get("discuss_id"))));
            List<Object> shown = new ArrayList<>();
            for (Map<String, Object> r : replies.subList(0, Math.min(3, replies.size()))) {
                shown.add(replyOut(r));
            }
            d.put("discuss_reply_info", shown);
            result.add(d);
        }
        return page(result, ApiServer.number(p, "start"));
    }

    private static Object discussCount(ApiServer s, Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_discuss_count",
                comments(s, ApiServer.number(p, "work_type"), ApiServer.number(p, "work_id")).size());
        return data;
    }

    /** reply_type 1: a comment on the set or work; 2: a reply under comment reply_mes_id to reply_userid. */
    private static Object sendDiscuss(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int user = ApiServer.number(p, "userid");
        Map<String, Object> writer = OperateApi.user(s, user);
        if (writer == null) {
            throw new ApiServer.Fail(1, "请先登录");
        }
        String content = ApiServer.required(p, "reply_content", "评论内容不能为空");
        int parent = 0;
        Map<String, Object> replyTo = null;
        int type = ApiServer.number(p, "work_type");
        int target = ApiServer.number(p, "work_id");
        if (ApiServer.number(p, "reply_type") == 2) {
            parent = ApiServer.number(p, "reply_mes_id");
            Map<String, Object> top = discuss(s, parent);
            if (top == null) {
                throw new ApiServer.Fail(1, "评论不存在");
            }
            type = OperateApi.toInt(String.valueOf(top.get("discuss_type")));
            target = OperateApi.toInt(String.valueOf(top.get("work_id")));
            replyTo = OperateApi.user(s, ApiServer.number(p, "reply_userid"));
        } else if (type == 1 ? OperateApi.totalInfo(s, target) == null : OperateApi.findWork(s, target) == null) {
            throw new ApiServer.Fail(1, "评论的对象不存在");
        }
        List<Map<String, Object>> rows = s.table("discuss");
        int id = 1;
        for (Map<String, Object> r : rows) {
            id = Math.max(id, OperateApi.toInt(String.valueOf(r.get("discuss_id"))) + 1);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("discuss_id", id);
        row.put("discuss_type", type);
        row.put("work_id", target);
        row.put("parent_id", parent);
        row.put("discuss_userid", user);
        row.put("discuss_user_nickname", writer.get("nickname"));
        row.put("discuss_userid_head", writer.get("headpic"));
        row.put("discuss_content", content);
        row.put("discuss_time", System.currentTimeMillis() / 1000);
        row.put("reply_userid", replyTo == null ? 0 : replyTo.get("userid"));
        row.put("reply_user_nickname", replyTo == null ? "" : replyTo.get("nickname"));
        rows.add(row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("discuss_id", id);
        return data;
    }

    /** discuss_type 1: the comment itself as a one-item page; 2: a page of its replies, oldest first. */
    private static Object discussInfo(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int id = ApiServer.number(p, "discuss_id");
        Map<String, Object> top = discuss(s, id);
        if (top == null) {
            throw new ApiServer.Fail(1, "评论不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (ApiServer.number(p, "discuss_type") == 1) {
            rows.add(discussOut(top));
        } else {
            for (Map<String, Object> r : replies(s, id)) {
                rows.add(replyOut(r));
            }
        }
        return page(rows, ApiServer.number(p, "start"));
    }

    /**
     * A work added to set work_total_id (fields as Release/releaseWorkTotal takes them); refused with
     * OperateApi.SEAT_FULL while another user holds the set's seat, and frees the writer's seat.
     * Answers bean PublishResult.
     */
    @SuppressWarnings("unchecked")
    private static Object addWork(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int user = ApiServer.number(p, "userid");
        Map<String, Object> writer = OperateApi.user(s, user);
        if (writer == null) {
            throw new ApiServer.Fail(1, "请先登录");
        }
        int setId = ApiServer.number(p, "work_total_id");
        Map<String, Object> info = OperateApi.totalInfo(s, setId);
        if (info == null) {
            throw new ApiServer.Fail(1, "该滚梁不存在");
        }
        int type = OperateApi.toInt(String.valueOf(info.get("type")));
        if (type == 1 && (p.get("work_content") == null || p.get("work_content").length() < 233)) {
            throw new ApiServer.Fail(1, "正文不能少于233字");
        }
        long now = System.currentTimeMillis();
        for (Map<String, Object> seat : s.table("seats")) {
            if (is(seat.get("work_total_id"), setId) && !is(seat.get("userid"), user)
                    && now - ((Number) seat.get("time")).longValue() <= OperateApi.SEAT_MILLIS) {
                throw new ApiServer.Fail(OperateApi.SEAT_FULL, "已有人在接龙，请稍后再来");
            }
        }
        OperateApi.releaseSeat(s, user, setId);
        int workId = s.nextId();
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String name : String.valueOf(p.getOrDefault("work_tag", "")).split(",")) {
            if (!name.trim().isEmpty()) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tag_id", OperateApi.tagId(s, name.trim()));
                tag.put("tag_name", name.trim());
                tags.add(tag);
            }
        }
        Map<String, Object> work = new LinkedHashMap<>();
        work.put("id", workId);
        work.put("work_total_id", setId);
        work.put("userid", user);
        work.put("username", writer.get("nickname"));
        work.put("head", writer.get("headpic"));
        work.put("type", type);
        work.put("title", p.getOrDefault("work_title", ""));
        work.put("content", type == 1 ? p.get("work_content") : "");
        work.put("ctime", (int) (now / 1000));
        work.put("praise", 0);
        work.put("discuss", 0);
        work.put("page_count", ApiServer.number(p, "page_count"));
        work.put("pic_info", new ArrayList<>());
        work.put("tag_info", tags);
        s.works.add(work);
        for (Map<String, Object> row : s.table("totals")) {
            if (OperateApi.infoOf(row) == info && row.get("work_info") instanceof List) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("work_id", workId);
                w.put("title", work.get("title"));
                w.put("type", type);
                ((List<Object>) row.get("work_info")).add(w);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_id", workId);
        data.put("work_total_id", setId);
        data.put("last_id", workId);
        data.put("up_server", s.getBaseUrl() + "index.php?c=UploadPlazaWorksPic&a=upload_works");
        data.put("up_res", 1);
        data.put("src_server_id", 1);
        data.put("user_id", user);
        return data;
    }

    // ---- helpers ----

    /**
     * A page from start; end is the next start even on the last page, as the author, comment,
     * reply and search lists take end as their next offset without a "no more" check (so 0 would
     * re-load the first page onto the list).
     */
    static Map<String, Object> page(List<?> all, int start) {
        Map<String, Object> data = ApiServer.page(all, start);
        data.put("end", Math.min(all.size(), Math.max(0, start) + ApiServer.PAGE_SIZE));
        return data;
    }

    static List<Map<String, Object>> worksOf(ApiServer s, int totalId) {
        List<Map<String, Object>> works = new ArrayList<>();
        for (Map<String, Object> work : s.works) {
            if (is(work.get("work_total_id"), totalId)) works.add(work);
        }
        return works;
    }

    /** The top-level comments on a set or work, newest first. */
    static List<Map<String, Object>> comments(ApiServer s, int type, int target) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : s.table("discuss")) {
            if (is(r.get("parent_id"), 0) && is(r.get("discuss_type"), type) && is(r.get("work_id"), target)) {
                rows.add(0, r);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> replies(ApiServer s, int discussId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : s.table("discuss")) {
            if (is(r.get("parent_id"), discussId)) rows.add(r);
        }
        return rows;
    }

    private static Map<String, Object> discuss(ApiServer s, int id) {
        for (Map<String, Object> r : s.table("discuss")) {
            if (is(r.get("discuss_id"), id) && is(r.get("parent_id"), 0)) return r;
        }
        return null;
    }

    private static Map<String, Object> discussOut(Map<String, Object> r) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : new String[]{"discuss_id", "discuss_type", "discuss_userid", "discuss_userid_head",
                "discuss_user_nickname", "discuss_content", "discuss_time"}) {
            d.put(key, r.get(key));
        }
        return d;
    }

    private static Map<String, Object> replyOut(Map<String, Object> r) {
        Map<String, Object> d = discussOut(r);
        d.put("mes_id", r.get("parent_id"));
        d.put("reply_userid", r.get("reply_userid"));
        d.put("reply_user_nickname", r.get("reply_user_nickname"));
        return d;
    }

    private static Map<?, ?> firstPic(Map<String, Object> work) {
        Object pics = work.get("pic_info");
        if (pics instanceof List && !((List<?>) pics).isEmpty() && ((List<?>) pics).get(0) instanceof Map) {
            return (Map<?, ?>) ((List<?>) pics).get(0);
        }
        return null;
    }
}
