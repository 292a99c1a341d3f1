/*
 * Holds an int end value and a list of Result entries much like MeRequestAppointInfo's, but here
 * work_call_count and work_type are Strings and there is no call_user_status. Fields are declared
 * in groups between their accessors, and only work_id lacks one.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class RemindLoveMeInfo {

    public int end;

    public List<Result> result;

    /**
     * A non-static inner class, so each Result carries a reference to its enclosing
     * RemindLoveMeInfo.
     */
    public class Result {
        public int work_id;
        public int to_userid;

        /**
         * A String here, whereas MeRequestAppointInfo.Result keeps work_call_count as an int.
         */
        public String work_call_count;
        public String head;
        public String work_type;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getWork_call_count() {
            return work_call_count;
        }

        public void setWork_call_count(String work_call_count) {
            this.work_call_count = work_call_count;
        }

        /**
         * Declared after the accessors above; Java lets methods reach fields declared anywhere in
         * the class.
         */
        public String work_description;
        public String work_pic;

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

        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }

        /**
         * A long, as ctime is in MeRequestAppointInfo.Result.
         */
        public long ctime;
        public String work_title;
        public String username;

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
