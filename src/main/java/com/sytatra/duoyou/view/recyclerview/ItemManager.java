/*
 * Base for data holders bound to a BaseSimpleRecyclerAdapter; subclasses decide how a list is
 * appended or swapped in, and notifyDataChanged makes the adapter rebind every item.
 */
package com.sytatra.duoyou.view.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 管理适配器数据项的抽象类
 */

public abstract class ItemManager<T> {
    private BaseSimpleRecyclerAdapter<T> mAdapter;

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseSimpleRecyclerAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    public ItemManager(BaseSimpleRecyclerAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    public abstract void addAllItems(List<T> list);

    public abstract void replaceAllItem(List<T> list);

    public void notifyDataChanged() {
        // A null adapter, from the constructor or setAdapter, makes this throw a
        // NullPointerException.
        mAdapter.notifyDataSetChanged();
    }
}
