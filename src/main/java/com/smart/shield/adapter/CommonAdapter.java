/*
 * Generic RecyclerView adapter base: subclasses give a layout id per view type and fill each row
 * in convert. The shared ViewHolder inflates that layout and caches child views by id.
 * onCreateViewHolder inflates through ViewHolder.get, and onBindViewHolder passes the holder, the
 * item at the position and the position to convert.
 */
package com.smart.shield.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor, so changes to the caller's list show once the
     * adapter is notified.
     */
    private List<T> mDatas;

    public CommonAdapter(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract int getLayoutId(int itemViewType);

    public abstract void convert(ViewHolder holder, T data, int position);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> mViews;
        private View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<View>();
        }

        public static ViewHolder get(ViewGroup parent, int layoutId) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ViewHolder(itemView);
        }

        /**
         * Finds a child once and caches it in mViews, so later calls for the same id skip
         * findViewById. The cast is unchecked, so the caller's expected type must match the real
         * view, or a ClassCastException follows at the call site.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        // 接下来就是给具体的控件赋值的方法

        public void setText(int viewId, String text) {
            TextView tv = getView(viewId);
            tv.setText(text);
        }
        public void setImage(int viewId, int resId) {
            ImageView img = getView(viewId);
            img.setImageResource(resId);
        }
        /**
         * isGone picks how a hidden view behaves: GONE frees its layout space, while INVISIBLE
         * keeps it.
         */
        public void setVisible(int viewId, boolean visible,boolean isGone) {
            View view = getView(viewId);
            if(!isGone)
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            else
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
