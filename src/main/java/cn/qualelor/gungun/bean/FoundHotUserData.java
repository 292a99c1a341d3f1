package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * A user shown in the hot/found user lists, with a few of the user's works in content.
 * relation is "0" when not followed, "1" when followed and "2" when both follow each other.
 * work_num is null when the server leaves the counts out.
 */
public class FoundHotUserData {

    public int userid;
    public String nickname;
    public String headpic;
    public String introduced;
    public String work_num;
    public String fans_num;
    public String relation;
    public List<Content> content;

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getIntroduced() {
        return introduced;
    }

    public String getWork_num() {
        return work_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public List<Content> getContent() {
        return content;
    }

    /**
     * One work of the user. The ids and type are numeric strings.
     */
    public class Content {

        public String id;
        public String work_total_id;
        public String type;
        public String thumb;
        public String description;

        public String getType() {
            return type;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDescription() {
            return description;
        }
    }
}
