/*
 * Holds one activity record: user fields, a timestamp and a single nested Work_info, which in turn
 * carries lists of Tag_info and Pic_info. All data sits in public fields. Each getter and setter
 * reads or writes exactly one field with no conversion, so both access paths share the same state.
 * RollActionInfo, Work_info and Tag_info implement Serializable, and every inner instance refers
 * to its enclosing instance. Serializing a record therefore writes the objects it hangs off as
 * well.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping fields changes that value and stops older serialized instances from reading back.
 * The same holds for Work_info and Tag_info.
 */
public class RollActionInfo implements Serializable {


    public String nickname;
    /**
     * A long, while every other scalar field here and in Work_info is a String.
     */
    public long ctime;
    public String id;
    public String type;
    public String headpic;
    /**
     * A String here; RemindNotifyInfo and RemindMeCommentInfo keep userid as an int, so values
     * moving between them need conversion.
     */
    public String userid;
    public String username;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored reference, not a copy, so edits to the returned object change this
     * record; it returns null until setWork_info is called.
     */
    public Work_info getWork_info() {
        return work_info;
    }

    /**
     * Accepts any Work_info. Because Work_info is an inner class, the argument carries its own
     * enclosing RollActionInfo, which need not be this one.
     */
    public void setWork_info(Work_info work_info) {
        this.work_info = work_info;
    }

    /**
     * Null until set, so callers that read getWork_info().title on a fresh record get a
     * NullPointerException.
     */
    public Work_info work_info;


    /**
     * This class is Serializable, but as a non-static inner class each instance holds a hidden
     * reference to the RollActionInfo that created it. Java serialization writes that reference
     * along with the fields, so RollActionInfo itself also implements Serializable.
     */
    public class Work_info implements Serializable {
        /**
         * Like every scalar field in Work_info, this is a String with no parsing or validation on
         * assignment.
         */
        public String work_sork;
        public String title;
        public String type;
        public String headpic;
        public String userid;
        public String content;
        public String work_total_id;
        /**
         * A String, not a boolean, as are is_relation, is_mark and is_recomment; nothing in this
         * class gives their values any meaning.
         */
        public String is_like;
        public String is_relation;
        public String nickname;
        public String is_mark;
        public String work_id;
        /**
         * Counters such as like_count, mark_count, pv, discuss_count, work_count and
         * work_total_count are Strings. Arithmetic needs parsing, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        public String like_count;
        public String play_way;
        public String is_recomment;
        public String mark_count;
        public String work_title;
        public String work_total_title;
        public String redu;
        public String pv;
        public String work_total_count;
        public String work_count;
        public String discuss_count;
        /**
         * Both lists stay null until set; nothing here creates empty lists, so iterate only after
         * a null check.
         */
        public List<Tag_info> tag_info;
        public List<Pic_info> pic_info;

        /**
         * The accessor pairs that follow each return or replace one field as stored, with no
         * defaulting, trimming or copying.
         */
        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getWork_total_id() {
            return work_total_id;
        }

        public void setWork_total_id(String work_total_id) {
            this.work_total_id = work_total_id;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIs_relation() {
            return is_relation;
        }

        public void setIs_relation(String is_relation) {
            this.is_relation = is_relation;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIs_mark() {
            return is_mark;
        }

        public void setIs_mark(String is_mark) {
            this.is_mark = is_mark;
        }

        public String getWork_id() {
            return work_id;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getPlay_way() {
            return play_way;
        }

        public void setPlay_way(String play_way) {
            this.play_way = play_way;
        }

        public String getIs_recomment() {
            return is_recomment;
        }

        public void setIs_recomment(String is_recomment) {
            this.is_recomment = is_recomment;
        }

        public String getMark_count() {
            return mark_count;
        }

        public void setMark_count(String mark_count) {
            this.mark_count = mark_count;
        }

        public String getWork_title() {
            return work_title;
        }

        public void setWork_title(String work_title) {
            this.work_title = work_title;
        }

        public String getWork_total_title() {
            return work_total_title;
        }

        public void setWork_total_title(String work_total_title) {
            this.work_total_title = work_total_title;
        }

        public String getRedu() {
            return redu;
        }

        public void setRedu(String redu) {
            this.redu = redu;
        }

        public String getWork_total_count() {
            return work_total_count;
        }

        public void setWork_total_count(String work_total_count) {
            this.work_total_count = work_total_count;
        }

        public String getWork_count() {
            return work_count;
        }

        public void setWork_count(String work_count) {
            this.work_count = work_count;
        }

        public String getDiscuss_count() {
            return discuss_count;
        }

        public void setDiscuss_count(String discuss_count) {
            this.discuss_count = discuss_count;
        }


        public String getWork_sork() {
            return work_sork;
        }

        public void setWork_sork(String work_sork) {
            this.work_sork = work_sork;
        }

        /**
         * Returns the list reference itself, so adding to or removing from it changes this
         * Work_info.
         */
        public List<Tag_info> getTag_info() {
            return tag_info;
        }

        /**
         * Keeps the caller's list, so later changes the caller makes to it also show here.
         */
        public void setTag_info(List<Tag_info> tag_info) {
            this.tag_info = tag_info;
        }

        /**
         * Returns the stored list reference, or null if none was set.
         */
        public List<Pic_info> getPic_info() {
            return pic_info;
        }

        public void setPic_info(List<Pic_info> pic_info) {
            this.pic_info = pic_info;
        }

        /**
         * Inner class of Work_info, so an instance is created as workInfo.new Tag_info().
         * Serializing it also writes that enclosing Work_info and, through it, the RollActionInfo.
         */
        public class Tag_info implements Serializable{

            public String tag_name;
            public String tag_id;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }
        }

        /**
         * Inner class of Work_info, so an instance needs an enclosing Work_info, as in
         * workInfo.new Pic_info().
         */
        public class Pic_info  {

            public String thumb;
            /**
             * h and w are Strings here, so size arithmetic needs parsing, whereas UploadResult
             * stores w and h as ints.
             */
            public String h;
            public String work_id;
            public String w;
            /**
             * A String here but an int in UploadResult.
             */
            public String src_server_id;

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            public String getSrc_server_id() {
                return src_server_id;
            }

            public void setSrc_server_id(String src_server_id) {
                this.src_server_id = src_server_id;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }

            public String getWork_id() {
                return work_id;
            }

            public void setWork_id(String work_id) {
                this.work_id = work_id;
            }
        }
    }
}
