/*
 * Base RecyclerView adapter that holds a list of items and hands each row to a BaseHolderRV.
 * Subclasses create the holders in createViewHolder, and binding passes each holder its item and
 * position through refreshView. An optional item click listener is kept here, and the holders read
 * it when their row is tapped.
 */
package com.telsalin.sdk.krCustomerService;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapterRV<T> extends RecyclerView.Adapter {
    private Context context;
    public List<T> listData;
    private OnItemClickListener mOnClickListener;

    /**
     * 设置点击监听
     */
    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setDatas(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onClick(View myView, int position, T bean);
    }

    public BaseAdapterRV(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(context, parent, viewType);
    }

    /**
     * The cast needs createViewHolder to return a BaseHolderRV, which its declared return type
     * ensures.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolderRV) holder).refreshView(getItem(position), position);
    }

    /**
     * 创建view  holder
     *
     * @param context  上下文
     * @param parent   父布局
     * @param viewType 视图类型
     */
    public abstract BaseHolderRV<T> createViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setDatas(null) clears the view without throwing.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Needs a non-null list and a position inside it. RecyclerView only asks for positions below
     * getItemCount.
     */
    public T getItem(int position) {
        return listData.get(position);
    }

    /**
     * List.remove(Object) drops the first element equal to t, and then the whole list is redrawn.
     */
    public void remove(T t) {
        listData.remove(t);
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
