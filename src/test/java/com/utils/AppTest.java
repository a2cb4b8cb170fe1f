/*
 * Robolectric tests, run on the app that GameTest starts. They check the splash hand-off, the
 * settings U8Util reads, the user agreement dialog and the forwarding of activity events. splash,
 * game, gameController, channel(), idle() and exits() come from GameTest. channel() is used as the
 * list of lines the channel recorded.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.u8.sdk.U8Application;
import com.u8.sdk.view.U8ProtocolDialog;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class AppTest extends GameTest {

    @Test
    public void startShowsWhiteSplashThenGameWithSettingsAndHelperReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof U8Application);
        // The first child of the splash content view must have a plain white ColorDrawable
        // background; any other drawable type makes the cast throw.
        View splashView = splash.findViewById(android.R.id.content);
        View content = ((android.view.ViewGroup) splashView).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
        assertTrue(splash.isFinishing());
        assertEquals(AppActivity.class.getName(), game.getComponentName().getClassName());
        assertEquals("u8appkey", U8Util.getAppKey());
        // The toast is checked only after idle(), so Helper.toast may post it rather than show it
        // at once.
        Helper.toast("ready");
        idle();
        assertEquals("ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementDialogShowsBothLinksAgreeClosesRefuseEndsTheGame() {
        final boolean[] agreed = {false};
        // Both links must appear as URLSpans in the content text, agreement first and privacy
        // second.
        U8ProtocolDialog.showDialog(game, "https://u8.example/agreement", "https://u8.example/privacy",
                () -> agreed[0] = true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(id("u8_protocol_content"));
        Spanned content = (Spanned) text.getText();
        URLSpan[] links = content.getSpans(0, content.length(), URLSpan.class);
        assertEquals(Arrays.asList("https://u8.example/agreement", "https://u8.example/privacy"),
                Arrays.asList(links[0].getURL(), links[1].getURL()));
        dialog.findViewById(id("u8_protocol_ok")).performClick();
        assertTrue(agreed[0]);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        // This listener would reset agreed to false. agreed staying true after the cancel click
        // shows that refusing never calls the listener, while the same click is expected to count
        // as an exit and finish the game.
        U8ProtocolDialog.showDialog(game, "a", "b", () -> agreed[0] = false);
        final AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exits(() -> second.findViewById(id("u8_protocol_cancel")).performClick()));
        assertFalse(second.isShowing());
        assertTrue(game.isFinishing());
        assertTrue(agreed[0]);
    }

    private int id(String name) {
        // Resources.getIdentifier returns 0 for an unknown name, so a renamed view id makes
        // findViewById return null in the tests above.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    @Test
    public void appAndChannelFactsComeFromTheSettings() {
        assertEquals(1, U8Util.getAppID());
        assertEquals(1, U8Util.getChannelId());
        assertFalse(U8Util.isOfficial());
        assertEquals("1.0.0", U8Util.version());
        // isInited must be false before initChannel, and both flags must be true after it.
        assertFalse(U8Util.isInited());
        initChannel();
        assertTrue(U8Util.isInited());
        assertTrue(U8Util.isInitOk());
    }

    @Test
    public void activityEventsReachTheChannel() {
        initChannel();
        game.startActivityForResult(new Intent("pick"), 7);
        shadowOf(game).receiveResult(new Intent("pick"), 3, null);
        gameController.newIntent(new Intent("again")).pause().stop().restart().resume().destroy();
        // Events are taken from the activity result line onward (request 7, result 3), so events
        // from earlier startup do not matter.
        List<String> events = channel().subList(channel().indexOf("onActivityResult requestCode:7 resultCode:3"),
                channel().size());
        assertTrue(events.get(1).startsWith("onNewIntent Intent { act=again"));
        // onStart falls between onRestart and onResume because a restarted activity is started
        // again; each step must reach the channel once, in this order.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy"),
                events.subList(2, events.size()));
    }
}
