package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * One page of works a user recommends. end is the cursor for the next page, 0 when there is none.
 */
public class MyRecommendWorks {

    public int end;
    public List<Result> result;

    /**
     * is_recomment is 0 while the work is not recommended; any other value means recommended.
     */
    public class Result {

        public int work_id;
        public int type;
        public String title;
        public String description;
        public String thumb;
        public String nickname;
        public String headpic;
        public int is_recomment;

        public boolean isRecommend() {
            return is_recomment != 0;
        }
    }
}
