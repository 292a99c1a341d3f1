/*
 * Holder pairing a view built by createView with a data item, list position and name. setData
 * stores the item and calls bindData. The three constructors differ in what they set: only the
 * first two set name, and they tag the view before init, while the third runs init before tagging.
 */
package cn.qualelor.gungun.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Map;

import cn.qualelor.gungun.common.ViewInflater;

public abstract class ViewHolder<T> {
    protected Map<Object, Object> extras;
    protected View parentView;
    public BaseFragment fragment;
    public T        data;
    public Context  context;
    public View     view;
    private int     position;
    public String   name;

    public ViewHolder(BaseFragment fragment) {
        this.fragment = fragment;
        context = ViewInflater.getContext();
        // The field is still null here, so name stays null unless the subclass overrides getName.
        name = getName();
        view = createView();
        view.setTag(this);
        init();
    }

    /**
     * Leaves fragment, extras and parentView null; subclasses built this way must not rely on
     * them.
     */
    public ViewHolder() {
        context = ViewInflater.getContext();
        name = getName();
        view = createView();
        view.setTag(this);
        init();
    }

    /**
     * Does not set name, so it stays null until setName is called.
     */
    public ViewHolder(View view, BaseFragment fragment, Map<Object, Object> extras) {
        context = ViewInflater.getContext();
        this.extras = extras;
        parentView = view;
        this.fragment = fragment;
        this.view = createView();
        init();
        this.view.setTag(this);
    }

    protected abstract void init();

    protected abstract void bindData();

    public abstract View createView();

    public View getView() {
        return view;
    }

    public void setData(T data) {
        this.data = data;
        bindData();
    }

    public T getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onResultBundle(int requestCode, int resultCode, Bundle bundle) {
    }

    /**
     * Empty by default; a subclass overrides it to receive results that its owner passes down.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
