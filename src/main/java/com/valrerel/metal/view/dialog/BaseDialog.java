/*
 * Builds a bottom-anchored action-sheet dialog whose body is an optional layout resource. The
 * constructor only records the context, the default display and the layout id. builder inflates
 * the sheet frame, wires the cancel text to dismiss and creates the Dialog, so every setter, show
 * and dismiss needs builder to have run first. show inflates the layout into the content area the
 * first time it runs and then shows the dialog. getContentView returns that inflated view and
 * stays null until then.
 */
package com.valrerel.metal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.metal.R;

public class BaseDialog {
    private Context context;
    private Dialog dialog;

    private ScrollView sLayout_content;
    private LinearLayout lLayout_content;

    private TextView txt_cancel;
    private TextView txt_title;
    private DialogInterface.OnDismissListener disListener;

    private boolean showTitle = false;
    private Display display;
    private int layoutResId;
    private View contentView;

    public View getContentView() {
        return contentView;
    }

    public BaseDialog(Context context) {
        this(context, -1);
    }

    public BaseDialog(Context context, int layoutResID) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        layoutResId = layoutResID;
    }

    public interface OnSheetItemClickListener {
        void onClick(int pos);
    }

    public BaseDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_actionsheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);

        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        // The cancel text only dismisses, so a dismiss listener set on the dialog still runs.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Pinned to the bottom-left corner with zero offsets, with a frame at least as wide as the
        // screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Applies a listener given to setOnDismissListener before builder; one given afterwards is
        // set on the dialog directly there.
        dialog.setOnDismissListener(disListener);

        return this;
    }

    public BaseDialog setTitle(String title) {
        // The title view is made visible only once a title is set.
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE to hide the cancel text.
     */
    public BaseDialog setCancleShow(int vis) {
        txt_cancel.setVisibility(vis);
        return this;
    }

    public BaseDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BaseDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    private void setSheetItems() {
        // -1 (the one-argument constructor) has no content; a second show keeps the first copy.
        if (layoutResId == -1 || contentView != null) {
            return;
        }
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        lLayout_content.addView(contentView);
    }

    public void show() {
        setSheetItems();
        // A non-null dialog always takes the second branch and is passed to VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener disListener) {
        this.disListener = disListener;
        if (dialog != null) {
            dialog.setOnDismissListener(disListener);
        }
    }
}
