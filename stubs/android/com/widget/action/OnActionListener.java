// Stand-in for the com.widget.action library's action callback: one deferred UI action.
package com.widget.action;

public interface OnActionListener {
    void onAction();
}
