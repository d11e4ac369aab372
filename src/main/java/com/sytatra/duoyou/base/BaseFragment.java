package com.sytatra.duoyou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.sytatra.duoyou.R;

/**
 * Tab 页模板:布局只创建一次(isRepeatInit 为 true 时每次重建视图都重新初始化),
 * 创建后依次 initView、initData、initListener。
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private View errorPage;
    private boolean needInit;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null && !isRepeatInit()) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        errorPage = rootView.findViewById(R.id.error_page_layout);
        View refreshTv = rootView.findViewById(R.id.refresh_tv);
        if (refreshTv != null) {
            refreshTv.setOnClickListener(v -> {
                hideErrorPage();
                refresh();
            });
        }
        needInit = true;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needInit) {
            needInit = false;
            initView();
            initData();
            initListener();
        }
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void refresh() {
    }

    public boolean isRepeatInit() {
        return false;
    }

    public void onTabSelect(int position) {
    }

    public void onTabUnSelect(int position) {
    }

    /**
     * 页面顶部让出状态栏高度
     */
    public void setStatusBar() {
        setStatusBar(rootView);
    }

    public void setStatusBar(View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + BarUtils.getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void showErrorPage() {
        if (errorPage != null) {
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorPage() {
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
    }
}
