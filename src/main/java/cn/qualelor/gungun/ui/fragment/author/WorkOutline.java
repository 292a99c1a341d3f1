/*
 * Plain data tree for a work outline: a title and count, a root node holding items, and each item
 * wrapping a child node that can nest further children.
 */
package cn.qualelor.gungun.ui.fragment.author;

import java.util.List;

public class WorkOutline {
    public String title;
    public int count;
    public OutlineNode root;

    public class OutlineNode {
        public int type;
        public String name;
        public int id;
        public List<OutlineItem> items;
    }

    class OutlineItem {
        public String title;
        public int level;
        public OutlineChild node;

        public class OutlineChild {
            public int type;
            public String name;
            public int id;
            public List<OutlineChild> children;
        }
    }
}
