/*
 * Base for one ListView row. The constructor stores the context, parent, adapter, item and
 * position. init builds the row through onCreateView and tags the view with this holder, so a
 * recycled view leads back to its holder. refreshView stores the new item and position before
 * onRefreshView redraws the row, so subclasses reading the fields see current values.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description：ListView holder
 */
public abstract class BaseHolderLV<T> {
    public Context context;
    public ViewGroup parent;
    public BaseAdapterLV<T> adapter;
    public T bean;
    public int position;
    private View itemView;

    public BaseHolderLV(Context context, ViewGroup parent, BaseAdapterLV<T> adapter, int position, T bean) {
        this.context = context;
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    /**
     * 创建视图，由 adapter 在新建 holder 后调用
     */
    public void init() {
        itemView = onCreateView(context, parent);
        itemView.setTag(this);
    }

    public abstract View onCreateView(Context context, ViewGroup parent);

    /**
     * 刷新内容
     */
    protected abstract void onRefreshView(T bean, int position);

    public void refreshView(T bean, int position) {
        this.bean = bean;
        this.position = position;
        onRefreshView(bean, position);
    }

    public View getItemView() {
        return itemView;
    }
}
