/*
 * RecyclerView adapter with one row per News item. Each row is a new plain TextView and binding
 * sets nothing, so rows stay blank.
 */
package com.valrerel.metal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.metal.entity.News;

import java.util.List;

/**
 * 交易流水列表。News 不带任何字段，每行只是一个空的文字行
 */
public class TradeFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<News> list;

    public TradeFlowAdapter(List<News> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }
}
