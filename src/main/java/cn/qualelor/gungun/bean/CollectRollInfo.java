/*
 * Holds an int end value and a list of Result entries; each entry carries its own fields plus an
 * isCollect flag that starts false.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;
import java.util.List;

public class CollectRollInfo implements Serializable {

    public int end;

    public List<Result> result;

    /**
     * Non-static inner class: each Result holds a reference to its outer CollectRollInfo, which
     * Java serialization writes along with it.
     */
    public class Result implements Serializable {
        public int work_total_id;
        public String type;
        public String title;
        public String work_count;
        public String cover;
        public int is_updata;

        public boolean isCollect;//  是否被收藏

        public boolean getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }
    }
}
