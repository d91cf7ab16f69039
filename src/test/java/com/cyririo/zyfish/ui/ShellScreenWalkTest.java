/*
 * Walks the app by simulated touches, starting at the splash screen and going through the main
 * screen's tabs, the drawer, the publish menu and the sign-in screen, all in one test method.
 * Every touch is a down and an up sent to a window root, followed by settle, which runs posted
 * main-thread work and drains AppRequests. At each stop unusableControls gathers the clickable
 * views and checks each one's size and bounds, then reads the touch-target chain that a real press
 * leaves in ViewGroup's private fields to find what the press reaches. Problems are collected in
 * one list, and a single assertion at the end reports them all.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Walks from the launcher by touch on a phone of 360 by 740 dp, drawn with native graphics: the
 * main screen's tabs, the drawer, the publish menu and the sign-in screen. On each screen every
 * shown control has a size, lies on the screen and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ShellScreenWalkTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, before any activity is built.
        TestServer.start();
    }

    @Test
    public void everyControlFromTheStartHasASizeAndIsReachedByATouch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The five-second idle lets the splash screen's delayed work run; if no activity was
        // started, next is null and the next line fails with a NullPointerException.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so whatever the splash screen put in it reaches the main
        // screen.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        settle();
        View decor = main.getWindow().getDecorView();
        // the first-run guide covers the screen until it is touched
        touch(decor, decor.getWidth() / 2, decor.getHeight() / 2);

        MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        List<String> faults = new ArrayList<String>();
        // Walking from the last tab down to tab 0 leaves the first tab selected for the drawer and
        // publish steps that follow.
        for (int tab = tabBar.getChildCount() - 1; tab >= 0; tab--) {
            touchCentre(tabBar.getChildAt(tab));
            assertEquals(tab, tabBar.getCurrentSelectedTab());
            faults.addAll(unusableControls(main.findViewById(R.id.content), "tab " + tab));
        }

        touchCentre(main.findViewById(R.id.avatar_iv));
        // The drawer slides in over many frames, so without drawing it would not yet count as
        // open.
        drawFrames(decor);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.slidingmenulayout);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.drawaer_left_ll)));
        faults.addAll(unusableControls(main.findViewById(R.id.drawaer_left_ll), "drawer"));
        // A point 10 px from the right edge lies beyond the open drawer panel, so the touch lands
        // on the area outside it and closes the drawer.
        touch(decor, decor.getWidth() - 10, decor.getHeight() / 2);
        drawFrames(decor);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.drawaer_left_ll)));

        touchCentre(main.findViewById(R.id.release_linearlayout));
        // The publish menu opens in a window of its own, not in the activity's decor view, so it
        // is looked up among the process's windows.
        View menu = newestWindow(main);
        faults.addAll(unusableControls(menu, "publish menu"));
        // The assertion below requires that the first control found, in depth-first order, starts
        // the sign-in screen.
        touchCentre(firstControl(menu));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        settle();
        faults.addAll(unusableControls(login.getWindow().getDecorView(), "sign-in"));

        assertTrue(faults.toString(), faults.isEmpty());
    }

    /**
     * Three rounds are used because the answer to one request can post more main-thread work,
     * which can send further requests.
     */
    private static void settle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AppRequests.drain();
        }
    }

    /** Draws the window frame by frame for a second, as the screen would, so that sliding views (the drawer) move. */
    private static void drawFrames(View root) {
        // The root must already be laid out, because a bitmap with zero width or height cannot be
        // created. Sixty frames of 16 ms each come to about 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            root.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static void touchCentre(View view) {
        int[] at = new int[2];
        // Window coordinates are used because touches are dispatched to the window's root view.
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    private static void touch(View root, int x, int y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which reads as a tap and not as a
        // long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The shown controls under root that have no size, lie off the window or that a touch at their centre misses. */
    private static List<String> unusableControls(View root, String where) throws Exception {
        List<View> controls = new ArrayList<View>();
        collectControls(root, controls);
        // A screen with no controls at all fails the test at once instead of being added to the
        // list.
        assertFalse(where + " shows no control", controls.isEmpty());
        View window = root.getRootView();
        List<String> faults = new ArrayList<String>();
        for (View control : controls) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            String name = where + ": " + name(control) + " at " + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight();
            // The size check runs first, so it also covers views inside scrolled or paged content.
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " has no size");
            } else if (inMovingContent(control)) {
                // Such views skip both the bounds check and the touch check.
                continue;
            } else if (at[0] < 0 || at[1] < 0
                    || at[0] + control.getWidth() > window.getWidth() || at[1] + control.getHeight() > window.getHeight()) {
                faults.add(name + " lies off the screen");
            } else {
                // A control at 20,100 of size 40x30 is pressed at 40,115.
                View reached = touchTarget(window, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
                // A press that lands on a child of the control, such as an icon inside a clickable
                // row, still counts as reaching it.
                if (reached != control && !isInside(reached, control)) {
                    faults.add(name + " is covered by " + name(reached));
                }
            }
        }
        return faults;
    }

    private static void collectControls(View view, List<View> controls) {
        // A hidden view's whole subtree is skipped. The tab bar is skipped because its tabs are
        // tested by the walk itself.
        if (!view.isShown() || view.getId() == R.id.navigateTabBar) {
            return;
        }
        // Views are added in pre-order, so a parent comes before its children; firstControl
        // depends on this.
        if (view.hasOnClickListeners()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectControls(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    private static View firstControl(View root) {
        List<View> controls = new ArrayList<View>();
        collectControls(root, controls);
        // Throws if root holds no clickable view.
        return controls.get(0);
    }

    /** Views in scrolled or paged content may lie beyond the window until the user moves them in. */
    private static boolean inMovingContent(View view) {
        // The walk stops at the window root, whose parent is not a View.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView
                    || parent instanceof RecyclerView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at this point, as the window hands it down, found by a real press. */
    private static View touchTarget(View window, int x, int y) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Only a down is sent. Each ViewGroup that handed this press to a child records that child
        // in mFirstTouchTarget.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        View target = window;
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        // The chain is followed until the view is not a group, or is a group that kept the press
        // itself; that view is the target.
        while (target instanceof ViewGroup && first.get(target) != null) {
            Object touchTarget = first.get(target);
            Field child = touchTarget.getClass().getDeclaredField("child");
            child.setAccessible(true);
            target = (View) child.get(touchTarget);
        }
        // The cancel ends the press without a click and clears the recorded targets, so the next
        // touch starts fresh.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        return target;
    }

    private static boolean isInside(View view, View ancestor) {
        // The search starts at the parent, so a view is never inside itself.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static View newestWindow(Activity activity) throws Exception {
        // WindowManagerGlobal keeps the root view of every window added in the process. The newest
        // window is taken to be the last entry in mViews.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        View newest = roots.get(roots.size() - 1);
        assertNotNull(newest);
        // This fails if no new window was opened after the activity's own window.
        assertTrue(newest != activity.getWindow().getDecorView());
        return newest;
    }

    private static String name(View view) {
        // The view's id resource name is used when it has an id; otherwise its class's simple name
        // is used.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
