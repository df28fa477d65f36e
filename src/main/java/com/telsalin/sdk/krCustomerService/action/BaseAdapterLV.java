/*
 * Base ListView adapter that keeps a list of items and reuses row views through holders. For a new
 * row, getView builds a BaseHolderLV; for a recycled view it takes the holder stored as that
 * view's tag. Either way it then refreshes the holder with the current item. Subclasses supply
 * holder creation, and an optional click listener is kept here for the holders to read.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdapterLV<T> extends BaseAdapter {

    private Context context;
    public List<T> listData;
    private OnItemClickListener mOnClickListener;

    /**
     * 设置点击监听
     */
    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * 设置listdata
     */
    public void setDatas(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onClick(View myView, int position, T bean);
    }

    public BaseAdapterLV(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * 获取子视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem needs a non-null list. ListView only calls getView for positions below getCount,
        // which is zero for a null list.
        T bean = getItem(position);
        BaseHolderLV<T> baseHolder;
        // The reuse branch reads the holder back with getTag, so the holder must be stored as the
        // tag of its item view by the time getView returns.
        if (convertView == null) {
            // The bean and position passed here belong to the row being created. Later rows that
            // reuse this view get theirs through refreshView.
            baseHolder = createViewHolder(context, parent, bean, position, getItemViewType(position));
            baseHolder.init();
        } else {
            baseHolder = (BaseHolderLV<T>) convertView.getTag();
        }
        baseHolder.refreshView(bean, position);
        return baseHolder.getItemView();
    }

    /**
     * 创建view  holder
     *
     * @param context  上下文
     * @param parent   父布局
     * @param bean     数据
     * @param position 位置
     * @param viewType 视图类型
     */
    public abstract BaseHolderLV<T> createViewHolder(Context context, ViewGroup parent, T bean, int position, int viewType);

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are removed or reordered.
        return position;
    }

    /**
     * 删除
     */
    public void remove(T t) {
        // Removes the first element equal to t.
        listData.remove(t);
        notifyDataSetChanged(); //刷新ui
    }

    public OnItemClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * BaseAdapter returns 0 for every position, so all rows share one view type unless a subclass
     * overrides this.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
