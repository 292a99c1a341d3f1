/*
 * Static string helpers: null-safe emptiness checks, integer parsing with a fallback, a relative
 * display form for server timestamps, comma joining and splitting, and the format checks that
 * account and password input goes through. Each check treats null as not matching, so
 * isInvalidPassword reports null as invalid and the others return false.
 */
package cn.qualelor.gungun.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、转换、时间格式化和帐号输入校验。
 */
public class StringUtils {

    /**
     * Eleven digits, starting with 1 and with a second digit from 3 to 9: "13800000000" matches,
     * "1380000" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern
            .compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 密码：6 到 20 位可见 ASCII 字符 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String s) {
        // trim removes only characters at or below U+0020, so other Unicode spaces count as
        // content.
        return s == null || s.trim().length() == 0;
    }

    public static int toInt(String s, int defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            // Trimming lets " 7 " parse as 7; a value outside the int range also throws
            // NumberFormatException and gives defValue.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 转成 int，null 或不是数字时为 0
     */
    public static int toInt(Object obj) {
        return obj == null ? 0 : toInt(obj.toString(), 0);
    }

    /**
     * 把服务器时间 (秒；大于 10^12 的按毫秒) 显示成 "刚刚"、"5分钟前"、"3小时前"、"05-12 08:30" 或 "2016-05-12"
     */
    public static String formatTime(long time) {
        // Values below 10^12 are taken as seconds, so a server value of 1500000000 becomes
        // 1500000000000 ms.
        long millis = time < 1000000000000L ? time * 1000 : time;
        long diff = System.currentTimeMillis() - millis;
        // A time in the future gives a negative diff and also lands here.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division rounds down: a diff of 150000 ms gives 2分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Past one day, a time in the current calendar year shows month, day and clock time; any
        // other year shows the full date.
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 用逗号连接，null 得到空串
     */
    public static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * join 的逆操作，null 或空串得到空列表
     */
    public static List<String> stringToList(String s) {
        List<String> list = new ArrayList<String>();
        if (!isEmpty(s)) {
            // split drops trailing empty strings, so "a,b," gives [a, b]; an item that contained a
            // comma comes back as separate items.
            for (String item : s.split(",")) {
                list.add(item);
            }
        }
        return list;
    }

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /**
     * 帐号：手机号或邮箱
     */
    public static boolean isValidAccount(String s) {
        return isMobile(s) || isEmail(s);
    }

    /**
     * 含有空白字符 (帐号、密码里不允许)
     */
    public static boolean containsSpace(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 密码不合规：不是 6 到 20 位的字母、数字或符号
     */
    public static boolean isInvalidPassword(String s) {
        // A space, control character or non-ASCII character fails the pattern, as does any length
        // outside 6 to 20: "12345" is invalid and "123456" is valid.
        return s == null || !PASSWORD.matcher(s).matches();
    }
}
