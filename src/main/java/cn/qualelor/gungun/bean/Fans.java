package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * One page of fans (or of followed users). end is the cursor for the next page, 0 when there is
 * none.
 */
public class Fans {

    public int end;
    public List<Fan> result;

    /**
     * A fan carries the same fields as a followed user.
     */
    public class Fan extends Follow {

        public int getUserid() {
            return userid;
        }
    }
}
