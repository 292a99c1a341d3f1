/*
 * Holds one account's profile and builds it from a JSON response through the static parse method.
 * The getters and setters store values exactly as given, with no checks. parse reads the
 * response's "code" field: only code 0 returns a User, with fields copied from the "data" object.
 * Any other code shows the "msg" text as a toast through the given Context and returns null.
 * getSexString and getSexCode convert between the integer sex code and its display text, so a code
 * of 0, 1 or 2 comes back unchanged after a round trip through both.
 */
package cn.qualelor.gungun.bean;

import android.content.Context;

import cn.qualelor.gungun.common.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

    private int userid;
    private int phpssouid;
    private String nickname;
    private String username;
    private String password;
    private String encrypt;
    private String overduedate;
    private String introduced;
    /**
     * Stored as a long, but parse reads it with getInt and widens it.
     */
    private long lastdate;
    private String lastip;
    private int islock;
    private int loginnum;
    private int vip;
    /**
     * Only 1 and 2 have their own text in getSexString; parse stores 0 when the key is absent, and
     * 0 falls to the default text.
     */
    private int sex;
    private String from;
    private String login_ident;
    private String p_head;
    private String p_name;
    private String mobile;
    private String email;
    private int concern_num;
    private String res;
    private int fans_num;
    private String headpic;
    private String sina;
    private String qq;
    private String weixin;
    private String receive_notice;
    private String receive_invite;
    private String receive_news;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPhpssouid() {
        return phpssouid;
    }

    public void setPhpssouid(int phpssouid) {
        this.phpssouid = phpssouid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getOverduedate() {
        return overduedate;
    }

    public void setOverduedate(String overduedate) {
        this.overduedate = overduedate;
    }

    public String getIntroduced() {
        return introduced;
    }

    public void setIntroduced(String introduced) {
        this.introduced = introduced;
    }

    public long getLastdate() {
        return lastdate;
    }

    public void setLastdate(long lastdate) {
        this.lastdate = lastdate;
    }

    public String getLastip() {
        return lastip;
    }

    public void setLastip(String lastip) {
        this.lastip = lastip;
    }

    public int getIslock() {
        return islock;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public int getLoginnum() {
        return loginnum;
    }

    public void setLoginnum(int loginnum) {
        this.loginnum = loginnum;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLogin_ident() {
        return login_ident;
    }

    public void setLogin_ident(String login_ident) {
        this.login_ident = login_ident;
    }

    public String getP_head() {
        return p_head;
    }

    public void setP_head(String p_head) {
        this.p_head = p_head;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getConcern_num() {
        return concern_num;
    }

    public void setConcern_num(int concern_num) {
        this.concern_num = concern_num;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getReceive_notice() {
        return receive_notice;
    }

    public void setReceive_notice(String receive_notice) {
        this.receive_notice = receive_notice;
    }

    public String getReceive_invite() {
        return receive_invite;
    }

    public void setReceive_invite(String receive_invite) {
        this.receive_invite = receive_invite;
    }

    public String getReceive_news() {
        return receive_news;
    }

    public void setReceive_news(String receive_news) {
        this.receive_news = receive_news;
    }

    @Override
    public String toString() {
        // Every field is written out: strings inside single quotes and numbers bare, so an unset
        // string prints as null.
        return "User{" +
                "userid=" + userid +
                ", phpssouid=" + phpssouid +
                ", nickname='" + nickname + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", encrypt='" + encrypt + '\'' +
                ", overduedate='" + overduedate + '\'' +
                ", introduced='" + introduced + '\'' +
                ", lastdate=" + lastdate +
                ", lastip='" + lastip + '\'' +
                ", islock=" + islock +
                ", loginnum=" + loginnum +
                ", vip=" + vip +
                ", sex=" + sex +
                ", from='" + from + '\'' +
                ", login_ident='" + login_ident + '\'' +
                ", p_head='" + p_head + '\'' +
                ", p_name='" + p_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", concern_num=" + concern_num +
                ", res='" + res + '\'' +
                ", fans_num=" + fans_num +
                ", headpic='" + headpic + '\'' +
                ", sina='" + sina + '\'' +
                ", qq='" + qq + '\'' +
                ", weixin='" + weixin + '\'' +
                ", receive_notice='" + receive_notice + '\'' +
                ", receive_invite='" + receive_invite + '\'' +
                ", receive_news='" + receive_news + '\'' +
                '}';
    }



    /**
     * Returns null on malformed JSON, on a non-zero code, or when data fails to parse. Keys that
     * are missing or JSON null become 0 or an empty string. With code 0 and no "data" key at all,
     * the User keeps Java defaults instead, so its strings stay null rather than empty.
     */
    public static User parse(Context context, String result) {
        User user = null;
        try {
            JSONObject json = new JSONObject(result);
            // A missing or null "code" becomes 1. The response then counts as a failure, and the
            // else branch shows a toast.
            int code = json.isNull("code") ? 1 : json.getInt("code");
            // If "msg" is absent, the toast text is an empty string.
            String msg = json.isNull("msg") ? "" : json.getString("msg");
            if(code == 0) {
                // The User exists before any field is read. A JSONException while reading data,
                // for example a non-numeric "vip", is caught below and the partly filled User is
                // dropped, so null is returned.
                user = new User();
                // has is true even when "data" is JSON null. In that case getJSONObject throws,
                // and the method returns null, not an empty User.
                if (json.has("data")) {
                    JSONObject data = json.getJSONObject("data");
                    // isNull covers both a missing key and an explicit JSON null. For numeric
                    // fields, getInt also accepts a numeric string such as "12", but "abc" throws
                    // and sends the method to the catch block.
                    user.setUserid(data.isNull("userid")? 0 : data.getInt("userid"));
                    user.setPhpssouid(data.isNull("phpssouid")? 0 : data.getInt("phpssouid"));
                    user.setNickname(data.isNull("nickname")? "" : data.getString("nickname"));
                    user.setUsername(data.isNull("username")? "" : data.getString("username"));
                    user.setPassword(data.isNull("password")? "" : data.getString("password"));
                    user.setEncrypt(data.isNull("encrypt")? "" : data.getString("encrypt"));
                    user.setOverduedate(data.isNull("overduedate")? "" : data.getString("overduedate"));
                    user.setIntroduced(data.isNull("introduced")? "" : data.getString("introduced"));
                    // A JSON value read as an int is widened to fill the long field.
                    user.setLastdate(data.isNull("lastdate")? 0 : data.getInt("lastdate"));
                    user.setLastip(data.isNull("lastip")? "" : data.getString("lastip"));
                    user.setIslock(data.isNull("islock")? 0 : data.getInt("islock"));
                    user.setLoginnum(data.isNull("loginnum")? 0 : data.getInt("loginnum"));
                    user.setVip(data.isNull("vip")? 0 : data.getInt("vip"));
                    user.setSex(data.isNull("sex")? 0 : data.getInt("sex"));
                    user.setFrom(data.isNull("from")? "" : data.getString("from"));
                    user.setLogin_ident(data.isNull("login_ident")? "" : data.getString("login_ident"));
                    user.setP_head(data.isNull("p_head")? "" : data.getString("p_head"));
                    user.setP_name(data.isNull("p_name")? "" : data.getString("p_name"));
                    user.setMobile(data.isNull("mobile")? "" : data.getString("mobile"));
                    user.setEmail(data.isNull("email")? "" : data.getString("email"));
                    user.setConcern_num(data.isNull("concern_num")? 0 : data.getInt("concern_num"));
                    user.setFans_num(data.isNull("fans_num")? 0 : data.getInt("fans_num"));
                    user.setRes(data.isNull("res")? "" : data.getString("res"));
                    user.setHeadpic(data.isNull("headpic")? "" : data.getString("headpic"));
                    user.setSina(data.isNull("sina")? "" : data.getString("sina"));
                    user.setWeixin(data.isNull("weixin")? "" : data.getString("weixin"));
                    user.setQq(data.isNull("qq")? "" : data.getString("qq"));
                    user.setReceive_notice(data.isNull("receive_notice")? "" : data.getString("receive_notice"));
                    user.setReceive_invite(data.isNull("receive_invite")? "" : data.getString("receive_invite"));
                    user.setReceive_news(data.isNull("receive_news")? "" : data.getString("receive_news"));
                }
            } else {
                // The toast is shown only for a non-zero code. A JSON parsing failure produces no
                // toast, only the printed stack trace.
                AppUtils.showToast(context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }


    /**
     * The mapping is 1 to "男" and 2 to "女". Every other value, including 0 and negatives, returns
     * the default text.
     */
    public static String getSexString(int sex){
        switch (sex){
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "就不告诉你~";
        }
    }

    /**
     * This is the inverse of getSexString: "女" gives 2, and the default text or any other string
     * gives 0. A null argument throws NullPointerException, because a Java switch on a null String
     * does so.
     */
    public static int getSexCode(String sex){
        switch (sex){
            case "男":
                return 1;
            case "女":
                return 2;
            default:
                return 0;
        }
    }
}
