/*
 * Checks that BaseApp.onCreate rebuilds the logged-in user from the stored user id and the
 * database. It also checks that onCreate finds no user once the stored id is 0.
 */
package com.valrerel.metal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valrerel.metal.db.DBManager;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login lasts across restarts: LoginActivity's tid in the preferences and its user in DBManager. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @After
    public void tearDown() {
        // The database is closed so the next test's init starts from a fresh one.
        DBManager.instance().close();
    }

    @Test
    public void savedLoginIsTheUserAfterARestartAndLogoutForgetsIt() {
        User user = new User();
        user.setTid(42L);
        user.setPhone("13512345678");
        user.setToken("tk");
        user.setNickName("小王");
        // what LoginActivity does on a good login
        SharedPreferencesUtil.getInstance().putValue("USER_ID_SHARED_PREFERENCE", user.getTid());
        DBManager.instance().init(BaseApp.getInstance(), user.getTid());
        DBManager.instance().insertOrReplaceUser(user);

        BaseApp app = BaseApp.getInstance();
        // Clears the user held in memory, so onCreate can only find it in the stores.
        app.setUser(null);
        app.onCreate();
        assertEquals("13512345678", app.getLoginUser().getPhone());
        assertEquals("小王", app.getLoginUser().getNickName());
        assertEquals(42L, app.getLoginUser().getTid());

        // what logout writes
        SharedPreferencesUtil.getInstance().putValue("USER_ID_SHARED_PREFERENCE", 0L);
        // An id of 0 must leave onCreate with no user, whatever the database still holds.
        app.setUser(null);
        app.onCreate();
        assertNull(app.getLoginUser());
    }
}
