/*
 * Pairs a name with an int id in private fields, reachable only through the getters and setters.
 */
package cn.qualelor.gungun.bean;

public class SearchHotKeyInfo {

    private String hotKeyName;


    /**
     * Reads 0 until setHotKeyId is called, and the name stays null until setHotKeyName is called.
     */
    private int hotKeyId;

    public int getHotKeyId() {
        return hotKeyId;
    }

    public void setHotKeyId(int hotKeyId) {
        this.hotKeyId = hotKeyId;
    }

    public String getHotKeyName() {
        return hotKeyName;
    }

    public void setHotKeyName(String hotKeyName) {
        this.hotKeyName = hotKeyName;
    }
}
