/*
 * Server stand-in: the publishing part of the app's HTTP API. Release/releaseWorkTotal makes a work
 * set ("totals" row, bean WorkTotal) with its first work (s.works row, bean Work); the picture
 * upload (UPLOAD_WORKS_URL, handed to the app as up_server) stores the sent file in table
 * "uploads" (served by ApiServer under cdn/<thumb>) and adds it to the work's pic_info (pic_type 2,
 * pages) or to the set's cover (pic_type 1: page 1 the rect cover, page 2 the square one);
 * Release/modifywork and Work/update_work_pic change a work the user owns (update_work_pic clears
 * the pages, which are then uploaded again); workPic/get_advertise type 3 (stock covers) lists the
 * covers of the published sets when the advertise endpoint's owner gives no list for it;
 * WorkPic/get_play_way lists the play ways of a work type (table "play_ways", seeded with two per
 * type, plus the custom ones used by published sets, most used first); User/search_userinfo finds
 * the users the searcher follows (type 1) or any other user (type 2) by nickname.
 */

package cn.qualelor.gungun.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class PublishApi {

    private PublishApi() {
    }

    static void register(ApiServer s) {
        String[][] playWays = {
                {"1", "接龙续写", "每人续写一段，接在上一段之后"},
                {"1", "同题共写", "围绕同一个题目各写一篇"},
                {"2", "接龙画图", "每人画一页，接着上一页往下画"},
                {"2", "同题共画", "围绕同一个题目各画一组"}};
        for (String[] p : playWays) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", p[0]);
            row.put("title", p[1]);
            row.put("play_info", p[2]);
            s.table("play_ways").add(row);
        }
        // Stock covers (ADVERTISE_URL type 3) when the advertise endpoint gives no list for them.
        ApiServer.Endpoint ads = s.endpoint("workPic/get_advertise");
        s.add("workPic/get_advertise", p -> {
            Object answer = ads == null ? null : ads.answer(p);
            return ApiServer.number(p, "type") == 3 && !(answer instanceof List) ? covers(s) : answer;
        });
        s.add("Release/releaseWorkTotal", p -> release(s, p));
        s.add("UploadPlazaWorksPic/upload_works", p -> upload(s, p));
        s.add("Release/modifywork", p -> modify(s, p, false));
        s.add("Work/update_work_pic", p -> modify(s, p, true));
        s.add("WorkPic/get_play_way", p -> playWays(s, p));
        s.add("User/search_userinfo", p -> searchUsers(s, p));
    }

    /** Creates the set and its first work; answers bean PublishResult. */
    private static Object release(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> user = user(s, p);
        String title = ApiServer.required(p, "work_total_title", "请填写标题");
        if (title.length() > 40) throw new ApiServer.Fail(1, "标题不能超过40字");
        List<String> totalTags = names(p.get("work_total_tag"));
        if (totalTags.size() < 2) throw new ApiServer.Fail(1, "请至少添加2个标签");
        String playWay = ApiServer.required(p, "work_total_play_way", "请填写玩法");
        int type = ApiServer.number(p, "work_type") == 2 ? 2 : 1;
        if (type == 1 && (p.get("work_content") == null || p.get("work_content").length() < 233)) {
            throw new ApiServer.Fail(1, "正文不能少于233字");
        }
        int totalId = s.nextId();
        int workId = s.nextId();
        int now = (int) (System.currentTimeMillis() / 1000);

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", totalId);
        info.put("title", title);
        info.put("type", type);
        info.put("userid", user.get("userid"));
        info.put("work_count", 1);
        info.put("property", ApiServer.number(p, "work_total_property"));
        info.put("play_way", playWay);
        info.put("cover", p.getOrDefault("cover", ""));
        info.put("cover_w", p.getOrDefault("cover_w", ""));
        info.put("tag_info", tags(s, totalTags));
        info.put("ctime", now);
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("work_total_info", info);
        total.put("work_info", new ArrayList<>());
        total.put("common_num", 0);
        s.table("totals").add(total);

        Map<String, Object> work = new LinkedHashMap<>();
        work.put("id", workId);
        work.put("work_total_id", totalId);
        work.put("userid", user.get("userid"));
        work.put("username", user.get("nickname"));
        work.put("head", user.get("headpic"));
        work.put("type", type);
        work.put("title", p.getOrDefault("work_title", ""));
        work.put("content", type == 1 ? p.get("work_content") : "");
        work.put("ctime", now);
        work.put("praise", 0);
        work.put("discuss", 0);
        work.put("page_count", ApiServer.number(p, "page_count"));
        work.put("call_user", names(p.get("work_call_user")));
        work.put("pic_info", new ArrayList<>());
        work.put("tag_info", tags(s, names(p.get("work_tag"))));
        s.works.add(work);
        workInfo(total).add(workInfoRow(work));
        return result(s, user, workId, totalId);
    }

    /** One uploaded picture (multipart field "userhead"); answers bean UploadResult. */
    @SuppressWarnings("unchecked")
    private static Object upload(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> user = user(s, p);
        String file = p.get("userhead");
        if (file == null || file.isEmpty()) throw new ApiServer.Fail(1, "没有收到图片");
        byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
        int picType = ApiServer.number(p, "pic_type");
        int page = ApiServer.number(p, "page");
        int id = ApiServer.number(p, "works_id");
        int[] size = size(bytes);
        String thumb = "upload/" + (picType == 1 ? "cover/" : "work/") + id + "_" + page + ".jpg";
        // status 0 = the work has all its pages (the app then stops sending), else 1
        int status = 1;

        if (picType == 1) {
            Map<String, Object> info = OperateApi.totalInfo(s, id);
            if (info == null || !OperateApi.is(info.get("userid"), (Integer) user.get("userid"))) {
                throw new ApiServer.Fail(1, "作品集不存在");
            }
            info.put(page == 1 ? "cover" : "cover_w", thumb);
        } else {
            Map<String, Object> work = ownWork(s, user, id);
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("type", 2);
            pic.put("thumb", thumb);
            pic.put("src_server_id", 1);
            pic.put("w", size[0]);
            pic.put("h", size[1]);
            pic.put("work_id", id);
            pic.put("page", page);
            List<Map<String, Object>> pics = (List<Map<String, Object>>) work.get("pic_info");
            pics.removeIf(old -> OperateApi.is(old.get("page"), page));
            pics.add(pic);
            pics.sort((a, b) -> (Integer) a.get("page") - (Integer) b.get("page"));
            if (pics.size() >= (Integer) work.get("page_count")) status = 0;
            Map<String, Object> total = totalRow(s, (Integer) work.get("work_total_id"));
            if (total != null) {
                for (Map<String, Object> row : workInfo(total)) {
                    if (OperateApi.is(row.get("work_id"), id) && page == 1) row.put("work_pic_thumb", thumb);
                }
            }
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("thumb", thumb);
        stored.put("name", p.get("userhead.name"));
        stored.put("bytes", bytes);
        s.table("uploads").removeIf(r -> thumb.equals(r.get("thumb")));
        s.table("uploads").add(stored);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_id", id);
        data.put("userid", user.get("userid"));
        data.put("src_server_id", 1);
        data.put("key", p.get("key"));
        data.put("pic_type", picType);
        data.put("w", size[0]);
        data.put("h", size[1]);
        data.put("thumb", thumb);
        data.put("size", String.valueOf(bytes.length));
        data.put("status", status);
        data.put("page", page);
        return data;
    }

    /** Changes the title, tags and content of an own work; with pictures, its pages are cleared. */
    private static Object modify(ApiServer s, Map<String, String> p, boolean pictures) throws ApiServer.Fail {
        Map<String, Object> user = user(s, p);
        Map<String, Object> work = ownWork(s, user, ApiServer.number(p, "work_id"));
        work.put("title", p.getOrDefault("work_title", ""));
        work.put("tag_info", tags(s, names(p.get("work_tag"))));
        if (pictures) {
            work.put("pic_info", new ArrayList<>());
            work.put("page_count", ApiServer.number(p, "page_count"));
        } else {
            work.put("content", p.getOrDefault("work_content", ""));
        }
        return result(s, user, (Integer) work.get("id"), (Integer) work.get("work_total_id"));
    }

    /** The play ways of the type, then the custom ones most used by its sets. */
    private static Object playWays(ApiServer s, Map<String, String> p) {
        String type = ApiServer.number(p, "type") == 2 ? "2" : "1";
        List<Map<String, Object>> ways = new ArrayList<>();
        for (Map<String, Object> row : s.table("play_ways")) {
            if (type.equals(row.get("type"))) ways.add(row);
        }
        Map<String, Integer> custom = new LinkedHashMap<>();
        for (Map<String, Object> total : s.table("totals")) {
            Map<String, Object> info = OperateApi.infoOf(total);
            String way = String.valueOf(info.get("play_way"));
            boolean known = ways.stream().anyMatch(w -> way.equals(w.get("play_info")));
            if (type.equals(String.valueOf(info.get("type"))) && !known) custom.merge(way, 1, Integer::sum);
        }
        custom.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", e.getKey());
            row.put("play_info", e.getKey());
            ways.add(row);
        });
        return ways;
    }

    /** The covers of published sets (bean CoverImgInfo), newest first, each pair once. */
    private static Object covers(ApiServer s) {
        List<Map<String, Object>> covers = new ArrayList<>();
        for (Map<String, Object> total : s.table("totals")) {
            Map<String, Object> info = OperateApi.infoOf(total);
            String rect = String.valueOf(info.get("cover"));
            String square = String.valueOf(info.get("cover_w"));
            boolean seen = covers.stream().anyMatch(c -> rect.equals(c.get("thumb")));
            if (rect.isEmpty() || square.isEmpty() || "null".equals(rect) || "null".equals(square) || seen) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("thumb", rect);
            row.put("thumb_s", square);
            covers.add(0, row);
        }
        return covers;
    }

    /** Users whose nickname holds the text: followed ones for type 1, anyone else for type 2. */
    private static Object searchUsers(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        int me = ApiServer.number(p, "userid");
        String text = ApiServer.required(p, "nickname", "请输入昵称");
        boolean followedOnly = ApiServer.number(p, "type") == 1;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> u : s.users) {
            int id = (Integer) u.get("userid");
            boolean followed = s.follows.stream().anyMatch(f -> f[0] == me && f[1] == id);
            if (id == me || !String.valueOf(u.get("nickname")).contains(text) || (followedOnly && !followed)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", id);
            row.put("nickname", u.get("nickname"));
            row.put("headpic", u.get("headpic"));
            row.put("type", followed ? 1 : 2);
            row.put("fans_num", s.follows.stream().filter(f -> f[1] == id).count());
            row.put("work_num", s.works.stream().filter(w -> OperateApi.is(w.get("userid"), id)).count());
            found.add(row);
        }
        return ApiServer.page(found, ApiServer.number(p, "start"));
    }

    // ---- helpers ----

    private static Map<String, Object> user(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> user = OperateApi.user(s, ApiServer.number(p, "userid"));
        if (user == null) throw new ApiServer.Fail(1, "请先登录");
        return user;
    }

    private static Map<String, Object> ownWork(ApiServer s, Map<String, Object> user, int id) throws ApiServer.Fail {
        Map<String, Object> work = OperateApi.findWork(s, id);
        if (work == null || !OperateApi.is(work.get("userid"), (Integer) user.get("userid"))) {
            throw new ApiServer.Fail(1, "作品不存在");
        }
        return work;
    }

    private static Map<String, Object> result(ApiServer s, Map<String, Object> user, int workId, int totalId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("work_id", workId);
        data.put("work_total_id", totalId);
        data.put("last_id", workId);
        data.put("up_server", s.getBaseUrl() + "index.php?c=UploadPlazaWorksPic&a=upload_works");
        data.put("up_res", 1);
        data.put("src_server_id", 1);
        data.put("user_id", user.get("userid"));
        return data;
    }

    private static Map<String, Object> totalRow(ApiServer s, int totalId) {
        for (Map<String, Object> row : s.table("totals")) {
            if (OperateApi.is(OperateApi.infoOf(row).get("id"), totalId)) return row;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> workInfo(Map<String, Object> total) {
        return (List<Map<String, Object>>) total.computeIfAbsent("work_info", k -> new ArrayList<>());
    }

    /** The set's entry for a work (bean WorkInfo). */
    private static Map<String, Object> workInfoRow(Map<String, Object> work) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("work_id", work.get("id"));
        row.put("title", work.get("title"));
        row.put("description", work.get("content"));
        row.put("type", work.get("type"));
        row.put("work_pic_thumb", "");
        return row;
    }

    /** {tag_id, tag_name} for each name, through the shared "tags" table. */
    private static List<Map<String, Object>> tags(ApiServer s, List<String> names) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tag_id", OperateApi.toInt(String.valueOf(LabelApi.tag(s, name).get("tag_id"))));
            tag.put("tag_name", name);
            tags.add(tag);
        }
        return tags;
    }

    /** The comma-joined list the app sends (StringUtils.join), without blanks. */
    private static List<String> names(String joined) {
        List<String> names = new ArrayList<>();
        if (joined != null) {
            for (String name : joined.split(",")) {
                if (!name.trim().isEmpty() && !names.contains(name.trim())) names.add(name.trim());
            }
        }
        return names;
    }

    /** Width and height of the picture, {0, 0} when it is not one. */
    private static int[] size(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            return image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return new int[2];
        }
    }
}
