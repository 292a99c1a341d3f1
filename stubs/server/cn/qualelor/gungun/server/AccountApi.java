/*
 * Part of the server stand-in (see ApiServer): the account endpoints — verification codes (no
 * SMS or mail gateway here: the code is told in the answer's msg, and Sms/outbox?account=...
 * answers the last code sent to an account, as a phone or mailbox would show it), register check,
 * third-party login, forgotten password, profile and avatar, settings, bindings, follow lists,
 * own and recommended works, about, feedback, report and version check.
 * State: users (ApiServer.users), follows, and tables "codes" {account, code}, "uploads" (avatars
 * from Upload/head, the address Login/get_upload_rul gives), "advice",
 * "reports", "versions" (AppUpdateInfo rows, added by the back office's
 * CheckAppVersion/publish_version); reads "recommends" {userid, id} (OperateApi) and
 * removes from "tag_subscribes" {userid, tag_id} (LabelApi).
 */

package cn.qualelor.gungun.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountApi {
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(ApiServer s) {
        s.add("Login/get_mobile_code", p -> sendCode(s, ApiServer.required(p, "mobile", "请输入手机号"), p));
        s.add("Login/get_email_code", p -> sendCode(s, ApiServer.required(p, "email", "请输入邮箱"), p));
        s.add("Sms/outbox", p -> {
            String account = ApiServer.required(p, "account", "请输入账号");
            for (Map<String, Object> r : s.table("codes")) {
                if (account.equals(r.get("account"))) return row("to", account, "verify_code", r.get("code"));
            }
            throw new ApiServer.Fail(1, "没有发给该账号的验证码");
        });
        s.add("Login/forget_password", p -> {
            String account = ApiServer.required(p, "account", "请输入账号");
            Map<String, Object> user = s.findUser(account);
            if (user == null) throw new ApiServer.Fail(1, "该账号未注册");
            checkCode(s, account, p.get("p_code"));
            user.put("password", ApiServer.required(p, "password", "请输入密码"));
            return null;
        });
        s.add("Login/login_platform", p -> platformLogin(s, p));
        s.add("Login/get_upload_rul", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("head_upload_url", s.getBaseUrl() + "index.php?c=Upload&a=head");
            data.put("head_cdn", s.getBaseUrl() + "cdn/");
            return data;
        });
        s.add("Upload/head", p -> {
            // the avatar (multipart field "head"), kept in "uploads" and served under cdn/head/
            Map<String, Object> user = user(s, "userid", p);
            String head = ApiServer.required(p, "head", "没有收到图片");
            String thumb = "head/" + user.get("userid") + "_" + System.currentTimeMillis() + ".jpg";
            s.table("uploads").add(row("thumb", thumb, "name", p.get("head.name"),
                    "bytes", head.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
            user.put("headpic", thumb);
            return row("save_head", thumb);
        });
        s.add("User/get_userinfo", p -> {
            Map<String, Object> info = profile(s, user(s, p.containsKey("to_userid") ? "to_userid" : "userid", p),
                    ApiServer.number(p, "userid"));
            // read both ways: as the User bean under data, and as OtherUserInfo at the top
            return new ApiServer.Flat(info);
        });
        s.add("User/update_userinfo", p -> {
            Map<String, Object> user = user(s, "userid", p);
            String nickname = ApiServer.required(p, "nickname", "昵称不能为空");
            user.put("nickname", nickname);
            user.put("sex", ApiServer.number(p, "sex"));
            user.put("introduced", p.getOrDefault("introduced", ""));
            return null;
        });
        s.add("User/get_user_follow", p -> follows(s, ApiServer.number(p, "userid"), p));
        s.add("User/get_other_follow", p -> follows(s, ApiServer.number(p, "userid"), p));
        s.add("UserSetting/up_recevice_notie", p -> {
            Map<String, Object> user = user(s, "userid", p);
            for (String key : new String[] {"receive_notice", "receive_invite", "receive_news"}) {
                user.put(key, ApiServer.required(p, key, "参数错误"));
            }
            return null;
        });
        s.add("UserSetting/update_pwd", p -> {
            Map<String, Object> user = user(s, "userid", p);
            // Passwords are kept and compared as the exact strings the app sends, with no hashing
            // here, so the old password must arrive in the same form it was stored in.
            if (!String.valueOf(user.get("password")).equals(p.get("password"))) {
                throw new ApiServer.Fail(1, "原密码错误");
            }
            user.put("password", ApiServer.required(p, "new_password", "请输入新密码"));
            return null;
        });
        s.add("UserSetting/binding_mobile", p -> bind(s, p, "mobile", true));
        s.add("UserSetting/binding_email", p -> bind(s, p, "email", true));
        s.add("UserSetting/platform_mobile", p -> bind(s, p, "mobile", false));
        s.add("UserSetting/platform_email", p -> bind(s, p, "email", false));
        s.add("UserSetting/set_pwd_mobile", p -> setPassword(s, p, "mobile"));
        s.add("UserSetting/set_pwd_email", p -> setPassword(s, p, "email"));
        s.add("UserSetting/binding_account", p -> {
            Map<String, Object> user = user(s, "userid", p);
            String platform = ApiServer.required(p, "platform", "参数错误");
            String uid = ApiServer.required(p, "uid", "参数错误");
            Map<String, Object> owner = platformUser(s, platform, uid);
            if (owner != null && owner != user) throw new ApiServer.Fail(1, "该账号已被绑定");
            user.put(platform, uid);
            return null;
        });
        s.add("UserSetting/remove_binding", p -> {
            Map<String, Object> user = user(s, "userid", p);
            // Types 1, 2 and 3 pick qq, sina and weixin; any other value is clamped to the nearest
            // end, so a missing or non-numeric type (0) clears qq and 7 clears weixin.
            String platform = PLATFORMS[Math.max(0, Math.min(2, ApiServer.number(p, "type") - 1))];
            user.put(platform, "");
            return null;
        });
        s.add("UserSetting/sub_user_advice", p -> {
            String content = ApiServer.required(p, "content", "请输入内容");
            s.table("advice").add(row("userid", ApiServer.number(p, "userid"), "content", content));
            return null;
        });
        s.add("UserSetting/get_about", p -> {
            Map<String, Object> latest = latestVersion(s);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", latest == null ? "1.0" : latest.get("version_name"));
            data.put("version_code", latest == null ? 1 : latest.get("version_code"));
            data.put("sina", "滚滚");
            data.put("weixin", "滚滚");
            data.put("contact", "滚滚");
            data.put("url", s.getBaseUrl() + "index.php?c=UserSetting&a=get_use_protocol");
            return data;
        });
        s.add("CheckAppVersion/publish_version", p -> {
            // the back office's release of a new app version (not called by the app)
            int code = ApiServer.number(p, "version_code");
            s.table("versions").add(row("version_code", code, "version_name",
                    ApiServer.required(p, "version_name", "请输入版本名"), "update_log", p.getOrDefault("update_log", ""),
                    "url", s.getBaseUrl() + "cdn/apk/gungun_" + code + ".apk"));
            return null;
        });
        s.add("CheckAppVersion/get_version_user_app", p -> {
            Map<String, Object> latest = latestVersion(s);
            return new ApiServer.Flat(latest == null ? row("version_code", 0) : latest);
        });
        s.add("CallUser/report", p -> {
            s.table("reports").add(row("userid", ApiServer.number(p, "userid"), "report_type",
                    ApiServer.number(p, "report_type"), "report_id", ApiServer.number(p, "report_id"),
                    "report_content", p.getOrDefault("report_content", "")));
            return null;
        });
        s.add("Roll/del_user_tag", p -> {
            int userId = ApiServer.number(p, "userid");
            for (String tagId : ApiServer.required(p, "tag_id", "请选择标签").split(",")) {
                s.table("tag_subscribes").removeIf(r -> OperateApi.is(r.get("userid"), userId)
                        && String.valueOf(r.get("tag_id")).equals(tagId.trim()));
            }
            return null;
        });
        s.add("Work/get_my_work", p -> {
            int owner = ApiServer.number(p, "userid");
            int viewer = p.containsKey("login_userid") ? ApiServer.number(p, "login_userid") : owner;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> work : s.works) {
                if (OperateApi.is(work.get("userid"), owner)) rows.add(0, workRow(s, work, viewer));
            }
            return ApiServer.page(rows, ApiServer.number(p, "start"));
        });
        s.add("Work/get_recomment_work", p -> recommended(s, ApiServer.number(p, "userid"), p));
        s.add("Work/get_other_recomment_work", p -> recommended(s, ApiServer.number(p, "userid"), p));
    }

    static final String[] PLATFORMS = {"qq", "sina", "weixin"};

    /** type 1 register (the account must be free), 2 bind (free too), 3 reset (it must exist). */
    private static Object sendCode(ApiServer s, String account, Map<String, String> p) throws ApiServer.Fail {
        boolean exists = s.findUser(account) != null;
        int type = ApiServer.number(p, "type");
        if (type == 3 && !exists) throw new ApiServer.Fail(1, "该账号未注册");
        if (type != 3 && exists) throw new ApiServer.Fail(1, "该账号已注册");
        // The code is six digits drawn from java.util.Random and zero-padded, so 42 becomes
        // "000042"; any older code for the account is removed first, so only the newest one passes
        // checkCode.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        List<Map<String, Object>> codes = s.table("codes");
        codes.removeIf(r -> account.equals(r.get("account")));
        codes.add(row("account", account, "code", code));
        return new ApiServer.Flat(row("msg", "验证码已发送：" + code));
    }

    /** The code last sent to the account must be given; it is used up. */
    static void checkCode(ApiServer s, String account, String code) throws ApiServer.Fail {
        List<Map<String, Object>> codes = s.table("codes");
        for (Map<String, Object> r : codes) {
            if (r.get("account").equals(account) && r.get("code").equals(code)) {
                codes.remove(r);
                return;
            }
        }
        throw new ApiServer.Fail(1, "验证码错误");
    }

    private static Object platformLogin(ApiServer s, Map<String, String> p) throws ApiServer.Fail {
        String platform = ApiServer.required(p, "platform", "参数错误");
        String uid = ApiServer.required(p, "uid", "参数错误");
        Map<String, Object> user = platformUser(s, platform, uid);
        if (user == null) {
            user = new LinkedHashMap<>();
            // The new id is the user count plus one, so with three users the platform user gets id
            // 4.
            user.put("userid", s.users.size() + 1);
            user.put("username", platform + "_" + uid);
            user.put("nickname", p.getOrDefault("name", uid));
            user.put("password", "");
            user.put("sex", 0);
            user.put("introduced", "");
            user.put("headpic", p.getOrDefault("head", ""));
            user.put("receive_notice", "1");
            user.put("receive_invite", "1");
            user.put("receive_news", "1");
            user.put(platform, uid);
            s.users.add(user);
        }
        Map<String, Object> info = s.userInfo(user);
        // from: "1" when the platform user has a phone or email bound
        info.put("from", user.containsKey("mobile") || user.containsKey("email") ? "1" : "0");
        return info;
    }

    private static Map<String, Object> platformUser(ApiServer s, String platform, String uid) {
        for (Map<String, Object> user : s.users) {
            if (uid.equals(user.get(platform))) return user;
        }
        return null;
    }

    /** Binds a phone or email with its code; with the login password (binding_*) or without. */
    private static Object bind(ApiServer s, Map<String, String> p, String field, boolean checkPassword)
            throws ApiServer.Fail {
        String account = ApiServer.required(p, field, "请输入账号");
        checkCode(s, account, p.get("p_code"));
        Map<String, Object> other = s.findUser(account);
        if (p.containsKey("userid")) {
            Map<String, Object> user = user(s, "userid", p);
            if (other != null && other != user) throw new ApiServer.Fail(1, "该账号已被绑定");
            if (checkPassword && !String.valueOf(user.get("password")).equals(p.get("password"))) {
                throw new ApiServer.Fail(1, "密码错误");
            }
            user.put(field, account);
        } else if (other != null) {
            throw new ApiServer.Fail(1, "该账号已被绑定");
        }
        return null;
    }

    private static Object setPassword(ApiServer s, Map<String, String> p, String field) throws ApiServer.Fail {
        Map<String, Object> user = user(s, "userid", p);
        user.put(field, ApiServer.required(p, field, "请输入账号"));
        user.put("password", ApiServer.required(p, "password", "请输入密码"));
        return null;
    }

    /**
     * type 1: whom userid follows; 2: who follows userid. Rows of bean Follow, type = the relation
     * of the viewer (login_userid, else userid) to the row's user: 0 none, 1 follows, 2 both ways.
     */
    private static Object follows(ApiServer s, int userId, Map<String, String> p) {
        boolean fans = ApiServer.number(p, "type") == 2;
        int viewer = p.containsKey("login_userid") ? ApiServer.number(p, "login_userid") : userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int[] follow : s.follows) {
            if (follow[fans ? 1 : 0] != userId) continue;
            Map<String, Object> other = OperateApi.user(s, follow[fans ? 0 : 1]);
            if (other == null) continue;
            Map<String, Object> info = s.userInfo(other);
            Map<String, Object> r = row("userid", info.get("userid"), "nickname", info.get("nickname"),
                    "headpic", info.get("headpic"), "fans_num", info.get("fans_num"),
                    "work_num", workCount(s, (Integer) info.get("userid")));
            r.put("type", WorksApi.relation(s, viewer, follow[fans ? 0 : 1]));
            rows.add(r);
        }
        // Rows are gathered in the order the follows were stored and then reversed, so the newest
        // follow comes first before paging.
        Collections.reverse(rows);
        return new ApiServer.Flat(ApiServer.page(rows, ApiServer.number(p, "start")));
    }

    /** Works that userid recommended (rows of MyRecommendWorks.Result), newest first. */
    private static Object recommended(ApiServer s, int userId, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : s.table("recommends")) {
            if (!OperateApi.is(r.get("userid"), userId)) continue;
            for (Map<String, Object> work : s.works) {
                if (!String.valueOf(work.get("id")).equals(String.valueOf(r.get("id")))) continue;
                Object thumb = "";
                if (work.get("pic_info") instanceof List && !((List<?>) work.get("pic_info")).isEmpty()) {
                    thumb = ((Map<?, ?>) ((List<?>) work.get("pic_info")).get(0)).get("thumb");
                }
                // type as the lists show it: 3 a word work, 4 a picture work
                rows.add(0, row("work_id", work.get("id"), "type", LabelApi.num(work, "type") == 2 ? 4 : 3,
                        "title", work.get("title"), "description", work.get("content"), "thumb", thumb,
                        "nickname", work.get("username"), "headpic", work.get("head"), "is_recomment", 1));
            }
        }
        return new ApiServer.Flat(ApiServer.page(rows, ApiServer.number(p, "start")));
    }

    /** A row of bean RollActionData.Result (a work and its work_info) as the viewer sees it. */
    private static Map<String, Object> workRow(ApiServer s, Map<String, Object> work, int viewer) {
        int id = LabelApi.num(work, "id");
        int total = LabelApi.num(work, "work_total_id");
        Map<String, Object> author = OperateApi.user(s, LabelApi.num(work, "userid"));
        Map<String, Object> info = row("work_id", id, "work_total_id", total, "userid", work.get("userid"),
                "nickname", author.get("nickname"), "headpic", author.get("headpic"), "content", work.get("content"),
                "work_title", work.get("title"), "work_total_title", OperateApi.totalInfo(s, total).get("title"), "work_sork", 1,
                "work_total_count", "1", "pv", "0", "discuss_count", LabelApi.num(work, "discuss"),
                "like_count", LabelApi.num(work, "praise"), "pic_info", work.get("pic_info"),
                "tag_info", work.get("tag_info"));
        info.put("is_like", OperateApi.marked(s, "likes", viewer, id) ? 1 : 2);
        info.put("is_mark", OperateApi.marked(s, "collects", viewer, total) ? 1 : 2);
        info.put("is_recomment", OperateApi.marked(s, "recommends", viewer, id) ? 1 : 2);
        int authorId = LabelApi.num(work, "userid");
        info.put("is_relation", authorId == viewer || WorksApi.follows(s, viewer, authorId) ? 1 : 2);
        return row("id", id, "userid", work.get("userid"), "type", LabelApi.num(work, "type") == 2 ? "4" : "3",
                "ctime", work.get("ctime"), "nickname", author.get("nickname"), "headpic", author.get("headpic"),
                "work_info", info);
    }

    /** The user's profile as seen by viewer: with work_num and relation (1 = viewer follows). */
    private static Map<String, Object> profile(ApiServer s, Map<String, Object> user, int viewer) {
        Map<String, Object> info = s.userInfo(user);
        int id = (Integer) user.get("userid");
        info.put("work_num", workCount(s, id));
        info.put("relation", WorksApi.follows(s, viewer, id) ? 1 : 0);
        return info;
    }

    private static int workCount(ApiServer s, int userId) {
        int n = 0;
        for (Map<String, Object> work : s.works) {
            Object owner = work.get("userid");
            if (owner instanceof Number && ((Number) owner).intValue() == userId) n++;
        }
        return n;
    }

    private static Map<String, Object> latestVersion(ApiServer s) {
        List<Map<String, Object>> versions = s.table("versions");
        return versions.isEmpty() ? null : versions.get(versions.size() - 1);
    }

    private static Map<String, Object> user(ApiServer s, String key, Map<String, String> p) throws ApiServer.Fail {
        Map<String, Object> user = OperateApi.user(s, ApiServer.number(p, key));
        if (user == null) throw new ApiServer.Fail(1, "用户不存在");
        return user;
    }

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        return r;
    }
}
