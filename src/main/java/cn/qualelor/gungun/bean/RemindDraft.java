/*
 * Keeps six independent boolean flags, one per message kind, all false for a new instance. The
 * fields are public and also have is-prefixed getters and set-prefixed setters, so a change
 * through either route is seen by the other; nothing in the class ties one flag to another.
 */
package cn.qualelor.gungun.bean;

/**
 * 草稿消息提醒
 */
public class RemindDraft {

    /**
     * 圈子消息草稿置信
     */
    public boolean collectUp;
    /**
     * 求艾特消息草稿置信
     */
    public boolean requestUp;
    /**
     * 评论消息草稿置信
     */
    public boolean commendUp;
    /**
     * 点赞消息草稿置信
     */
    public boolean likeUp;
    /**
     * 通知消息草稿置信
     */
    public boolean notifyUp;
    /**
     * 未读消息草稿置信
     */
    public boolean noReadUp;

    /**
     * Each accessor reads or writes only its own flag; none checks or changes another.
     */
    public boolean isCollectUp() {
        return collectUp;
    }

    public void setCollectUp(boolean collectUp) {
        this.collectUp = collectUp;
    }

    public boolean isRequestUp() {
        return requestUp;
    }

    public void setRequestUp(boolean requestUp) {
        this.requestUp = requestUp;
    }

    public boolean isCommendUp() {
        return commendUp;
    }

    public void setCommendUp(boolean commendUp) {
        this.commendUp = commendUp;
    }

    public boolean isLikeUp() {
        return likeUp;
    }

    public void setLikeUp(boolean likeUp) {
        this.likeUp = likeUp;
    }

    public boolean isNotifyUp() {
        return notifyUp;
    }

    public void setNotifyUp(boolean notifyUp) {
        this.notifyUp = notifyUp;
    }

    public boolean isNoReadUp() {
        return noReadUp;
    }

    public void setNoReadUp(boolean noReadUp) {
        this.noReadUp = noReadUp;
    }
}
