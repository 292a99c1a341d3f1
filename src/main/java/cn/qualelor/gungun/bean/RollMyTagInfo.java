/*
 * Data holder for the tags the user subscribed to: a result list of id and name pairs, where only
 * the name has a getter.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * The tags the user subscribed to.
 */
public class RollMyTagInfo {

    public List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public class Result {

        public String tag_id;
        public String tag_name;

        public String getTag_name() {
            return tag_name;
        }
    }
}
