package cn.qualelor.gungun.chat;

/**
 * 当前用户的聊天资料
 */
public class ChatProfile {

    /** 聊天中显示的昵称 */
    public static String nickname;
}
