/*
 * Holds an int end value and a list of Result entries, each describing one work with counts,
 * flags, cover, tags, title, content and type. Result mixes int fields that have no accessors with
 * String and list fields that have getters and setters, all of them public.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class LabContentOneLookInfo {

    public int end;

    public List<Result> result;

    /**
     * Declared non-static, so each Result holds a reference to an enclosing LabContentOneLookInfo.
     */
    public class Result {
        public int type;
        public int work_id;
        public int like_count;

        /**
         * Counts such as work_count and mark_count are Strings here, while like_count is an int.
         */
        public String work_count;
        public int is_like;

        public String cover;

        public int is_mark;
        public String mark_count;

        public String getWork_count() {
            return work_count;
        }

        public void setWork_count(String work_count) {
            this.work_count = work_count;
        }

        /**
         * Reads work_type, which is declared further down; Java lets methods reach fields declared
         * anywhere in the class.
         */
        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }

        public String getMark_count() {
            return mark_count;
        }

        public void setMark_count(String mark_count) {
            this.mark_count = mark_count;
        }

        /**
         * These four fields follow the accessors that use them; work_type is a String, unlike the
         * int type field above.
         */
        public List<String> tag_info;
        public String title;
        public String content;
        public String work_type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getTag_info() {
            return tag_info;
        }

        public void setTag_info(List<String> tag_info) {
            this.tag_info = tag_info;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

}
