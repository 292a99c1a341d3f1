/*
 * Data holder for the search page: each hot user reuses FoundHotUserData, and each hot tag keeps
 * its id and name as strings.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * Search page hot data: hot users and hot tags.
 */
public class SearchHotTagUserData {

    public List<FoundHotUserData> hotuser;
    public List<Hottag> hottag;

    public List<FoundHotUserData> getHotuser() {
        return hotuser;
    }

    public List<Hottag> getHottag() {
        return hottag;
    }

    public class Hottag {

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
