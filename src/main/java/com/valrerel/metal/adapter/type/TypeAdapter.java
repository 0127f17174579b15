/*
 * Shows ProductsBean names in rows styled by HelpTypeAdapter.row. A product whose isSelect is true
 * is coloured with colorPrimary, and every other product is black.
 */
package com.valrerel.metal.adapter.type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.entity.ProductsBean;

import java.util.List;

/**
 * 产品详情标题下拉的产品列表，选中的产品用主色显示
 */
public class TypeAdapter extends BaseAdapter {

    private List<ProductsBean> list;

    private Context context;

    public TypeAdapter(List<ProductsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<ProductsBean> getData() {
        // Returns the list itself, so changes made to it show after notifyDataSetChanged.
        return list;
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
        TextView textView = convertView == null ? HelpTypeAdapter.row(context) : (TextView) convertView;
        ProductsBean bean = list.get(position);
        textView.setText(bean.getName());
        // The colour is set on every bind because a recycled row may still carry the primary
        // colour from a selected product.
        textView.setTextColor(context.getResources().getColor(bean.isSelect() ? R.color.colorPrimary : android.R.color.black));
        return textView;
    }
}
