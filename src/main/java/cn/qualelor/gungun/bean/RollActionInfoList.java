/*
 * Wraps a list of RollActionInfo records and an int end. Both fields are private and reachable
 * only through their getter and setter pairs, which store and return values unchanged.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class RollActionInfoList {

    private int end;
    /**
     * Null until setResult is called; getResult hands back the stored reference, not a copy.
     */
    private List<RollActionInfo> result;

    public List<RollActionInfo> getResult() {
        return result;
    }

    public void setResult(List<RollActionInfo> result) {
        this.result = result;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
