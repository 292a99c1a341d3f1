package cn.qualelor.gungun.bean;

/**
 * A preset play way offered when publishing: its title and the text sent as the play way.
 */
public class PublishPlayWayInfo {

    public String title;
    public String play_info;

    public String getTitle() {
        return title;
    }

    public String getPlay_info() {
        return play_info;
    }
}
