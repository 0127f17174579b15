/*
 * Feeds a ListView with news entries. Each row shows the author name, label, abstract, a timestamp
 * formatted by DateUtils and an avatar, plus an optional activity image. A tap on a row opens the
 * entry's link in a web view screen. Rows are recycled through a ViewHolder stored in the view
 * tag, and Picasso loads the images asynchronously.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.IndexNews;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HomeNewAdapter extends BaseAdapter {
    Context context;
    List<IndexNews.ListBean> list;

    public HomeNewAdapter(Context context, List<IndexNews.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<IndexNews.ListBean> getList() {
        return list;
    }

    /**
     * Replaces the list without notifying the ListView. getCount and getView read it directly, so
     * it must not be null.
     */
    public void setList(List<IndexNews.ListBean> list) {
        this.list = list;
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
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_news, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener can capture it; each getView call attaches a fresh listener
        // holding the current entry.
        final IndexNews.ListBean listBean = list.get(position);
        viewHolder.nameTv.setText(listBean.getRoleName());
        viewHolder.labelTv.setText(listBean.getLabel());
        viewHolder.contentTv.setText(listBean.getAbstracts());
        // The creation time is passed to Date as milliseconds since the epoch.
        viewHolder.timeTv.setText(DateUtils.getChatTimestampString(new Date(
                listBean.getCreateTime())));
        // The placeholder shows while the avatar loads, and stays for an empty address. Picasso
        // cancels an earlier request aimed at the same recycled ImageView.
        Picasso.with(context).load(TextUtils.isEmpty(listBean.getAvatar()) ? null : listBean.getAvatar()).placeholder(R.drawable.url_image_failed).into(viewHolder.iconImg);
        // Rows with no image address hide the activity image entirely. Otherwise it is made
        // visible again, since a recycled row may have hidden it.
        if (!TextUtils.isEmpty(listBean.getImgUrl())){
            viewHolder.activityImg.setVisibility(View.VISIBLE);
            Picasso.with(context).load(listBean.getImgUrl()).placeholder(R.drawable.url_image_failed).into(viewHolder.activityImg);
        }else{
            viewHolder.activityImg.setVisibility(View.GONE);
        }
        // The listener goes on the row root held by the ViewHolder and replaces the one from the
        // row's previous entry.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                // The web screen receives the link under the "url" extra; a null link is passed
                // through as it is.
                intent.putExtra("url", listBean.getLinkUrl());
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Non-static inner class. Its view field keeps the inflated row so that getView can attach the
     * click listener.
     */
    class ViewHolder {
        @Bind(R.id.icon_img)
        ImageView iconImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.label_tv)
        TextView labelTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.activity_img)
        ImageView activityImg;
        View view;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view=view;
        }
    }
}
