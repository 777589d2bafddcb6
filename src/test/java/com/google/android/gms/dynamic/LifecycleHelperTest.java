/*
 * Checks how lifecycle calls made on a reach a proxy LifecycleDelegate that the test hands over
 * later, and what view stands in before then. The calls go through a subclass that only keeps its
 * f callback. The proxy logs every call, so one list comparison checks both the order and the
 * saved state each call carried. queueAllSteps makes the five creation-side calls, and ALL_STEPS
 * is the log they should leave. JUnit builds a new instance per test, so the activity, log and
 * helper start fresh.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHelperTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final LayoutInflater inflater = LayoutInflater.from(activity);
    private View delegateView;
    /** Each delegate call, by name and with the saved state it was given. */
    private final List<String> calls = new ArrayList<>();
    /**
     * Logs the method name plus, when the last argument is a Bundle, a colon and its keys:
     * onCreate(state("created")) logs onCreate:created, and onStart logs onStart. args is null for
     * calls with no arguments. Only onCreateView returns anything: a new View, kept in
     * delegateView for the frame checks.
     */
    private final LifecycleDelegate delegate = (LifecycleDelegate) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {LifecycleDelegate.class}, (proxy, method, args) -> {
                Object last = args == null ? null : args[args.length - 1];
                calls.add(method.getName() + (last instanceof Bundle ? ":" + String.join(",", ((Bundle) last).keySet()) : ""));
                return method.getName().equals("onCreateView") ? delegateView = new View(activity) : null;
            });

    /** A caller's subclass: it keeps the callback, and the test hands the delegate to it later. */
    private static class Helper extends a<LifecycleDelegate> {
        f<LifecycleDelegate> callback;

        @Override
        protected void a(f<LifecycleDelegate> callback) {
            this.callback = callback;
        }
    }

    private final Helper helper = new Helper();
    /** The delegate calls that queueAllSteps makes, in order, with their saved state. */
    private static final List<String> ALL_STEPS =
            List.of("onInflate:inflated", "onCreate:created", "onCreateView:viewed", "onStart", "onResume");

    /**
     * A bundle whose single key, and that key's value, is the given name.
     */
    private static Bundle state(String key) {
        Bundle bundle = new Bundle();
        bundle.putString(key, key);
        return bundle;
    }

    private FrameLayout queueAllSteps(Helper helper) {
        // attrs is an empty bundle; only the last bundle, the saved state, shows in the log.
        helper.onInflate(activity, new Bundle(), state("inflated"));
        helper.onCreate(state("created"));
        FrameLayout frame = (FrameLayout) helper.onCreateView(inflater, null, state("viewed"));
        helper.onStart();
        helper.onResume();
        return frame;
    }

    @Test
    public void queuedCallsReplayInOrderThenGoStraightToTheDelegate() {
        FrameLayout frame = queueAllSteps(helper);
        // Nothing reaches the delegate before it is handed over.
        assertTrue(calls.isEmpty());
        helper.callback.a(delegate);
        assertEquals(ALL_STEPS, calls);
        assertSame(delegate, helper.gC());
        // The frame built before the handover now holds only the delegate's view.
        assertEquals(1, frame.getChildCount());
        assertSame(delegateView, frame.getChildAt(0));
        helper.onPause();
        helper.onLowMemory();
        // Entries 5 and 6 come after the five replayed ones, so later calls go straight through.
        assertEquals(List.of("onPause", "onLowMemory"), calls.subList(5, 7));
    }

    @Test
    public void stepsBeforeCreationDropQueuedOnesAndSavedStateIsMerged() {
        Bundle created = state("created");
        helper.onCreate(created);
        helper.onCreateView(inflater, null, state("viewed"));
        Bundle out = new Bundle();
        helper.onSaveInstanceState(out);
        // The saved state is expected to hold both bundles' keys, while the bundle passed to
        // onCreate stays unchanged.
        assertEquals(Set.of("created", "viewed"), out.keySet());
        assertEquals(Set.of("created"), created.keySet());

        List<Consumer<Helper>> steps = List.of(a::onPause, a::onStop, a::onDestroyView, a::onDestroy);
        // Each pass queues all five steps on a fresh helper, then runs one teardown step; kept is
        // how many queued steps should survive. For example, kept 4 runs onPause and expects
        // onInflate through onStart, while kept 1 runs onDestroy and leaves only onInflate. The
        // onLowMemory before handover must leave no entry.
        for (int kept = 4; kept > 0; kept--) {
            Helper cancelled = new Helper();
            queueAllSteps(cancelled);
            steps.get(4 - kept).accept(cancelled);
            cancelled.onLowMemory();
            // Clears entries from earlier passes so that the comparison sees only this replay.
            calls.clear();
            cancelled.callback.a(delegate);
            assertEquals(ALL_STEPS.subList(0, kept), calls);
        }
    }

    @Test
    public void viewBeforeCreationShowsPlayServicesStatusAndItsFix() {
        // Robolectric has no Play services package installed by default, so the column here is
        // expected to hold a message and a fix button.
        FrameLayout frame = (FrameLayout) helper.onCreateView(inflater, null, null);
        ViewGroup column = (ViewGroup) frame.getChildAt(0);
        assertTrue(column.getChildAt(0) instanceof TextView);
        Button fix = (Button) column.getChildAt(1);
        fix.performClick();
        // The button starts the stub's intent, which is the store page of Play services.
        assertEquals("market://details?id=com.google.android.gms", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        // A new helper is used because the first one's view already exists; with the package
        // installed, the stub gives no button label, which leaves only the text.
        column = (ViewGroup) ((FrameLayout) new Helper().onCreateView(inflater, null, null)).getChildAt(0);
        assertEquals(1, column.getChildCount());

        helper.callback.a(delegate);
        assertEquals(1, frame.getChildCount());
        // Handing over the delegate later swaps the status column for the delegate's view in the
        // same frame.
        assertSame(delegateView, frame.getChildAt(0));
    }
}
