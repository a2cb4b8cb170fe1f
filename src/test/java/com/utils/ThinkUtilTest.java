/*
 * Tests ThinkUtil, the script-facing wrapper, against the stub analytics client, which logs each
 * accepted event as one JSON line at INFO level. events() parses those lines back in order and
 * last() takes the newest. The tests cover calls made before init, how the account and super
 * properties shape a track event, the user-property event types, and events dropped while tracking
 * is off or opted out.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ThinkUtilTest extends GameTest {

    /** The events the analytics client accepted, in order. */
    private static List<JSONObject> events() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThinkingAnalyticsSDK")) {
            // Only INFO lines are events. The stub's debug and error lines are not JSON and would
            // fail to parse.
            if (item.type == Log.INFO) {
                events.add(new JSONObject(item.msg));
            }
        }
        return events;
    }

    private static JSONObject last() throws Exception {
        List<JSONObject> events = events();
        // Throws IndexOutOfBoundsException when no event was logged.
        return events.get(events.size() - 1);
    }

    private static void init() {
        ThinkUtil.init("ta-app", "https://collect.example", "onThink");
        // The script callback is posted to the main looper, so it only reaches the script log
        // after this idle.
        idle();
    }

    @Test
    public void callsBeforeInitDoNothingAndInitCallsTheScriptBack() throws Exception {
        ThinkUtil.login("early");
        ThinkUtil.track("early", "{}");
        ThinkUtil.enableTrackLog(true);
        ThinkUtil.userDelete();
        // Before init no line of any level appears under the tag, not even the debug output
        // switched on above.
        assertTrue(ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").isEmpty());
        init();
        // The callback takes no arguments, so it is evaluated with empty parentheses.
        assertEquals(Collections.singletonList("onThink()"), scripts());
        ThinkUtil.track("level_up", "{}");
        // The login made before init was dropped, so the event carries no account.
        assertFalse(last().has("#account_id"));
    }

    @Test
    public void trackCarriesTheAccountAndSuperPropertiesAndDropsInvalidJson() throws Exception {
        init();
        ThinkUtil.login("acc-1");
        ThinkUtil.setSuperProperties("{\"a\":1,\"b\":2}");
        ThinkUtil.track("level_up", "{\"b\":3,\"c\":4}");
        JSONObject event = last();
        assertEquals("track", event.getString("#type"));
        assertEquals("level_up", event.getString("#event_name"));
        assertEquals("acc-1", event.getString("#account_id"));
        // The super properties {a:1, b:2} are overlaid by the call's {b:3, c:4}, so b takes the
        // call's 3 and the result is {a:1, b:3, c:4}.
        assertEquals("{\"a\":1,\"b\":3,\"c\":4}", event.getJSONObject("properties").toString());

        ThinkUtil.unsetSuperProperty("a");
        ThinkUtil.track("e", "{}");
        // Only b=2 remains of the super properties once a is unset.
        assertEquals("{\"b\":2}", last().getJSONObject("properties").toString());
        ThinkUtil.clearSuperProperties();
        ThinkUtil.track("e", "{}");
        assertEquals("{}", last().getJSONObject("properties").toString());
        ThinkUtil.setSuperProperties("not json");
        ThinkUtil.track("e", "not json");
        ThinkUtil.userSet("{bad");
        // Three events: level_up and the two "e" tracks. The invalid JSON neither changed the
        // super properties nor logged a track or user_set.
        assertEquals(3, events().size());
    }

    @Test
    public void userPropertiesBecomeUserEvents() throws Exception {
        init();
        ThinkUtil.userSet("{\"name\":\"Hero\"}");
        ThinkUtil.userSetOnce("{\"first\":1}");
        ThinkUtil.userAdd("{\"gold\":5}");
        ThinkUtil.userAppend("{\"items\":[\"sword\"]}");
        ThinkUtil.userUnset("gold");
        ThinkUtil.userDelete();
        List<String> types = new ArrayList<>();
        for (JSONObject event : events()) {
            types.add(event.getString("#type"));
        }
        assertEquals(Arrays.asList("user_set", "user_setOnce", "user_add", "user_append", "user_unset", "user_del"), types);
        // Index 2 is the user_add event with gold 5, and index 4 is user_unset, which still names
        // the key gold.
        assertEquals(5, events().get(2).getJSONObject("properties").getInt("gold"));
        assertTrue(events().get(4).getJSONObject("properties").has("gold"));
    }

    @Test
    public void eventsAreDroppedWhileOffOrOptedOutAndResumeOnOptIn() throws Exception {
        init();
        ThinkUtil.enableTracking(false);
        ThinkUtil.track("off", "{}");
        ThinkUtil.enableTracking(true);
        ThinkUtil.track("on", "{}");
        ThinkUtil.optOutTracking();
        ThinkUtil.track("out", "{}");
        ThinkUtil.optInTracking();
        ThinkUtil.track("in", "{}");
        ThinkUtil.optOutTrackingAndDeleteUser();
        ThinkUtil.track("deleted", "{}");
        ThinkUtil.optInTracking();
        ThinkUtil.enableTrackLog(true);
        ThinkUtil.enableAutoTrack();
        List<String> names = new ArrayList<>();
        for (JSONObject event : events()) {
            names.add(event.optString("#event_name", event.getString("#type")));
        }
        // off is dropped while tracking is disabled, on is kept, out is dropped while opted out
        // and in is kept. The opt-out with delete logs user_del before opting out, so deleted is
        // dropped. After opting back in, auto track logs install, because the install flag is
        // fresh in this test, and then start. #type stands in where an event has no name.
        assertEquals(Arrays.asList("on", "in", "user_del", "ta_app_install", "ta_app_start"), names);
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("ThinkingAnalyticsSDK");
        // With track log on, every accepted event is followed by a debug line, so the last entry
        // is the debug line after ta_app_start.
        assertEquals(Log.DEBUG, lines.get(lines.size() - 1).type);
    }
}
