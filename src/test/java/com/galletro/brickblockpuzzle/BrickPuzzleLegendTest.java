/*
 * Drives the BrickPuzzleLegend activity under Robolectric by invoking its handlers by name through
 * AndroidNDKHelper. It then checks the views, the ad stubs, the store links and the sign-in and
 * leaderboard screens that follow. Each test gets a fresh activity from start(). call() blocks
 * process exit only while one handler runs, by installing a SecurityManager, so that handlers
 * which end the process can be tested without stopping the test JVM.
 */
package com.galletro.brickblockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class BrickPuzzleLegendTest {
    private ActivityController<BrickPuzzleLegend> controller;
    private BrickPuzzleLegend game;
    private ShadowActivity shadow;
    /**
     * A field rather than a local, because the anonymous SecurityManager has to assign it; null
     * means the handler never tried to exit.
     */
    private Integer exitStatus;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(BrickPuzzleLegend.class).setup();
        game = controller.get();
        shadow = shadowOf(game);
    }

    /** Calls a handler as the native game does; returns the status the process would have ended with. */
    private Integer call(String handler, String json) throws Exception {
        exitStatus = null;
        // The empty checkPermission lets every other permission check pass, including the one made
        // by setSecurityManager(null) in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit lands here before the process ends; throwing stops the exit, and
                // Method.invoke hands the exception back wrapped in InvocationTargetException.
                exitStatus = status;
                throw new SecurityException("exit");
            }
        });
        try {
            AndroidNDKHelper.RecieveCppMessage(handler, new JSONObject(json));
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Only the exception from a blocked exit is swallowed; any other failure inside the
            // handler still fails the test.
            if (exitStatus == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
        }
        return exitStatus;
    }

    /**
     * Relies on the layout that the first test checks: the engine view is content child 0, the
     * banner layer over it is child 1, and the AdView is the layer's first child.
     */
    private AdView banner() {
        ViewGroup content = game.findViewById(android.R.id.content);
        return (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void startShowsTheEngineViewWithTheBannerLayerOverIt() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        View layer = content.getChildAt(1);
        assertTrue(layer instanceof RelativeLayout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().height);
        int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        // One child shows that a load already ran during setup, since the AdView stub adds its
        // placeholder only in loadAd.
        assertEquals(1, banner().getChildCount());
        assertSame(game, BrickPuzzleLegend.getInstance());
    }

    @Test
    public void bannerLoadsShowsHidesAndFollowsTheActivity() throws Exception {
        call("hideAdBanner", "{}");
        assertEquals(View.INVISIBLE, banner().getVisibility());
        call("showAdBanner", "{}");
        assertEquals(View.VISIBLE, banner().getVisibility());
        call("hideAdBanner", "{}");
        // Emptying the banner first makes the count below prove that loadAdBanner loaded again,
        // and the visibility check shows that a load also undoes the earlier hide.
        banner().removeAllViews();
        call("loadAdBanner", "{}");
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(1, banner().getChildCount());
        // The stub's pause and resume only toggle enabled, so isEnabled tracks them.
        controller.pause();
        assertFalse(banner().isEnabled());
        controller.resume();
        assertTrue(banner().isEnabled());
        // Kept so that the check after destroy looks at this same AdView.
        AdView banner = banner();
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialShowsOnceOnlyWhenLoaded() throws Exception {
        call("showAdFullScreen", "{}");
        assertNull(shadow.getNextStartedActivity());
        call("loadAdFullScreen", "{}");
        call("showAdFullScreen", "{}");
        // The stub's show clears its loaded flag, so only the first show starts the ad screen;
        // getNextStartedActivity pops the queue, so the second read is null.
        call("showAdFullScreen", "{}");
        assertEquals("com.google.android.gms.ads.SHOW_INTERSTITIAL", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void checkMyGameEndsTheProcessUnlessTheIdIsThisPackage() throws Exception {
        // A null status means no exit was attempted; a missing IdCheckMyGame exits just like a
        // foreign id.
        assertNull(call("checkMyGame", "{\"IdCheckMyGame\":\"com.galletro.brickblockpuzzle\"}"));
        assertEquals(Integer.valueOf(0), call("checkMyGame", "{\"IdCheckMyGame\":\"com.other.game\"}"));
        assertEquals(Integer.valueOf(0), call("checkMyGame", "{}"));
    }

    @Test
    public void exitGameNowEndsTheProcessAndTheEmptyHandlersDoNothing() throws Exception {
        for (String handler : new String[] {"exitGame", "shareGooglePlus", "showLeaderboard"}) {
            assertNull(call(handler, "{}"));
        }
        assertNull(shadow.getNextStartedActivity());
        assertEquals(Integer.valueOf(0), call("exitGameNow", "{}"));
    }

    @Test
    public void rateAndMoreGameOpenStorePages() throws Exception {
        String own = game.getPackageName();
        // Each row holds the handler, its JSON and the store id expected; an empty or absent
        // IdMoreGame falls back to this package.
        String[][] calls = {{"rateGame", "{}", own}, {"moreGame", "{\"IdMoreGame\":\"com.other.game\"}", "com.other.game"},
                {"moreGame", "{\"IdMoreGame\":\"\"}", own}, {"moreGame", "{}", own}};
        for (String[] c : calls) {
            call(c[0], c[1]);
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=" + c[2], intent.getDataString());
        }
    }

    @Test
    public void highScoreGoesToTheLeaderboardAfterSignIn() throws Exception {
        call("submitHighScoreLeaderboard", "{\"key_heighScore\":\"30\"}");
        IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // receiveResult feeds the activity's onActivityResult; after a cancel, no leaderboard
        // screen may follow.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());

        call("submitHighScoreLeaderboard", "{\"key_heighScore\":\"40\"}");
        signIn = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertLeaderboardShows(40);

        call("submitHighScoreLeaderboard", "{\"key_heighScore\":\"70\"}");
        // Already signed in, so the board opens with no sign-in screen in between.
        assertLeaderboardShows(70);
        call("submitHighScoreLeaderboard", "{}");
        // Still 70 with no key_heighScore, because the Games stub replaces a stored best only with
        // a higher score.
        assertLeaderboardShows(70);
    }

    /**
     * Checks that the next activity started for a result is the board: code 5001, this game's
     * board id, and the score, with the -1 default failing on a missing extra.
     */
    private void assertLeaderboardShows(long score) {
        IntentForResult board = shadow.getNextStartedActivityForResult();
        assertEquals(5001, board.requestCode);
        assertEquals(game.getString(R.string.number_guesses_leaderboard), board.intent.getStringExtra("leaderboardId"));
        assertEquals(score, board.intent.getLongExtra("score", -1));
    }
}
