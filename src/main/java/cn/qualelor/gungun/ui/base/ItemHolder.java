/*
 * Holder for one list item. The constructor builds the view through the subclass's createView,
 * runs init, then tags the view with the holder so the holder can be fetched back from the view.
 * setData stores the item and calls bindData.
 */
package cn.qualelor.gungun.ui.base;

import android.content.Context;
import android.view.View;

import java.util.Map;

import cn.qualelor.gungun.common.ViewInflater;

public abstract class ItemHolder<T> {
    public Map<Object, Object> extras;
    protected final View        parentView;
    public  BaseFragment        fragment;
    public  Context             context;
    public T data;
    public View                 view;

    public ItemHolder(View view, BaseFragment fragment, Map<Object, Object> extras) {
        this.extras = extras;
        parentView = view;
        this.fragment = fragment;
        // The context comes from ViewInflater, not from the fragment.
        context = ViewInflater.getContext();
        // createView and init run inside this constructor, before the subclass's own field
        // initializers have executed.
        this.view = createView();
        this.init();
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

    public T getData2() {
        return data;
    }

}
