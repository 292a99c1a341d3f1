/*
 * Server stand-in: the discover page and search endpoints (ApiConfig ADVERTISE_URL, HOME_ROLL_URL,
 * HOT_USER_WORK_URL, ARTICLE_LIST_URL, SEARCH_TAG_USER_URL, SEARCH_RELATION_URL, SEARCH_INFO_URL,
 * SEARCH_INFO_TYPE_URL, SEARCH_USER_URL). Every answer is worked out from the users, follows, work
 * sets ("totals"), works, tags, tag subscriptions, likes and collects that earlier calls stored.
 * "More" and "roll one" go on through the lists: the next batch per user is kept in table
 * "discover_batches" ({userid, list, next}); the web page adverts in "adverts" ({url, thumb}).
 */

package cn.qualelor.gungun.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoverApi {
    static final int HOT_USERS = 3;
    static final int HOT_SETS = 4;
    static final int HOT_TAGS = 8;

    private DiscoverApi() {
    }

    static void register(ApiServer s) {
        s.add("workPic/get_advertise", p -> advertise(s));
        // the back office's web page advert (not called by the app): url, thumb (an uploaded picture)
        s.add("workPic/publish_advertise", p -> {
            Map<String, Object> advert = new LinkedHashMap<>();
            advert.put("url", ApiServer.required(p, "url", "请输入网址"));
            advert.put("thumb", p.getOrDefault("thumb", ""));
            s.table("adverts").add(advert);
            return null;
        });
        s.add("find/gethomeroll", p -> homeRoll(s, p));
        s.add("Work/get_hot_user_work", p -> hotUsers(s, ApiServer.number(p, "userid")));
        s.add("Work/get_article_list", p -> ranking(s, ApiServer.number(p, "type")));
        s.add("Work/search_tag_user", p -> hotTagsAndUsers(s, ApiServer.number(p, "userid")));
        s.add("Work/search_relation", p -> relations(s, p.get("keyword")));
        s.add("Work/search_info", p -> searchInfo(s, p));
        s.add("Work/search_info_type", p -> searchSets(s, p));
        s.add("Work/search_user", p -> searchUsers(s, p));
    }

    // ---- discover page ----

    /**
     * Banner: newest set (2), newest work (3), newest user (4), busiest tag (5), then the web page
     * adverts (1); thumbs as full addresses. Ranking covers.
     */
    private static Object advertise(ApiServer s) {
        List<Map<String, Object>> banner = new ArrayList<>();
        List<Map<String, Object>> sets = sets(s);
        if (!sets.isEmpty()) {
            Map<String, Object> set = sets.get(sets.size() - 1);
            banner.add(banner("2", str(set.get("cover")), str(set.get("id")), "", ""));
        }
        if (!s.works.isEmpty()) {
            Map<String, Object> work = s.works.get(s.works.size() - 1);
            banner.add(banner("3", thumb(work), str(work.get("id")), str(work.get("work_total_id")),
                    str(work.get("type"))));
        }
        if (!s.users.isEmpty()) {
            Map<String, Object> user = s.users.get(s.users.size() - 1);
            banner.add(banner("4", str(user.get("headpic")), str(user.get("userid")), "", ""));
        }
        List<Map<String, Object>> tags = hotTags(s);
        if (!tags.isEmpty()) {
            banner.add(banner("5", "", str(tags.get(0).get("tag_id")), "", ""));
        }
        for (Map<String, Object> advert : s.table("adverts")) {
            banner.add(banner("1", str(advert.get("thumb")), str(advert.get("url")), "", ""));
        }
        for (Map<String, Object> row : banner) {
            if (!"".equals(row.get("thumb"))) row.put("thumb", s.getBaseUrl() + "cdn/" + row.get("thumb"));
        }
        List<Map<String, Object>> ranking = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            List<Map<String, Object>> ranked = rankedSets(s, type);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("thumb", ranked.isEmpty() ? "" : str(ranked.get(0).get("cover")));
            ranking.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banner", banner);
        data.put("ranking", ranking);
        return data;
    }

    /** get_info "1,2,3,4": 1 newest sets, 2 tags with their sets, 3 hot sets, 4 recommended sets. */
    private static Object homeRoll(ApiServer s, Map<String, String> p) {
        int uid = ApiServer.number(p, "userid");
        String info = p.get("get_info") == null ? "" : p.get("get_info");
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> sets = sets(s);
        if (info.contains("1")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = sets.size() - 1; i >= 0 && rows.size() < 6; i--) {
                rows.add(pick(sets.get(i), "work_total_id", "id", "title", "title", "cover", "cover"));
            }
            data.put("getoneroll_info", rows);
        }
        if (info.contains("2")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> tag : hotTags(s)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tag_app_id", str(tag.get("tag_id")));
                row.put("tag_app_name", tag.get("tag_name"));
                row.put("tag_app_desc", "");
                row.put("is_subscribe", LabelApi.subscribed(s, uid, tag.get("tag_id")) ? "1" : "0");
                List<Map<String, Object>> tagInfo = new ArrayList<>();
                for (Map<String, Object> set : setsWithTag(s, str(tag.get("tag_name")))) {
                    Map<String, Object> t = pick(set, "work_total_id", "id", "title", "title", "cover", "cover");
                    t.put("work_count", str(workCount(s, set)));
                    t.put("work_type", str(set.get("type")));
                    t.put("tag_app_id", str(tag.get("tag_id")));
                    t.put("tag_app_name", tag.get("tag_name"));
                    tagInfo.add(t);
                }
                row.put("tag_info", tagInfo);
                rows.add(row);
            }
            data.put("getflowerroll", rows);
        }
        if (info.contains("3")) {
            // the page's first load starts the hot sets over; "more" (get_info 3 alone) goes on
            List<Map<String, Object>> hot = rankedSets(s, 0);
            int from = info.equals("3") ? nextBatch(s, uid, "hotsets", hot.size(), HOT_SETS) : 0;
            if (!info.equals("3")) setBatch(s, uid, "hotsets", HOT_SETS);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> set : batch(hot, from, HOT_SETS)) {
                Map<String, Object> row = pick(set, "work_total_id", "id", "title", "title", "cover", "cover");
                row.put("work_count", str(workCount(s, set)));
                rows.add(row);
            }
            data.put("gethottag", rows);
        }
        if (info.contains("4")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> set : rankedSets(s, 0)) {
                int recommends = count(s.table("recommends"), "id", set.get("id"));
                if (recommends == 0) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("work_total_id", num(set.get("id")));
                row.put("work_type", num(set.get("type")));
                row.put("title", str(set.get("title")));
                Map<String, Object> first = firstWork(s, set);
                row.put("desc", first == null ? "" : str(first.get("content")));
                row.put("cover", str(set.get("cover")));
                row.put("count", str(recommends));
                row.put("tag_app_arr", set.get("tag_info") == null ? new ArrayList<>() : set.get("tag_info"));
                rows.add(row);
            }
            data.put("getcollrecommend", rows);
        }
        return data;
    }

    /** The next few users (not the caller) with the most fans; each call goes on to the next batch. */
    private static Object hotUsers(ApiServer s, int uid) {
        List<Map<String, Object>> all = hotUserRows(s, uid);
        int from = nextBatch(s, uid, "hotusers", all.size(), HOT_USERS);
        return batch(all, from, HOT_USERS);
    }

    /** Sets of one type (1 text, 2 pictures), hottest first. */
    private static Object ranking(ApiServer s, int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int rank = 1;
        for (Map<String, Object> set : rankedSets(s, type)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", num(set.get("id")));
            row.put("title", str(set.get("title")));
            row.put("number", str(rank++));
            row.put("hot", str(hot(s, set)));
            row.put("play_way", str(set.get("play_way")));
            row.put("cover", str(set.get("cover")));
            row.put("tag", set.get("tag_info") == null ? new ArrayList<>() : set.get("tag_info"));
            List<Map<String, Object>> pics = new ArrayList<>();
            for (Map<String, Object> work : s.works) {
                if (same(work.get("work_total_id"), set.get("id")) && pics.size() < 3) pics.add(work);
            }
            row.put("pic", pics);
            rows.add(row);
        }
        return rows;
    }

    // ---- search ----

    private static Object hotTagsAndUsers(ApiServer s, int uid) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map<String, Object> tag : hotTags(s)) {
            if (tags.size() == HOT_TAGS) break;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tag_id", str(tag.get("tag_id")));
            row.put("tag_name", tag.get("tag_name"));
            tags.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hottag", tags);
        data.put("hotuser", batch(hotUserRows(s, uid), 0, HOT_USERS));
        return data;
    }

    /** Tag names (type 1) and user nicknames (type 2) containing the keyword. */
    private static Object relations(ApiServer s, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return rows;
        for (Map<String, Object> tag : allTags(s)) {
            if (str(tag.get("tag_name")).contains(keyword)) {
                rows.add(relation(num(tag.get("tag_id")), 1, str(tag.get("tag_name"))));
            }
        }
        for (Map<String, Object> user : s.users) {
            if (str(user.get("nickname")).contains(keyword)) {
                rows.add(relation(num(user.get("userid")), 2, str(user.get("nickname"))));
            }
        }
        return rows;
    }

    /** The tags named like the keyword with a few of their works, and the first page of sets. */
    private static Object searchInfo(ApiServer s, Map<String, String> p) {
        int uid = ApiServer.number(p, "userid");
        String keyword = p.get("tag_name") == null ? "" : p.get("tag_name").trim();
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map<String, Object> tag : allTags(s)) {
            String name = str(tag.get("tag_name"));
            if (keyword.isEmpty() || !name.contains(keyword)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tag_id", str(tag.get("tag_id")));
            row.put("tag_name", name);
            row.put("subscribe", LabelApi.subscribed(s, uid, tag.get("tag_id")) ? "1" : "0");
            List<Map<String, Object>> works = new ArrayList<>();
            for (Map<String, Object> set : setsWithTag(s, name)) {
                for (Map<String, Object> work : s.works) {
                    if (!same(work.get("work_total_id"), set.get("id"))) continue;
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("description", str(work.get("content")));
                    w.put("number", str(workCount(s, set)));
                    w.put("thumb", thumb(work));
                    w.put("title", str(work.get("title")));
                    w.put("type", num(work.get("type")));
                    w.put("work_id", num(work.get("id")));
                    w.put("work_total_id", num(set.get("id")));
                    works.add(w);
                }
            }
            row.put("tag_count", str(works.size()));
            row.put("work_result", works.subList(0, Math.min(3, works.size())));
            tags.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_tag", tags);
        data.put("work_total", WorksApi.page(foundSets(s, uid, keyword, "1"), 0));
        return data;
    }

    /** A page of the sets found by title or tag, type 1 newest first, type 2 hottest first. */
    private static Object searchSets(ApiServer s, Map<String, String> p) {
        String keyword = p.get("tag_name") == null ? "" : p.get("tag_name").trim();
        return WorksApi.page(foundSets(s, ApiServer.number(p, "userid"), keyword, p.get("type")),
                ApiServer.number(p, "start"));
    }

    /** A page of users whose nickname contains the keyword, with the caller's relation to each. */
    private static Object searchUsers(ApiServer s, Map<String, String> p) {
        int uid = ApiServer.number(p, "userid");
        String keyword = p.get("tag_name") == null ? "" : p.get("tag_name").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : s.users) {
            if (keyword.isEmpty() || !str(user.get("nickname")).contains(keyword)) continue;
            Map<String, Object> row = userRow(s, uid, user);
            row.put("relation", WorksApi.relation(s, uid, num(user.get("userid"))));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_total", WorksApi.page(rows, ApiServer.number(p, "start")));
        return data;
    }

    // ---- helpers ----

    /** The work sets (bean WorkTotalInfo fields), oldest first. */
    static List<Map<String, Object>> sets(ApiServer s) {
        List<Map<String, Object>> sets = new ArrayList<>();
        for (Map<String, Object> row : s.table("totals")) {
            sets.add(OperateApi.infoOf(row));
        }
        return sets;
    }

    /** Sets of the type (0 = all), the most liked and longest first. */
    private static List<Map<String, Object>> rankedSets(ApiServer s, int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> set : sets(s)) {
            if (type == 0 || num(set.get("type")) == type) rows.add(set);
        }
        Collections.reverse(rows);
        rows.sort(Comparator.comparingInt(set -> -hot(s, set)));
        return rows;
    }

    private static List<Map<String, Object>> foundSets(ApiServer s, int uid, String keyword, String sort) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (keyword.isEmpty()) return rows;
        List<Map<String, Object>> sets = "2".equals(sort) ? rankedSets(s, 0) : sets(s);
        if (!"2".equals(sort)) Collections.reverse(sets);
        for (Map<String, Object> set : sets) {
            boolean hit = str(set.get("title")).contains(keyword);
            for (String name : tagNames(set)) hit |= name.contains(keyword);
            if (!hit) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", num(set.get("id")));
            row.put("title", str(set.get("title")));
            row.put("type", str(set.get("type")));
            row.put("play_way", str(set.get("play_way")));
            row.put("cover", str(set.get("cover")));
            row.put("number", str(workCount(s, set)));
            row.put("recommend_num", str(count(s.table("recommends"), "id", set.get("id"))));
            row.put("favorite_num", str(count(s.table("collects"), "id", set.get("id"))));
            row.put("is_mark", OperateApi.marked(s, "collects", uid, num(set.get("id"))) ? 1 : 0);
            row.put("tag", set.get("tag_info") == null ? new ArrayList<>() : set.get("tag_info"));
            List<Map<String, Object>> works = new ArrayList<>();
            for (Map<String, Object> work : s.works) {
                if (!same(work.get("work_total_id"), set.get("id"))) continue;
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("id", str(work.get("id")));
                w.put("userid", str(work.get("userid")));
                w.put("type", str(work.get("type")));
                w.put("thumb", thumb(work));
                w.put("description", str(work.get("content")));
                w.put("work_total_id", num(set.get("id")));
                works.add(w);
            }
            row.put("work", works);
            rows.add(row);
        }
        return rows;
    }

    /** Likes of the set's works plus its number of works. */
    private static int hot(ApiServer s, Map<String, Object> set) {
        int hot = workCount(s, set);
        for (Map<String, Object> work : s.works) {
            if (same(work.get("work_total_id"), set.get("id"))) {
                hot += count(s.table("likes"), "id", work.get("id"));
            }
        }
        return hot;
    }

    private static int workCount(ApiServer s, Map<String, Object> set) {
        return count(s.works, "work_total_id", set.get("id"));
    }

    private static Map<String, Object> firstWork(ApiServer s, Map<String, Object> set) {
        for (Map<String, Object> work : s.works) {
            if (same(work.get("work_total_id"), set.get("id"))) return work;
        }
        return null;
    }

    /** Every tag named by a set or a work, as {tag_id, tag_name} (table "tags" of LabelApi). */
    private static List<Map<String, Object>> allTags(ApiServer s) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> set : sets(s)) names.addAll(tagNames(set));
        for (Map<String, Object> work : s.works) names.addAll(tagNames(work));
        for (Map<String, Object> row : s.table("tags")) names.add(str(row.get("tag_app_name")));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String name : new java.util.LinkedHashSet<>(names)) {
            if (!name.isEmpty()) tags.add(LabelApi.tag(s, name));
        }
        return tags;
    }

    /** Tags with the most sets first. */
    private static List<Map<String, Object>> hotTags(ApiServer s) {
        List<Map<String, Object>> tags = new ArrayList<>(allTags(s));
        tags.removeIf(tag -> setsWithTag(s, str(tag.get("tag_name"))).isEmpty());
        tags.sort(Comparator.comparingInt(tag -> -setsWithTag(s, str(tag.get("tag_name"))).size()));
        return tags;
    }

    private static List<Map<String, Object>> setsWithTag(ApiServer s, String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> set : sets(s)) {
            boolean hit = tagNames(set).contains(name);
            for (Map<String, Object> work : s.works) {
                if (same(work.get("work_total_id"), set.get("id"))) hit |= tagNames(work).contains(name);
            }
            if (hit) rows.add(set);
        }
        return rows;
    }

    private static List<String> tagNames(Map<String, Object> row) {
        List<String> names = new ArrayList<>();
        if (row.get("tag_info") instanceof List) {
            for (Object tag : (List<?>) row.get("tag_info")) {
                if (tag instanceof Map && ((Map<?, ?>) tag).get("tag_name") != null) {
                    names.add(String.valueOf(((Map<?, ?>) tag).get("tag_name")));
                }
            }
        }
        return names;
    }

    /** Users other than the caller, the most fans first (bean FoundHotUserData fields). */
    private static List<Map<String, Object>> hotUserRows(ApiServer s, int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : s.users) {
            if (num(user.get("userid")) == uid) continue;
            Map<String, Object> row = userRow(s, uid, user);
            row.put("relation", str(WorksApi.relation(s, uid, num(user.get("userid")))));
            List<Map<String, Object>> content = new ArrayList<>();
            for (Map<String, Object> work : s.works) {
                if (same(work.get("userid"), user.get("userid")) && content.size() < 3) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", str(work.get("id")));
                    c.put("work_total_id", str(work.get("work_total_id")));
                    c.put("type", str(work.get("type")));
                    c.put("thumb", thumb(work));
                    c.put("description", str(work.get("content")));
                    content.add(c);
                }
            }
            row.put("content", content);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(row -> -num(row.get("fans_num"))));
        return rows;
    }

    private static Map<String, Object> userRow(ApiServer s, int uid, Map<String, Object> user) {
        Map<String, Object> info = s.userInfo(user);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", info.get("userid"));
        row.put("nickname", str(info.get("nickname")));
        row.put("headpic", str(info.get("headpic")));
        row.put("introduced", str(info.get("introduced")));
        row.put("work_num", str(count(s.works, "userid", info.get("userid"))));
        row.put("fans_num", str(info.get("fans_num")));
        return row;
    }

    /** Start of the user's next batch of the list, stepping on by size and wrapping around. */
    private static int nextBatch(ApiServer s, int uid, String list, int total, int size) {
        Map<String, Object> row = batchRow(s, uid, list);
        int from = num(row.get("next"));
        if (from >= total) from = 0;
        row.put("next", from + size);
        return from;
    }

    private static void setBatch(ApiServer s, int uid, String list, int next) {
        batchRow(s, uid, list).put("next", next);
    }

    private static Map<String, Object> batchRow(ApiServer s, int uid, String list) {
        for (Map<String, Object> row : s.table("discover_batches")) {
            if (num(row.get("userid")) == uid && list.equals(row.get("list"))) return row;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", uid);
        row.put("list", list);
        row.put("next", 0);
        s.table("discover_batches").add(row);
        return row;
    }

    private static List<Map<String, Object>> batch(List<Map<String, Object>> all, int from, int size) {
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Map<String, Object> banner(String type, String thumb, String value, String totalId, String workType) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("thumb", thumb);
        row.put("type", workType);
        row.put("extra_type", type);
        row.put("extra_value", value);
        row.put("extra_work_total_id", totalId);
        return row;
    }

    private static Map<String, Object> relation(int id, int type, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("type", type);
        row.put("name", name);
        return row;
    }

    /** A new row with the given fields (name, key in the source) of the source row as strings. */
    private static Map<String, Object> pick(Map<String, Object> from, String... nameKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < nameKey.length; i += 2) {
            row.put(nameKey[i], str(from.get(nameKey[i + 1])));
        }
        return row;
    }

    private static String thumb(Map<String, Object> work) {
        Object pics = work.get("pic_info");
        if (pics instanceof List && !((List<?>) pics).isEmpty() && ((List<?>) pics).get(0) instanceof Map) {
            return str(((Map<?, ?>) ((List<?>) pics).get(0)).get("thumb"));
        }
        return "";
    }

    private static int count(List<Map<String, Object>> rows, String key, Object value) {
        int n = 0;
        for (Map<String, Object> row : rows) {
            if (same(row.get(key), value)) n++;
        }
        return n;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && str(a).equals(str(b));
    }

    /** The value as text; whole numbers stored as doubles lose the ".0". */
    private static String str(Object value) {
        if (value == null) return "";
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static int num(Object value) {
        try {
            return (int) Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
