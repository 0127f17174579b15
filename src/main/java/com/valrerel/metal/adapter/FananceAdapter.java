/*
 * Shows a calendar list in a RecyclerView as one title row at position 0 followed by one row per
 * CalendarBean. The title row holds fourteen radio buttons; indexes 7 to 13 are labelled from
 * dateArr. Checking a date clears the list, posts a refresh event carrying the chosen date on the
 * default EventBus, and redraws. After that only the title row shows until the list is filled
 * again and the adapter is notified.
 */
package com.valrerel.metal.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.CalendarBean;
import com.valrerel.metal.event.RefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FananceAdapter extends RecyclerView.Adapter {

    private List<CalendarBean> list;
    /**
     * Needs at least seven entries, because binding reads indexes 0 to 6 and onCheckedChanged
     * reads dateArr[position].
     */
    private String[] dateArr;
    private RecyclerView.LayoutParams params;
    private ForegroundColorSpan titleSpan;

    public List<CalendarBean> getList() {
        return list;
    }

    public void setList(List<CalendarBean> list) {
        this.list = list;
    }

    public FananceAdapter(List<CalendarBean> list, String[] date) {
        this.list = list;
        this.dateArr = date;
        // One span is shared by all rows and colours only the country prefix.
        titleSpan = new ForegroundColorSpan(Color.parseColor("#d0ae6d"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 1) {
            // Inflating without a parent drops the layout root's params, so full-width and
            // wrap-content params are set explicitly.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calendar_title, null);
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new TitleHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calendar, null);
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new ViewHolder(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            TitleHolder viewHolder = (TitleHolder) holder;
            // Labels buttons 7 to 13 with dateArr[0] to dateArr[6].
            for (int i = 0; i < 7; i++) {
                viewHolder.radioButtons.get(i + 7).setText(dateArr[i]);
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Minus one skips the title row: position 1 maps to list index 0.
            CalendarBean bean = list.get(position - 1);
            String value = bean.getCountry() + "   " + bean.getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            // For country "US" and title "CPI", the text is "US   CPI" and only its first two
            // characters are coloured.
            builder.setSpan(titleSpan, 0, bean.getCountry().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.name.setText(builder);
            viewHolder.dateTime.setText(bean.getPublishTime());
            viewHolder.itemView.setTag(R.id.cb_item_tag, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the title row, so an empty list still gives one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.country)
        TextView country;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.date_time)
        TextView dateTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static because it uses the adapter's list, dateArr and notifyDataSetChanged.
     */
    public class TitleHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener {

        @Bind({R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton5, R.id.radioButton6, R.id.radioButton7, R.id.radioButton8, R.id.radioButton9, R.id.radioButton10, R.id.radioButton11, R.id.radioButton12, R.id.radioButton13, R.id.radioButton14})
        List<RadioButton> radioButtons;

        @Bind(R.id.radio_group)
        RadioGroup radioGroup;
        @Bind(R.id.radio_group1)
        RadioGroup radioGroup1;

        /**
         * Index of the button last matched in radioGroup. It picks the date to post and starts at
         * 0.
         */
        private int position;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are registered after bind, because the groups are null until ButterKnife
            // fills them.
            radioGroup.setOnCheckedChangeListener(this);
            radioGroup1.setOnCheckedChangeListener(this);
        }

        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            if (group.getId() == radioGroup.getId()) {
                for (int radio = 0; radio < radioButtons.size(); radio++) {
                    // The offset pairing needs the matched index to be below 7, so that radio + 7
                    // stays within the fourteen buttons.
                    if (checkedId == radioButtons.get(radio).getId()) {
                        position = radio;
                        // Checking the partner can fire this listener again for radioGroup1, which
                        // runs the clear, post and redraw steps too.
                        radioButtons.get(radio + 7).setChecked(true);
                        radioButtons.get(radio + 7).getText().toString();
                    }
                }
            }
            if (group.getId() == radioGroup1.getId()) {
                for (int radio = 0; radio < radioButtons.size(); radio++) {
                    if (checkedId == radioButtons.get(radio).getId()) {
                        // position is not changed here, so the posted date stays the one chosen
                        // last through radioGroup.
                        radioButtons.get(radio - 7).setChecked(true);
                        radioButtons.get(radio).getText().toString();
                    }
                }
            }
            // Clears the same list object passed to the constructor or to setList.
            list.clear();
            // If button index 2 matched in radioGroup, the event carries dateArr[2].
            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.Event.FINANCE_CALENDER_REFRESH, dateArr[position]));
            notifyDataSetChanged();
        }
    }

}
