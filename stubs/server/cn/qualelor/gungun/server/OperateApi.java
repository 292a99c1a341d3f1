/*
 * Server stand-in: the user operations endpoint (ApiConfig.USER_OPERATE_URL, Roll/user_operate).
 * Parameters userid, operate_type, operate_id; the operate_type codes are those of
 * common/AppConstants. State it keeps, for the list endpoints of the other areas to read:
 * tables "likes", "collects", "recommends" (rows {userid, id}), s.follows, "discuss" (comments,
 * bean Discuss fields), "seats" ({userid, work_total_id, time}), "requests" (invitations, bean
 * MeRequestAppointInfo.Result fields plus userid = sender), and the tags of a "totals" row.
 */

package cn.qualelor.gungun.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OperateApi {

    static final int LIKE = 1, UNLIKE = 2, COLLECT = 3, UNCOLLECT = 4, RECOMMEND = 5, UNRECOMMEND = 6,
            FOLLOW = 7, UNFOLLOW = 8, DELETE_DISCUSS = 9, RESERVE_SEAT = 10, INVITE = 11, BACKOUT = 12,
            TOTAL_TAG = 13, ACCEPT = 14, REFUSE = 15;

    /** Code answered when another user holds the seat of a work set. */
    static final int SEAT_FULL = 65;
    /** How long a reserved seat is held. */
    static final long SEAT_MILLIS = 30 * 60 * 1000L;

    private OperateApi() {
    }

    static void register(ApiServer s) {
        s.add("Roll/user_operate", p -> operate(s, p));
    }

    static Object operate(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int user = ApiServer.number(p, "userid");
        if (user <= 0 || user(s, user) == null) {
            throw new ApiServer.Fail(1, "请先登录");
        }
        String target = ApiServer.required(p, "operate_id", "缺少操作对象");
        int id = ApiServer.number(p, "operate_id");
        switch (ApiServer.number(p, "operate_type")) {
            case LIKE:
                mark(s, "likes", user, id, true);
                countPraise(s, id);
                return null;
            case UNLIKE:
                mark(s, "likes", user, id, false);
                countPraise(s, id);
                return null;
            case COLLECT:
            case UNCOLLECT:
                mark(s, "collects", user, id, ApiServer.number(p, "operate_type") == COLLECT);
                return null;
            case RECOMMEND:
            case UNRECOMMEND:
                mark(s, "recommends", user, id, ApiServer.number(p, "operate_type") == RECOMMEND);
                return null;
            case FOLLOW:
                return follow(s, user, id);
            case UNFOLLOW:
                s.follows.removeIf(f -> f[0] == user && f[1] == id);
                return null;
            case DELETE_DISCUSS:
                deleteDiscuss(s, user, id);
                return null;
            case RESERVE_SEAT:
                reserveSeat(s, user, id);
                return null;
            case INVITE:
                invite(s, user, target);
                return null;
            case BACKOUT:
                s.table("requests").removeIf(r -> is(r.get("userid"), user) && is(r.get("work_id"), id));
                return null;
            case TOTAL_TAG:
                setTotalTags(s, user, target);
                return null;
            case ACCEPT:
            case REFUSE:
                answerRequest(s, user, id, ApiServer.number(p, "operate_type") == ACCEPT ? "1" : "2");
                return null;
            default:
                throw new ApiServer.Fail(1, "未知操作");
        }
    }

    /** Adds or removes the {userid, id} row of a table (at most one per pair). */
    static void mark(ApiServer s, String table, int user, int id, boolean on) {
        List<Map<String, Object>> rows = s.table(table);
        rows.removeIf(r -> is(r.get("userid"), user) && is(r.get("id"), id));
        if (on) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", user);
            row.put("id", id);
            rows.add(row);
        }
    }

    /** Whether the user has a {userid, id} row in the table (likes, collects, recommends). */
    static boolean marked(ApiServer s, String table, int user, int id) {
        for (Map<String, Object> r : s.table(table)) {
            if (is(r.get("userid"), user) && is(r.get("id"), id)) {
                return true;
            }
        }
        return false;
    }

    /** A work's praise count is the number of its likes. */
    private static void countPraise(ApiServer s, int workId) {
        int count = 0;
        for (Map<String, Object> r : s.table("likes")) {
            if (is(r.get("id"), workId)) count++;
        }
        for (Map<String, Object> work : s.works) {
            if (is(work.get("id"), workId)) work.put("praise", count);
        }
    }

    /** Answers the relation after following: 1 one way, 2 both ways. */
    private static Object follow(ApiServer s, int user, int other) throws ApiServer.Fail {
        if (other == user || user(s, other) == null) {
            throw new ApiServer.Fail(1, "不能关注该用户");
        }
        if (!WorksApi.follows(s, user, other)) {
            s.follows.add(new int[]{user, other});
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("relation", WorksApi.relation(s, user, other));
        return data;
    }

    /** Only the writer deletes a comment; its replies go with it. */
    private static void deleteDiscuss(ApiServer s, int user, int id) throws ApiServer.Fail {
        List<Map<String, Object>> rows = s.table("discuss");
        Map<String, Object> found = null;
        for (Map<String, Object> r : rows) {
            if (is(r.get("discuss_id"), id)) found = r;
        }
        if (found == null) {
            throw new ApiServer.Fail(1, "评论不存在");
        }
        if (!is(found.get("discuss_userid"), user)) {
            throw new ApiServer.Fail(1, "只能删除自己的评论");
        }
        rows.removeIf(r -> is(r.get("discuss_id"), id) || is(r.get("parent_id"), id));
    }

    /** One writer at a time per set: another user's unexpired seat answers SEAT_FULL. */
    private static void reserveSeat(ApiServer s, int user, int totalId) throws ApiServer.Fail {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> seats = s.table("seats");
        seats.removeIf(r -> now - ((Number) r.get("time")).longValue() > SEAT_MILLIS);
        for (Map<String, Object> r : seats) {
            if (is(r.get("work_total_id"), totalId) && !is(r.get("userid"), user)) {
                throw new ApiServer.Fail(SEAT_FULL, "已有人在接龙，请稍后再来");
            }
        }
        seats.removeIf(r -> is(r.get("work_total_id"), totalId));
        Map<String, Object> seat = new LinkedHashMap<>();
        seat.put("userid", user);
        seat.put("work_total_id", totalId);
        seat.put("time", now);
        seats.add(seat);
    }

    /** Frees the user's seat on a set (called when the user publishes into it). */
    static void releaseSeat(ApiServer s, int user, int totalId) {
        s.table("seats").removeIf(r -> is(r.get("userid"), user) && is(r.get("work_total_id"), totalId));
    }

    /** operate_id "workId,userId": the sender asks the user to go on from the work. */
    private static void invite(ApiServer s, int user, String target) throws ApiServer.Fail {
        String[] parts = target.split(",");
        int workId = parts.length == 2 ? toInt(parts[0]) : 0;
        int to = parts.length == 2 ? toInt(parts[1]) : 0;
        Map<String, Object> toUser = user(s, to);
        Map<String, Object> work = findWork(s, workId);
        if (toUser == null || work == null || to == user) {
            throw new ApiServer.Fail(1, "邀请失败");
        }
        List<Map<String, Object>> requests = s.table("requests");
        requests.removeIf(r -> is(r.get("userid"), user) && is(r.get("work_id"), workId));
        int count = 0;
        for (Map<String, Object> r : requests) {
            if (is(r.get("work_id"), workId)) count++;
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("userid", user);
        request.put("to_userid", to);
        request.put("username", toUser.get("nickname"));
        request.put("head", toUser.get("headpic"));
        request.put("work_id", workId);
        request.put("work_title", work.get("title"));
        request.put("work_description", work.get("content"));
        request.put("work_pic", firstPic(work));
        request.put("work_call_count", count + 1);
        request.put("call_user_status", "0");
        request.put("ctime", System.currentTimeMillis() / 1000);
        requests.add(request);
    }

    /** The receiver (userid) accepts or refuses the request on the work: status "1" or "2". */
    private static void answerRequest(ApiServer s, int user, int workId, String status) throws ApiServer.Fail {
        for (Map<String, Object> r : s.table("requests")) {
            if (is(r.get("to_userid"), user) && is(r.get("work_id"), workId)) {
                r.put("call_user_status", status);
                return;
            }
        }
        throw new ApiServer.Fail(1, "请求不存在");
    }

    /** operate_id "totalId,tag1,tag2,...": the set's owner sets at least two tags. */
    private static void setTotalTags(ApiServer s, int user, String target) throws ApiServer.Fail {
        String[] parts = target.split(",");
        Map<String, Object> info = totalInfo(s, toInt(parts[0]));
        if (info == null) {
            throw new ApiServer.Fail(1, "接龙集不存在");
        }
        if (!is(info.get("userid"), user)) {
            throw new ApiServer.Fail(1, "只有发起人可以修改标签");
        }
        if (parts.length < 3) {
            throw new ApiServer.Fail(1, "至少需要两个标签");
        }
        List<Map<String, Object>> tagInfo = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tag_id", tagId(s, parts[i]));
            tag.put("tag_name", parts[i]);
            tagInfo.add(tag);
        }
        info.put("tag_info", tagInfo);
    }

    /** The id of a tag name: the one it already has in the "tags" table, else a new one. */
    static int tagId(ApiServer s, String name) {
        int max = 0;
        for (Map<String, Object> r : s.table("tags")) {
            int id = toInt(String.valueOf(r.get("tag_app_id")));
            if (name.equals(r.get("tag_app_name"))) return id;
            max = Math.max(max, id);
        }
        for (Map<String, Object> r : s.table("totals")) {
            Map<String, Object> info = infoOf(r);
            Object tags = info.get("tag_info");
            if (tags instanceof List) {
                for (Object t : (List<?>) tags) {
                    Map<?, ?> tag = (Map<?, ?>) t;
                    int id = toInt(String.valueOf(tag.get("tag_id")));
                    if (name.equals(tag.get("tag_name"))) return id;
                    max = Math.max(max, id);
                }
            }
        }
        return max + 1;
    }

    /** The map holding a set's id, title, userid and tag_info (the row or its work_total_info). */
    static Map<String, Object> totalInfo(ApiServer s, int totalId) {
        for (Map<String, Object> r : s.table("totals")) {
            Map<String, Object> info = infoOf(r);
            if (is(info.get("id"), totalId)) return info;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> infoOf(Map<String, Object> totalRow) {
        Object info = totalRow.get("work_total_info");
        return info instanceof Map ? (Map<String, Object>) info : totalRow;
    }

    static Map<String, Object> user(ApiServer s, int userId) {
        for (Map<String, Object> u : s.users) {
            if (is(u.get("userid"), userId)) return u;
        }
        return null;
    }

    static Map<String, Object> findWork(ApiServer s, int workId) {
        for (Map<String, Object> work : s.works) {
            if (is(work.get("id"), workId)) return work;
        }
        return null;
    }

    private static String firstPic(Map<String, Object> work) {
        Object pics = work.get("pic_info");
        if (pics instanceof List && !((List<?>) pics).isEmpty() && ((List<?>) pics).get(0) instanceof Map) {
            return String.valueOf(((Map<?, ?>) ((List<?>) pics).get(0)).get("thumb"));
        }
        return "";
    }

    /** Whether a stored id (Integer, Long, Double or String) is the number. */
    static boolean is(Object value, int number) {
        if (value instanceof Number) return ((Number) value).doubleValue() == number;
        return value != null && toInt(value.toString()) == number && !value.toString().trim().isEmpty();
    }

    static int toInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
