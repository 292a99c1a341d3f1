/*
 * Holds an int end value and a list of Result entries, each tying a work to another user with a
 * description, picture, status, title, name, count and long ctime. Only result and some Result
 * fields have accessors; the rest are reached as public fields.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class MeRequestAppointInfo {

    /**
     * Has no getter or setter, unlike result.
     */
    public int end;

    public List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * A non-static inner class that does not implement Serializable, so each Result keeps a
     * reference to its outer MeRequestAppointInfo.
     */
    public class Result {

        public int to_userid;
        /**
         * work_id and work_call_count have no accessors and are read directly.
         */
        public int work_id;
        public int work_call_count;
        /**
         * A long, unlike the int ids above; no unit is fixed here.
         */
        public long ctime;

        public String work_description;
        public String head;
        public String work_pic;
        /**
         * Kept as a String, not as a number or a flag.
         */
        public String call_user_status;
        public String work_title;
        public String username;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getCall_user_status() {
            return call_user_status;
        }

        public void setCall_user_status(String call_user_status) {
            this.call_user_status = call_user_status;
        }

        public String getWork_description() {
            return work_description;
        }

        public void setWork_description(String work_description) {
            this.work_description = work_description;
        }


        public String getWork_pic() {
            return work_pic;
        }

        public void setWork_pic(String work_pic) {
            this.work_pic = work_pic;
        }

        public int getTo_userid() {
            return to_userid;
        }

        public void setTo_userid(int to_userid) {
            this.to_userid = to_userid;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public String getWork_title() {
            return work_title;
        }

        public void setWork_title(String work_title) {
            this.work_title = work_title;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

}
