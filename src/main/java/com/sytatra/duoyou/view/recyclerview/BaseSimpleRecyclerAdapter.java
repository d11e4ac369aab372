package com.sytatra.duoyou.view.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器:子类给出布局和 convert
 */
public abstract class BaseSimpleRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private List<T> mDatas = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;
    protected OnItemContentClickListener mOnItemContentClickListener;

    public abstract int getLayoutId();

    public abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Returns the held list itself, not a copy; changing it shows only after a notify call.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        // A null list becomes an empty one, so getItemCount and binding never meet null. A
        // non-null list is kept as given, not copied.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        mOnItemContentClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it follows rows that moved since binding.
                // It is NO_POSITION (-1) for a row already removed.
                mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ViewHolder holder, int position);
    }

    /**
     * 条目内某个控件的点击,viewId 是被点控件的 id
     */
    public interface OnItemContentClickListener {
        void onItemContentClickListener(ViewHolder holder, int position, int viewId);
    }
}
