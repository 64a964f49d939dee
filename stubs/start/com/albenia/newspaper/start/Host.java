/*
 * The host's part, played by Robolectric: what the device's activity manager and the user's finger
 * do for the app. It keeps the activity stack (starting the activities the app asks for, finishing
 * and resuming them, handing results back), settles the main looper and the network, and reads the
 * screen. The start (Start) and the tests use it.
 */
package com.albenia.newspaper.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.albenia.newspaper.server.NewsServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

public class Host {
    public static final String PACKAGE = "com.albenia.newspaper";
    private static NewsServer server;

    /** Starts the server stand-in once per class loader and points the app's setting at it. */
    public static synchronized NewsServer server() {
        if (server == null) {
            server = NewsServer.start();
            System.setProperty("newsapp.server", server.baseUrl());
        }
        return server;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Points the app at this sandbox's stand-in (a test in another graphics mode runs its own). */
    public Host() {
        System.setProperty("newsapp.server", server().baseUrl());
    }

    {
        // View animations run as the framework runs them: as frames are drawn. Robolectric's own
        // runner would step an endless one (the older loading spinner) forever inside one idle.
        ShadowView.setUseRealViewAnimations(true);
        Gallery.install();
        Device.toasts.clear(); // none of an earlier test's
        if (!graphicsReady) {
            // Robolectric's native graphics set up their JNI constants (FileDescriptor, the nio
            // buffers) at the first decode of a file; several threads doing that first at once (the
            // app's image pool) use each other's JNIEnv and abort the JVM ("Class not found:
            // java/nio/FloatBuffer"). So the host decodes a tiny picture file here first.
            try {
                java.io.File file = java.io.File.createTempFile("host", ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
                    android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
                }
                file.delete();
                graphicsReady = true;
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }

    private static boolean graphicsReady;

    private final List<Integer> requestCodes = new ArrayList<>();
    /** The instance each controller held last; recreate() swaps it, finish() before it stays. */
    private final List<Activity> instances = new ArrayList<>();
    private final Map<WebView, String> pages = new WeakHashMap<>();

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts an activity as the launcher or the activity manager would, then settles. */
    public Activity launch(Intent intent) {
        push(intent, -1);
        settle();
        return current();
    }

    public Activity launch(Class<? extends Activity> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no such activity: " + intent.getComponent(), e);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        instances.add(controller.get());
        controller.setup();
    }

    /**
     * Runs the main looper until the app is quiet: no task ran and the server answered nothing for
     * a while. Work posted for later (delays) waits for {@link #waitFor}.
     */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 8_000_000_000L;
        long quietSince = System.nanoTime();
        while (System.nanoTime() < end) {
            boolean pending = !looper.isIdle();
            looper.idle();
            boolean moved = manage();
            if (pending || moved || server().busy()) {
                quietSince = System.nanoTime();
            } else if (System.nanoTime() - quietSince > 250_000_000L) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * What the device's next frame does: scrolling views move on to where their scroll has got to,
     * and the screen is drawn, which steps view animations and tells their listeners when one ends
     * (a pull-to-refresh spinner settling into place starts the refresh).
     */
    private void frame() {
        for (View root : roots()) {
            frame(root);
            Object attached = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
            if (attached != null && root.getWidth() > 0 && root.getHeight() > 0) {
                // the frame's time, which the views' animations read as the window's drawing time
                org.robolectric.util.ReflectionHelpers.setField(attached, "mDrawingTime", android.os.SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Closes every activity, the one in front first, as the device does when the app's task is removed. */
    public void finishAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.remove(i);
            requestCodes.remove(i);
            if (i == stack.size() && !controller.get().isFinishing()) {
                controller.pause().stop();
            }
            destroy(controller);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Destroys the activity and, as the device's ActivityThread does, closes the windows it leaves
     * on its window token (a popup still showing), which are then no longer on the screen.
     */
    private static void destroy(ActivityController<? extends Activity> controller) {
        android.os.IBinder token = controller.get().getWindow().getDecorView().getWindowToken();
        controller.destroy();
        if (token != null) {
            android.view.WindowManagerGlobal.getInstance().closeAll(token, controller.get().getClass().getName(), "Activity");
        }
    }

    /** Starts what the app asked for and drops what it finished; true when the stack changed. */
    private boolean manage() {
        boolean moved = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                if (Gallery.answer(current(), next)) {
                    moved = true;
                } else {
                    System.out.println("(the system would open: " + next + ")");
                }
                continue;
            }
            int code = -1;
            Activity top = current();
            if (top != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    code = forResult.requestCode;
                    shadowOf(top).getNextStartedActivityForResult();
                }
            }
            push(next, code);
            moved = true;
        }
        for (View root : roots()) {
            moved |= loadPages(root);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (instances.get(i) != activity && instances.set(i, activity).isFinishing()) {
                activity.finish(); // as the system does, a finishing activity is not relaunched
            }
            if (!activity.isFinishing()) {
                continue;
            }
            boolean top = i == stack.size() - 1;
            ActivityController<? extends Activity> controller = stack.remove(i);
            int code = requestCodes.remove(i);
            instances.remove(i);
            if (top) {
                controller.pause().stop();
            }
            destroy(controller);
            moved = true;
            if (top && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (code >= 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(below.get()).receiveResult(activity.getIntent(), shadow.getResultCode(),
                            shadow.getResultIntent());
                }
                below.restart().resume();
            }
        }
        return moved;
    }

    /**
     * A web view loads its page as on a device: once the app gives it a new address (not a
     * javascript: call), its client hears the page start and finish, and its chrome client the
     * progress up to 100 in between. True when one did.
     */
    private boolean loadPages(View view) {
        boolean loaded = false;
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:") && !url.equals(pages.get(web))) {
                pages.put(web, url);
                if (shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                }
                if (shadowOf(web).getWebChromeClient() != null) {
                    shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
                    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                }
                if (shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
                loaded = true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loaded |= loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
        return loaded;
    }

    /**
     * Lets both clocks run: the looper's (countdowns, delayed work) and the wall clock that the
     * app reads through System.currentTimeMillis.
     */
    public void waitFor(double seconds) {
        long end = System.currentTimeMillis() + Math.round(seconds * 1000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            manage();
            try {
                Thread.sleep(Math.max(0, Math.min(100, end - System.currentTimeMillis())));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        settle();
    }

    /** The dialogs showing, but those of an activity below the current one; the front one (shown last) last. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && mine(dialog.getContext())) {
                dialogs.remove(dialog);
                dialogs.add(dialog);
            }
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (dialogs.remove(latest)) {
            dialogs.add(latest);
        }
        return dialogs;
    }

    /** True when the context is the current activity's or belongs to no activity. */
    private boolean mine(android.content.Context owner) {
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return !(owner instanceof Activity) || owner == current();
    }

    /** The dialog in front, which takes the taps and the back key. */
    private Dialog frontDialog() {
        List<Dialog> dialogs = dialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /**
     * The windows on the screen, the one behind first: the current activity's, its dialogs, a popup
     * and the windows the app adds through the WindowManager (a floating button).
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = current();
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.addAll(added());
        return roots;
    }

    /** The current activity's windows in the WindowManager but its own and its dialogs' (a popup, a view the app added itself). */
    private List<View> added() {
        List<View> added = new ArrayList<>();
        Object global = org.robolectric.util.ReflectionHelpers.callStaticMethod(
                org.robolectric.util.ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
        List<View> views = org.robolectric.util.ReflectionHelpers.getField(global, "mViews");
        for (View view : new ArrayList<>(views)) {
            String type = view.getClass().getName();
            if (current() != null && !type.endsWith(".DecorView") && view.isShown() && mine(view.getContext())) {
                added.add(view);
            }
        }
        return added;
    }

    /** Where the window manager places an added window (a popup, a floating button): by its layout's gravity and offset. */
    private android.graphics.Rect placed(View top) {
        View decor = current().getWindow().getDecorView();
        android.graphics.Rect at = new android.graphics.Rect();
        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) top.getLayoutParams();
        android.view.Gravity.apply(params.gravity, top.getWidth(), top.getHeight(),
                new android.graphics.Rect(0, 0, decor.getWidth(), decor.getHeight()), params.x, params.y, at);
        return at;
    }

    /** The current activity, then each visible text with its view id, the toasts shown since and the notifications. */
    public String show() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("[").append(activity == null ? "no activity" : activity.getClass().getName()).append("]\n");
        for (View root : roots()) {
            describe(root, out);
        }
        for (String toast : Device.toasts) {
            out.append("toast: ").append(toast).append('\n');
        }
        Device.toasts.clear();
        android.app.NotificationManager notifications = (android.app.NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(notifications).getAllNotifications()) {
            out.append("notification: ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append(" | ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view instanceof WebView && view.isShown() && pages.containsKey(view)) {
            out.append("  ").append(idName(view)).append(": (web page ").append(pages.get(view)).append(")\n");
        }
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0 || view instanceof EditText) {
                out.append("  ").append(idName(view)).append(": ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof android.widget.ImageView && view.hasOnClickListeners() && view.getId() > 0) {
            out.append("  ").append(idName(view)).append(": (image)\n");
        } else if (view instanceof android.widget.ImageView && view.isClickable() && view.getContentDescription() != null) {
            out.append("  ").append(idName(view)).append(": (button) ").append(view.getContentDescription()).append('\n');
        } else if (view.hasOnClickListeners() && view.getId() <= 0 && !view.getClass().getName().startsWith("android.")) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": (overlay, tap it by this name)\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() <= 0) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /**
     * Finds a shown view by its id name (or, without an id, its class name), else by its text, else
     * by its content description (a wordless button: the Up arrow, the overflow menu's), in
     * the window in front first; {@code name[n]} is the n-th of several such views, in layout order.
     */
    public View find(String what) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)\\[(\\d+)\\]").matcher(what);
        List<View> roots = roots();
        java.util.Collections.reverse(roots);
        for (int by = 0; by < 3; by++) { // by id (or class), by text, by content description
            List<View> all = new ArrayList<>();
            for (View root : roots) {
                if (nth.matches()) {
                    all(root, nth.group(1), by, all);
                    continue;
                }
                View found = find(root, what, by);
                if (found != null) {
                    return found;
                }
            }
            int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 0;
            if (n > 0 && n <= all.size()) {
                return all.get(n - 1);
            }
        }
        return null;
    }

    /** Adds each shown view the name matches, in layout order. */
    private void all(View view, String what, int by, List<View> all) {
        if (!onScreen(view)) {
            return;
        }
        if (matches(view, what, by)) {
            all.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), what, by, all);
            }
        }
    }

    private static boolean matches(View view, String what, int by) {
        return by == 2 ? view.getContentDescription() != null && what.contentEquals(view.getContentDescription()) // a wordless button
                : by == 1 ? view instanceof TextView && what.equals(((TextView) view).getText().toString())
                : what.equals(idName(view)) || (view.getId() <= 0 && what.equals(view.getClass().getSimpleName()));
    }

    private View find(View view, String what, int by) {
        if (!onScreen(view)) {
            return null;
        }
        if (matches(view, what, by)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), what, by);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown and in sight, or in a scroll view in sight, to which a finger scrolls first. */
    private static boolean onScreen(View view) {
        if (!view.isShown() || view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view.isShown();
        }
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.ScrollView) {
                return view.getHeight() > 0 && onScreen((View) p);
            }
        }
        return false;
    }

    /**
     * Taps a view as a finger does: a touch down and up at its centre, sent to its window, so
     * whatever lies on top there (an overlay, the open menu's edge) gets it.
     */
    public boolean tap(String what) {
        return touch(what, 50);
    }

    /** A finger held on the view for a second: a long press (a list row's long click). */
    public boolean hold(String what) {
        return touch(what, 1000);
    }

    private boolean touch(String what, long ms) {
        View view = find(what);
        return view != null && press(view, what, ms);
    }

    /** Taps a view found on the screen (one of several with the same text, say). */
    public boolean tap(View view, String what) {
        return press(view, what, 50);
    }

    private boolean press(View view, String what, long ms) {
        Dialog dialog = frontDialog();
        if (dialog != null && dialog.isShowing() && view.getRootView() != dialog.getWindow().getDecorView()) {
            System.out.println("(a dialog is in front of " + what + ")");
            return true;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(seen) || !seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
            // its centre out of sight: scrolled into sight first
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            view.getLocationInWindow(at);
        }
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        List<View> roots = roots();
        for (View top : added()) {
            // a window in front that takes every touch, even one outside it (a focusable popup, which closes on that)
            int flags = ((android.view.WindowManager.LayoutParams) top.getLayoutParams()).flags;
            if (roots.indexOf(top) > roots.indexOf(window) && (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                window = top;
            }
        }
        if (window != view.getRootView()) { // the finger's point in that window
            android.graphics.Rect from = placed(view.getRootView()), to = placed(window);
            x += from.left - to.left;
            y += from.top - to.top;
        }
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + ms, android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        if (ms > 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list row or a pressed button clicks once the tap timeouts have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        frame();
        settle();
        return true;
    }

    /**
     * Drags a finger from the centre of the view by dx, dy pixels (a pull, a swipe or a scroll),
     * then lets the fling and animations run out.
     */
    public boolean swipe(String what, int dx, int dy) {
        View view = find(what);
        if (view == null) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long start = android.os.SystemClock.uptimeMillis();
        int steps = 10;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i > steps ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float f = Math.min(i, steps) / (float) steps;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(start, start + i * 20L, action,
                    x + dx * f, y + dy * f, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
        }
        settle();
        return true;
    }

    public boolean type(String what, String text) {
        View view = find(what);
        if (!(view instanceof EditText)) {
            return false;
        }
        focus(view);
        ((EditText) view).setText(text);
        settle();
        return true;
    }

    /** Gives the view the focus, which the activity then reports as its current focus. */
    private void focus(View view) {
        if (view.requestFocus() && current() != null) {
            shadowOf(current()).setCurrentFocus(view);
        }
    }

    /** The enter key pressed and released on a shown view (a text field's search). */
    public boolean enter(String what) {
        View view = find(what);
        if (view == null) {
            return false;
        }
        focus(view);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        return true;
    }

    /** The device's GPS fix, which the location stand-in reports. */
    public void place(double latitude, double longitude) {
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
    }

    /** A finger's swipe from right to left across a view, as to a pager's next page. */
    public boolean swipe(String what) {
        View view = find(what);
        if (view == null) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() * 0.8f;
        float to = at[0] + view.getWidth() * 0.1f;
        View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 20; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 20 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now + i * 10, action,
                    from + (to - from) * i / 20, y, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        // The page settles into place (a pager takes up to 600 ms), frame by frame as it is drawn.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
        }
        settle();
        return true;
    }

    /**
     * The back key, as the device sends it to the window in front that takes the focus: a focusable
     * popup (which closes on it), else the dialog in front, else the activity.
     */
    public void back() {
        View front = null;
        for (View root : roots()) {
            if ((((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                front = root;
            }
        }
        if (front != null) {
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Draws the screen (and the dialogs and added windows over it) into a PNG file. */
    public void shot(String file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        for (View top : added()) { // a popup (the overflow menu), a floating button
            android.graphics.Rect at = placed(top);
            canvas.save();
            canvas.translate(at.left, at.top);
            top.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
