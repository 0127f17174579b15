/*
 * Application that keeps itself in a static instance and restores the last logged-in user from a
 * per-user database at start. It holds the two exchange accounts in memory. It can also check
 * whether a service is running and start RefreshDataService.
 */
package com.valrerel.metal.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valrerel.metal.db.DBManager;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.utils.SharedPreferencesUtil;

/**
 * 应用。持有登录用户和两个交易所（果立 GL、果礼 GLMETAL）的账户
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    private User user;

    /**
     * The accounts are not saved anywhere, so both start null each time the process starts, until
     * they are set.
     */
    private GuoLiUserBean guoLiUserBean;

    private GuoLiUserBean glMetalUserBean;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for the rest of the process; it is null before onCreate
        // runs.
        instance = this;
        // 上次登录的用户：登录时存了 tid，退出时存 0
        long tid = SharedPreferencesUtil.getInstance().getLong("USER_ID_SHARED_PREFERENCE", 0L);
        if (tid != 0) {
            // The database must be opened for this tid before getUser reads from it.
            DBManager.instance().init(this, tid);
            // Can still be null when the database holds no row for this tid.
            user = DBManager.instance().getUser(tid);
        }
    }

    public User getLoginUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public GuoLiUserBean getGuoLiUserBean() {
        return guoLiUserBean;
    }

    public void setGuoLiUserBean(GuoLiUserBean guoLiUserBean) {
        this.guoLiUserBean = guoLiUserBean;
    }

    public GuoLiUserBean getGlMetalUserBean() {
        return glMetalUserBean;
    }

    public void setGlMetalUserBean(GuoLiUserBean glMetalUserBean) {
        this.glMetalUserBean = glMetalUserBean;
    }

    public boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against every running service.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startDataService() {
        startService(new Intent(this, RefreshDataService.class));
    }
}
