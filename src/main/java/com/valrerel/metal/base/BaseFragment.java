/*
 * Base for fragments. It keeps the attached context, returns the rootView the subclass inflated,
 * and ties EventBus registration to the view's lifetime. It also pads a root view below a
 * translucent status bar and shows a reusable progress dialog.
 */
package com.valrerel.metal.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.metal.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类。子类自己 inflate rootView；调 super.onCreateView 时注册 EventBus（isRegistEventBus 为 true），
 * 视图销毁时注销并解绑 ButterKnife，isFinish 置 true，之后到达的请求结果不再刷新视图。
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    protected Context mContext;

    protected Intent intent;

    protected boolean isRegistEventBus = false;

    protected boolean isFinish = false;

    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before calling this, because it is returned as it is; if it is
        // still null, the fragment has no view.
        if (isRegistEventBus) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset here so that a fragment whose view is created again after onDestroyView accepts
        // results again.
        isFinish = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFinish = true;
        if (isRegistEventBus) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the views ButterKnife bound for this fragment, so they are not used after the
        // view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 状态栏透明时，把内容下移一个状态栏的高度
     */
    public void setStatusBar(View root, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the top padding changes, to the status bar height; below KitKat the view keeps
            // its padding.
            root.setPadding(root.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(context),
                    root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * @param msgRes 提示文字，0 用默认的
     */
    public void showLoadingDialog(int msgRes) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContext);
            // Created once with mContext and then reused; touches outside it do not close it.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msgRes == 0 ? "请稍候..." : getString(msgRes));
        loadingDialog.show();
    }

    public void dissMissDialog() {
        // Does nothing when no dialog exists or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
