/*
 * Base view holder for BaseAdapterRV. The main constructor inflates the row layout, lets the
 * subclass look up its child views and makes the whole row clickable. refreshView stores the
 * current item and position before asking the subclass to draw them. A tap on the row passes those
 * stored values to the adapter's click listener, if one is set.
 */
package com.telsalin.sdk.krCustomerService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description：holder
 */
public abstract class BaseHolderRV<T> extends RecyclerView.ViewHolder {
    public Context context;
    public ViewGroup parent;
    public BaseAdapterRV<T> adapter;
    public T bean;
    public int position;

    public BaseHolderRV(Context context, ViewGroup parent, BaseAdapterRV<T> adapter, int viewType, int layoutId) {
        // The layout is inflated with attachToRoot false because RecyclerView attaches the row
        // itself. onFindViews runs inside this constructor, before any subclass field
        // initializers, so a subclass field with an explicit initializer would replace whatever
        // onFindViews assigned to it.
        super(inflate(context, layoutId, parent));
        this.context = context;
        this.parent = parent;
        this.adapter = adapter;
        onFindViews(itemView);
        // This class's field initializers run right after super(...) returns, so
        // mOnRootClickListener is already set when it is used here.
        itemView.setOnClickListener(mOnRootClickListener);
    }

    /**
     * Holders built this way have no adapter, context or parent, and no row click listener.
     */
    public BaseHolderRV(View itemView) {
        super(itemView);
    }

    /**
     * 在创建holder时调用，可在这里做 findViewById 等初始化操作
     */
    public abstract void onFindViews(View view);

    private View.OnClickListener mOnRootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the position and bean saved by the last refreshView, not a position looked up
            // at click time.
            onItemClick(itemView, position, bean);
        }
    };

    /**
     * 刷新内容
     */
    protected abstract void onRefreshView(T bean, int position);

    /**
     * 点击监听
     */
    protected void onItemClick(View view, int position, T bean) {
        if (adapter.getOnClickListener() != null) {
            adapter.getOnClickListener().onClick(view, position, bean);
        }
    }

    /**
     * 加载布局
     */
    private static View inflate(Context context, int viewId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewId, parent, false);
    }

    /**
     * 刷新数据
     */
    public void refreshView(T bean, int position) {
        this.bean = bean;
        this.position = position;
        onRefreshView(bean, position);
    }
}
