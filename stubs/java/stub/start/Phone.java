// Stands in for the phone's screen, the user's finger and the part of Android between them, under
// Robolectric: it launches the app from its manifest's launcher activity, touches, types and presses
// back on the topmost window, lets the app's time pass, and does what the system does meanwhile (starts
// the activities and services the app asks for, delivers results, sends broadcasts, runs the web page's
// calls). screen() reads back what the user sees. The start (Start) and the tests drive the app with it.
package stub.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

public class Phone {
    /** An activity on the back stack, with the intent that started it and, when started for a result, its caller. */
    private static class Page {
        ActivityController<? extends Activity> c;
        Page caller;
        Intent intent;
        int request;
    }

    private final List<Page> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<String> notes = new ArrayList<>();
    private int toastsSeen, startId;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity in front, or null when the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get();
    }

    /** Starts the app as the home screen does: the manifest's launcher activity in a new task. */
    public void launch() {
        begin();
        // frames at 60 Hz as the clock passes, so an endless animation doesn't keep the looper busy
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        open(main.setClassName(app(), info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        settle();
    }

    /** A tap in the middle of the view's visible part, found by id name or text; the topmost window first. */
    public void tap(String what) {
        begin();
        View v = find(what);
        Rect r = rect(v);
        drag(v, r.exactCenterX(), r.exactCenterY(), r.exactCenterX(), r.exactCenterY(), 0);
        settle();
    }

    public void type(String id, String text) {
        begin();
        TextView view = (TextView) find(id);
        view.requestFocus();
        view.setText(text);
        if (view instanceof EditText) {
            ((EditText) view).setSelection(view.length());
        }
        settle();
    }

    /** The back key, to the topmost window. */
    public void back() {
        begin();
        View root = last(windows());
        long t = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
    }

    /** Pull to refresh: the finger scrolls the list to its top, then drags it down. */
    public void pull(String id) {
        stroke(id, -1);
    }

    /** Load more: the finger scrolls the list to its end, then drags it up. */
    public void more(String id) {
        stroke(id, 1);
    }

    private void stroke(String id, int dir) {
        begin();
        View v = find(id), list = null; // the list or scroll view the finger moves: v or the first one inside it
        for (View inside : views(v, false)) {
            list = list == null && (inside instanceof AbsListView || inside instanceof RecyclerView || inside instanceof ScrollView) ? inside : list;
        }
        for (int i = 0; i < 30 && list != null && list.canScrollVertically(dir); i++) {
            fling(v, dir);
        }
        fling(v, dir);
        settle();
    }

    private void fling(View v, int dir) {
        Rect r = rect(v);
        float x = r.exactCenterX(), near = r.top + r.height() * 0.1f, far = r.bottom - r.height() * 0.1f;
        drag(v, x, dir < 0 ? near : far, x, dir < 0 ? far : near, 10);
    }

    /** A swipe across the view: left, right, up or down (the way the finger moves). */
    public void swipe(String id, String direction) {
        begin();
        View v = find(id);
        Rect r = rect(v);
        float x = r.exactCenterX(), y = r.exactCenterY(), dx = r.width() * 0.4f, dy = r.height() * 0.4f;
        switch (direction) {
            case "left": drag(v, x + dx, y, x - dx, y, 10); break;
            case "right": drag(v, x - dx, y, x + dx, y, 10); break;
            case "up": drag(v, x, y + dy, x, y - dy, 10); break;
            case "down": drag(v, x, y - dy, x, y + dy, 10); break;
            default: throw new IllegalArgumentException("swipe left, right, up or down");
        }
        settle();
    }

    /** Lets the app's time pass, and as much real time, so polls, animations and network answers arrive. */
    public void waitFor(double seconds) {
        begin();
        pass((long) (seconds * 1000));
    }

    /** Lets the app's time pass in small slices (network answers, posted events, started services) until cond holds. */
    public void waitUntil(String what, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step(10);
        }
    }

    /** A broadcast from the system to the app's receivers, extras as key=value (whole numbers and true/false typed). */
    public void broadcast(String action, String... extras) {
        begin();
        Intent intent = new Intent(action).setPackage(app().getPackageName()).addCategory(app().getPackageName());
        for (String extra : extras) {
            String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(key.length() + 1);
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        app().sendBroadcast(intent);
        settle();
    }

    /** The web page's call of a method of the object the app registered as "app" on a WebView of this screen. */
    public void js(String method, String... args) throws Throwable {
        begin();
        Object bridge = null;
        for (View root : windows()) {
            for (View v : views(root, false)) {
                bridge = bridge == null && v instanceof WebView ? shadowOf((WebView) v).getJavascriptInterface("app") : bridge;
            }
        }
        if (bridge == null) {
            throw new IllegalArgumentException("no web page with the app bridge on this screen");
        }
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    m.invoke(bridge, (Object[]) args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("the app bridge has no " + method + " with " + args.length + " arguments");
    }

    /** A PNG of the topmost window, drawn by Robolectric's native graphics. */
    public void shot(String file) throws IOException {
        begin();
        if (!ShadowView.useRealGraphics()) {
            throw new IllegalStateException("no screenshot: Robolectric's native graphics does not run here");
        }
        View root = last(windows());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        notes.add("saved " + file);
    }

    /** What the user sees: the activity, the windows over it, their visible views and list rows, new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== ").append(top() == null ? "(the app has closed)" : name(top().getClass())).append('\n');
        for (View root : windows()) {
            if (root != top().getWindow().peekDecorView()) {
                String window = "popup";
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    window = d.getWindow().peekDecorView() == root ? "dialog " + name(d.getClass()) : window;
                }
                sb.append("-- ").append(window).append('\n');
            }
            print(sb, root, "  ");
        }
        for (String toast : toasts()) {
            sb.append("toast \"").append(toast).append("\"\n");
        }
        for (String note : notes) {
            sb.append("(").append(note).append(")\n");
        }
        return sb.toString();
    }

    /** The toasts shown since the last command began. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (Toast toast : shown.subList(Math.min(toastsSeen, shown.size()), shown.size())) {
            texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        return texts;
    }

    /** Android creates a started service once and hands it each start; Robolectric only records the intent. */
    public void startServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(load(name).asSubclass(Service.class), intent).create());
            }
            services.get(name).startCommand(0, ++startId);
        }
    }

    public <T extends Service> T service(Class<T> type) {
        return services.containsKey(type.getName()) ? type.cast(services.get(type.getName()).get()) : null;
    }

    /** Closes the activities and the services. */
    public void close() {
        while (!stack.isEmpty()) {
            top().finish();
            finish(last(stack));
        }
        for (ServiceController<? extends Service> s : services.values()) {
            s.destroy();
        }
        services.clear();
    }

    /** A command begins: what came in while the user looked (network answers) is taken in first, as Android would have. */
    private void begin() {
        step(20);
        toastsSeen = shadowOf(app()).getShownToasts().size();
        notes.clear();
    }

    private void settle() {
        pass(300);
        for (int i = 0; i < 20 && top() != null && top().getWindow().getDecorView().isLayoutRequested(); i++) {
            step(16);
        }
    }

    private void pass(long ms) {
        long appEnd = SystemClock.uptimeMillis() + ms, realEnd = System.currentTimeMillis() + ms;
        while (SystemClock.uptimeMillis() < appEnd || System.currentTimeMillis() < realEnd) {
            step(Math.max(0, Math.min(10, appEnd - SystemClock.uptimeMillis())));
        }
    }

    /** A slice of the app's time, then the system's part: started activities and services, finished activities. */
    private void step(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        for (View root : windows()) {
            for (View v : views(root, false)) {
                v.computeScroll(); // what drawing a frame does for pagers and flings; Robolectric doesn't draw
            }
        }
        startServices();
        if (!stack.isEmpty()) {
            List<IntentForResult> started = new ArrayList<>();
            IntentForResult s;
            while ((s = shadowOf(app()).getNextStartedActivityForResult()) != null) {
                started.add(0, s);
            }
            shadowOf(app()).clearNextStartedActivities();
            for (IntentForResult f : started) {
                open(f.intent, f.requestCode);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).c.get().isFinishing()) {
                    finish(stack.get(i));
                }
            }
        }
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts an activity as Android does for a standard launch mode and the intent's flags. */
    private void open(Intent intent, int request) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // the system's dialog, where the user allows
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app()).grantPermissions(names);
            notes.add("allowed " + String.join(", ", names));
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            return;
        }
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(app().getPackageName())) {
            notes.add("left the app: " + intent);
            return;
        }
        Page top = stack.isEmpty() ? null : last(stack), same = null;
        for (Page p : stack) {
            same = p.c.get().getClass().getName().equals(info.activityInfo.name) ? p : same;
        }
        int flags = intent.getFlags();
        if (same != null && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; stack.get(i) != same; i--) {
                stack.get(i).c.get().finish();
            }
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                same.c.get().finish();
                same = null;
            }
        } else if (same != null && (flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == 0
                && ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 || same != top)) {
            same = null;
        }
        if (same != null && same == top) {
            same.c.pause().newIntent(intent).resume();
        } else if (same != null) {
            // brought to the front: the others above it stay, under it
            top.c.pause();
            stack.remove(same);
            stack.add(same);
            same.c.restart().newIntent(intent).resume().windowFocusChanged(true);
            top.c.stop();
        } else {
            if (top != null) {
                top.c.pause();
            }
            Page page = new Page();
            page.c = Robolectric.buildActivity(load(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
            page.caller = request >= 0 ? top : null;
            page.intent = intent;
            page.request = request;
            stack.add(page);
            if (top != null) {
                top.c.stop();
            }
        }
    }

    /** A finished activity leaves: the one under it comes back, with the result when it asked for one. */
    private void finish(Page page) {
        boolean front = page == last(stack);
        stack.remove(page);
        if (front) {
            page.c.pause();
        }
        Page under = stack.isEmpty() ? null : last(stack);
        if (front && under != null) {
            under.c.restart();
        }
        if (page.caller != null && stack.contains(page.caller)) {
            Activity done = page.c.get();
            shadowOf(page.caller.c.get()).receiveResult(page.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        if (front && under != null) {
            under.c.resume().windowFocusChanged(true);
        }
        if (front) {
            page.c.stop();
        }
        page.c.destroy();
    }

    /** The windows of the activity in front, bottom first: its own, then its dialogs and popups. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = root.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (top() != null && root.getVisibility() == View.VISIBLE && (c == top() || root == top().getWindow().peekDecorView())) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The visible view with this id name, else with this text, else containing it; the topmost window first. */
    private View find(String what) {
        List<View> roots = windows();
        for (int w = roots.size() - 1; w >= 0; w--) {
            List<View> views = views(roots.get(w), true);
            for (int pass = 0; pass < 3; pass++) {
                for (View v : views) {
                    String text = text(v);
                    if (pass == 0 ? what.equals(idName(v)) : text != null && (pass == 1 ? text.equals(what) : text.contains(what))) {
                        return v;
                    }
                }
            }
        }
        throw new IllegalArgumentException("nothing on the screen is called " + what);
    }

    /** The view and those inside it, or only those the user sees. */
    private static List<View> views(View v, boolean visible) {
        List<View> views = new ArrayList<>();
        if (!visible || shown(v)) {
            views.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) v).getChildAt(i), visible));
            }
        }
        return views;
    }

    private static boolean shown(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static Rect rect(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        return r;
    }

    /** A finger down at (x0, y0), moving to (x1, y1) in the given moves, then up; the root view's coordinates. */
    private void drag(View v, float x0, float y0, float x1, float y1, int moves) {
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= moves; i++) {
            step(16);
            touch(root, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves);
        }
        if (moves > 0) {
            step(250); // the finger rests before it lifts: no fling
            touch(root, down, MotionEvent.ACTION_MOVE, x1, y1);
        }
        touch(root, down, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void print(StringBuilder sb, View v, String indent) {
        if (!shown(v)) {
            return;
        }
        String line = describe(v);
        if (line != null) {
            sb.append(indent).append(line).append('\n');
            indent += "  ";
        }
        if (!(v instanceof ViewGroup) || v instanceof WebView) {
            return;
        }
        ViewGroup group = (ViewGroup) v;
        boolean list = group instanceof AdapterView || group instanceof RecyclerView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            List<String> parts = new ArrayList<>();
            for (View part : list ? views(row, true) : new ArrayList<View>()) {
                if (describe(part) != null) {
                    parts.add(describe(part));
                }
            }
            int position = group instanceof AdapterView ? ((AdapterView<?>) group).getPositionForView(row)
                    : list ? ((RecyclerView) group).getChildAdapterPosition(row) : 0;
            if (parts.size() > 6) {
                sb.append(indent).append('#').append(position).append('\n');
                print(sb, row, indent + "  ");
            } else if (!parts.isEmpty()) {
                sb.append(indent).append('#').append(position).append(' ').append(String.join(" | ", parts)).append('\n');
            } else if (!list) {
                print(sb, row, indent);
            }
        }
    }

    /** One view as the screen shows it, or null for a plain container or an empty one. */
    private static String describe(View v) {
        String id = idName(v);
        boolean named = id != null && !id.startsWith("android:") && (!(v instanceof ViewGroup) || v.isClickable()
                || v instanceof AdapterView || v instanceof RecyclerView || v instanceof ViewPager || v instanceof WebView);
        if (!named && !(v instanceof Checkable) && !(v instanceof EditText) && text(v) == null) {
            return null;
        }
        StringBuilder d = new StringBuilder(id == null ? "" : "[" + id + "] ").append(name(v.getClass()).replace("AppCompat", ""));
        if (text(v) != null || v instanceof EditText) {
            d.append(" \"").append(text(v) == null ? "" : text(v).replace("\n", "\\n")).append('"');
        }
        if (v instanceof TextView && text(v) == null && ((TextView) v).getHint() != null) {
            d.append(" hint \"").append(((TextView) v).getHint()).append('"');
        }
        if (v instanceof Checkable) {
            d.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        }
        if (!v.isEnabled()) {
            d.append(" disabled");
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            d.append(" rows ").append(((AdapterView<?>) v).getAdapter().getCount());
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            d.append(" rows ").append(((RecyclerView) v).getAdapter().getItemCount());
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            d.append(" page ").append(((ViewPager) v).getCurrentItem() + 1).append('/').append(((ViewPager) v).getAdapter().getCount());
        } else if (v instanceof WebView) {
            d.append(' ').append(shadowOf((WebView) v).getLastLoadedUrl());
        }
        return d.toString();
    }

    /** The text a view shows, or for a picture the words it stands for; null when none. */
    private static String text(View v) {
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        return text == null || text.toString().trim().isEmpty() ? null : text.toString().trim();
    }

    private static String idName(View v) {
        if (v.getId() >>> 24 == 0 || v.getId() == View.NO_ID) {
            return null;
        }
        try {
            String name = v.getResources().getResourceEntryName(v.getId());
            return v.getResources().getResourcePackageName(v.getId()).equals("android") ? "android:" + name : name;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String name(Class<?> c) {
        return c.getSimpleName().isEmpty() ? name(c.getSuperclass()) : c.getSimpleName();
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
