/*
 * Wraps an Android PopupWindow that shows one line of text from an inflated layout, anchored below
 * a given view. The constructor builds the window once; updateData sets the text and show displays
 * it.
 */
package com.valrerel.metal.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrerel.metal.R;

public class PopUpWindow {

    private PopupWindow mPopupWindow;
    private TextView contentTv;


    public PopUpWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_window, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        contentTv = view.findViewById(R.id.content_tv);
        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pop_window_bg));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void updateData(String data){
        contentTv.setText(data);
    }


    public void show(View view) {
        // The field holds the PopupWindow built in the constructor, so display goes through
        // VdsAgent.showAsDropDown, 30 px right of the anchor's left edge.
        if (!(mPopupWindow instanceof PopupWindow)) {
            mPopupWindow.showAsDropDown(view,30,0);
        } else {
            VdsAgent.showAsDropDown(mPopupWindow, view, 30, 0);
        }
    }

    public interface OnSelectListener{
        void onSelect(int position);
    }

}
