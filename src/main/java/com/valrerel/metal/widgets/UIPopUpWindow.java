/*
 * Shows a list of names in a popup anchored below a view and reports which row was tapped. The
 * constructor binds a SimpleAdapter to the data list and wires row clicks; updateData replaces
 * that list's contents, setHeight sets the window to half the screen height, and show displays it.
 * The listener is told the position after the popup dismisses itself.
 */
package com.valrerel.metal.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.utils.DeviceUtils;
import com.valrerel.metal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UIPopUpWindow {

    private PopupWindow mPopupWindow;

    private SimpleAdapter simpleAdapter;

    private ListView noScrollListview;

    private OnSelectListener onSelectListener;

    /**
     * Shared with simpleAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();

    private int mScreenWidth;

    private int mScreenHeight;

    private int mPopupWindowWidth;

    private int mPopupWindowHeight;

    public UIPopUpWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_window, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        noScrollListview = view.findViewById(R.id.no_scroll_listview);
        // Each row shows the map value stored under the key name in the text view of layout_text.
        simpleAdapter = new SimpleAdapter(context, data, R.layout.layout_text, new String[] { "name" },
            new int[] { R.id.text });
        noScrollListview.setAdapter(simpleAdapter);
        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pop_window_bg));
        mPopupWindow.setOutsideTouchable(true);
        mScreenWidth = DeviceUtils.getDisplay(context).widthPixels;
        mScreenHeight = DeviceUtils.getDisplay(context).heightPixels;
        mPopupWindowWidth = mPopupWindow.getWidth();
        mPopupWindowHeight = mPopupWindow.getHeight();
        noScrollListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Dismisses first, then passes the clicked position, which indexes data, to the
                // listener if one is set.
                mPopupWindow.dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position);
                }
            }
        });
    }

    public void setHeight(){
        // Replaces the wrap-content height with half the screen height read in the constructor, so
        // a 1920 px screen gives 960.
        mPopupWindow.setHeight(mScreenHeight/2);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void updateData(List<HashMap<String, Object>> params) {
        // Clears before copying so rows are replaced rather than appended; a null list throws from
        // addAll after data has already been emptied.
        data.clear();
        data.addAll(params);
        simpleAdapter.notifyDataSetChanged();
    }

    public void show(View view) {
        // The field holds the PopupWindow built in the constructor, so display goes through
        // VdsAgent.showAsDropDown with a 30 px x offset.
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
