/*
 * Data holder for one page of feed entries. Each Result is one entry with its actor, and it holds
 * a Work_info for the work it concerns. Work_info in turn carries lists of tags and pictures. The
 * classes only hold public fields and getters, and end gives the cursor used to ask for the next
 * page.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * One page of roll (feed) entries. end is the cursor for the next page, 0 when there is none.
 */
public class RollActionData {

    /**
     * Has no getter, so callers read this public field directly.
     */
    public int end;
    public List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * One feed entry: who did it, when, and the work it is about. type "3" is a novel entry.
     */
    public class Result {

        public int id;
        public int userid;
        public String type;
        /**
         * Held as a long so that a timestamp beyond the int range still fits; nothing here fixes
         * its unit.
         */
        public long ctime;
        public String nickname;
        public String headpic;
        /**
         * Stays null when the reply has no work_info object, so check the result of getWork_info
         * before reading through it.
         */
        public Work_info work_info;

        public String getType() {
            return type;
        }

        public long getCtime() {
            return ctime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public Work_info getWork_info() {
            return work_info;
        }

        /**
         * The work of the entry. The is_ flags are 1 for yes and 2 for no.
         */
        public class Work_info {

            /**
             * The ids here are ints, while FoundHotUserData.Content keeps its ids as numeric
             * strings, so convert before comparing the two.
             */
            public int work_id;
            public int work_total_id;
            public int userid;
            public String nickname;
            public String headpic;
            public String content;
            public String work_title;
            public String work_total_title;
            public String work_total_count;
            public int work_sork;
            public String play_way;
            public String pv;
            public String redu;
            public int like_count;
            public int mark_count;
            public int discuss_count;
            /**
             * is_like, is_mark, is_recomment and is_relation all use the class comment's coding of
             * 1 for yes and 2 for no; only is_recomment has a helper.
             */
            public int is_like;
            public int is_mark;
            public int is_recomment;
            public int is_relation;
            /**
             * Both lists stay null when the reply leaves them out; an empty JSON array gives an
             * empty list instead.
             */
            public List<Tag_info> tag_info;
            public List<Pic_info> pic_info;

            /**
             * Tests for exactly 1. So 2, and also a missing field that stays 0, both read as not
             * recommended. MyRecommendWorks.Result instead treats any non-zero value as
             * recommended, so a 2 there counts as yes.
             */
            public boolean isRecommend() {
                return is_recomment == 1;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getContent() {
                return content;
            }

            public String getWork_title() {
                return work_title;
            }

            public String getWork_total_title() {
                return work_total_title;
            }

            public String getWork_total_count() {
                return work_total_count;
            }

            public String getPlay_way() {
                return play_way;
            }

            public String getPv() {
                return pv;
            }

            public String getRedu() {
                return redu;
            }

            public List<Tag_info> getTag_info() {
                return tag_info;
            }

            public List<Pic_info> getPic_info() {
                return pic_info;
            }

            /**
             * One picture of the work; thumb is its image address as the server sends it.
             */
            public class Pic_info {

                public String thumb;

                public String getThumb() {
                    return thumb;
                }
            }

            /**
             * A tag on the work, with the id and the name both kept as strings.
             */
            public class Tag_info {

                public String tag_id;
                public String tag_name;

                public String getTag_id() {
                    return tag_id;
                }

                public String getTag_name() {
                    return tag_name;
                }
            }
        }
    }
}
