/*
 * Appends the last update time (HH:mm) to PtrFrameLayout's header text. The time is stored under
 * the class of the related object when a running refresh completes.
 */
package com.valrerel.metal.widgets.ptr;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 头部多一行“上次更新”时间，按 setLastUpdateTimeRelateObject 给的对象的类记录
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * The map is static, so the time outlives the layout and is shared by every layout related to
     * objects of one class.
     */
    private static final Map<String, Long> lastUpdateTimes = new HashMap<>();

    private String lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        lastUpdateKey = object.getClass().getName();
        updateHeader();
    }

    @Override
    public void refreshComplete() {
        // This is checked before super clears the refreshing flag, so only a refresh that was
        // actually running gets stamped.
        if (lastUpdateKey != null && isRefreshing()) {
            lastUpdateTimes.put(lastUpdateKey, System.currentTimeMillis());
        }
        super.refreshComplete();
    }

    @Override
    protected String headerText(String state) {
        // The key is still null when PtrFrameLayout's constructor first asks for the header text.
        Long time = lastUpdateKey == null ? null : lastUpdateTimes.get(lastUpdateKey);
        return time == null ? state : state + "\n上次更新 " + DateFormat.format("HH:mm", time);
    }
}
