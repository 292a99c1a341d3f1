package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * One page of followed users. end is the cursor for the next page.
 */
public class FollowList {

    private int end;
    private List<Follow> result;

    public int getEnd() {
        return end;
    }

    public List<Follow> getResult() {
        return result;
    }
}
