/*
 * Shows a list of string maps as text rows, one row per map, showing its "name" value. row builds
 * the styled TextView, and TypeAdapter uses it too, so both menus look the same.
 */
package com.valrerel.metal.adapter.type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.metal.utils.MyUtils;

import java.util.List;
import java.util.Map;

/**
 * 产品详情“助手”菜单，每行显示 name
 */
public class HelpTypeAdapter extends BaseAdapter {

    private List<Map<String, String>> list;

    private Context context;

    public HelpTypeAdapter(List<Map<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced.
        TextView textView = convertView == null ? row(context) : (TextView) convertView;
        // A map without "name" gives null, which a TextView shows as empty text.
        textView.setText(list.get(position).get("name"));
        return textView;
    }

    /**
     * 弹出菜单的一行
     */
    static TextView row(Context context) {
        TextView textView = new TextView(context);
        // The value 12 goes through MyUtils.dip2px. The text size 15 is in sp, and the colour is
        // opaque 0x333333.
        int padding = MyUtils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setTextColor(0xFF333333);
        return textView;
    }
}
