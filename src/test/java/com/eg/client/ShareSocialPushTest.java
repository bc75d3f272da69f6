/*
 * Covers share, social and push calls: share through js and through rgShare, invite, my info and
 * friends with their listeners, the testClientFunction that runs them all, and the push token,
 * alias and tags. The listener results are read right after each call, so these tests expect the
 * listeners to be answered before the call returns.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetra.framework.controller.GetFriendsInfoListener;
import com.peltetra.framework.controller.GetMyInfoListener;
import com.peltetra.framework.controller.InviteListener;
import com.peltetra.framework.controller.ShareListener;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.controller.info.ShareInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareSocialPushTest extends AppTestBase {

    @Test
    public void shareAnswersPluginSuccessOrFailure() throws Exception {
        start();
        js("share", "{\"title\":\"Join\",\"desc\":\"my castle\",\"link\":\"http://127.0.0.1/c\"}");
        // The envelope's data is itself a JSON string, so it is parsed again; the share title
        // comes back as caption.
        JSONObject shared = envelope("shareCallback");
        assertEquals("0", shared.getString("code"));
        JSONObject content = new JSONObject(shared.getString("data"));
        assertEquals("Join", content.getString("caption"));
        assertEquals("http://127.0.0.1/c", content.getString("link"));
        // Sharing with only an imageurl answers code "17".
        js("share", "{\"imageurl\":\"x.png\"}");
        assertEquals("17", envelope("shareCallback").getString("code"));
    }

    @Test
    public void rgShareAnswersItsListenerAndRejectsMissingInfo() {
        start();
        List<String> results = new ArrayList<String>();
        ShareInfo info = new ShareInfo();
        info.setCaption("Join");
        // The same ShareInfo is reused after its caption is cleared, so the second call fails as
        // having nothing to share; a null info fails with its own message.
        RSDKPlatform.getInstance().rgShare(info, shareListener(results));
        info.setCaption("");
        RSDKPlatform.getInstance().rgShare(info, shareListener(results));
        RSDKPlatform.getInstance().rgShare(null, shareListener(results));
        // Only the "success" prefix is compared, since the rest of the message is not fixed here.
        assertEquals("success", results.get(0).substring(0, 7));
        assertEquals("fail nothing to share", results.get(1));
        assertEquals("fail info cannot be null", results.get(2));
    }

    @Test
    public void testClientFunctionAnswersAndRunsSocialCalls() throws Exception {
        start();
        js("testClientFunction", null);
        assertEquals("testClientFunctionReturnData", reply("testClientFunctionCallback"));
        // Each social call made by testClientFunction logs its result under its own tag, and a
        // test error goes to analytics as "logError 101 testLogError".
        assertTrue(logged("TEST-share", "SUCCESS"));
        assertTrue(logged("TEST-invite", "hello friend"));
        assertTrue(logged("TEST-getFriendsInfo", "[]"));
        assertTrue(logged("TEST-getMyInfo", "\"picture\":\"icon\""));
        assertTrue(logged("LogAnalytics", "logError 101 testLogError"));
    }

    @Test
    public void socialCallsAnswerTheirListeners() throws Exception {
        start();
        final List<String> results = new ArrayList<String>();
        RSDKPlatform platform = RSDKPlatform.getInstance();
        platform.invite("come", new InviteListener() {
            public void onInviteSuccess(String s) {
                results.add("invite " + s);
            }

            public void onInviteFail(String s) {
                results.add("invite failed " + s);
            }
        });
        platform.getMyInfo(new GetMyInfoListener() {
            public void onGetMyInfoSuccess(String s) {
                results.add(s);
            }

            public void onGetMyInfoFail(String s) {
                results.add("my info failed " + s);
            }
        });
        platform.getFriendsInfo(new GetFriendsInfoListener() {
            public void onGetFriendsInfoSuccess(String s) {
                results.add("friends " + s);
            }

            public void onGetFriendsInfoFail(String s) {
                results.add("friends failed " + s);
            }
        });
        assertEquals("invite {\"message\":\"come\"}", results.get(0));
        JSONObject me = new JSONObject(results.get(1));
        assertEquals("icon", me.getString("picture"));
        assertEquals("friends []", results.get(2));
    }

    @Test
    public void pushGivesTokenAndKeepsAliasAndTags() throws Exception {
        start();
        js("startPush", null);
        String token = reply("startPushCallback");
        // The push token must be 36 characters long.
        assertEquals(36, token.length());
        js("setPushAlias", "hero");
        js("setPushTags", "[\"vip\",\"eu\"]");
        assertTrue(logged("LocalPush", "aliases [hero] started true"));
        assertTrue(logged("LocalPush", "tags [vip, eu] started true"));
        // Deleting tag vip leaves [eu], and deleting alias hero leaves the alias list empty.
        RSDKPlatform.getInstance().delTags(new ArrayList<String>(Arrays.asList("vip")));
        RSDKPlatform.getInstance().delAlias("hero");
        RSDKPlatform.getInstance().closePush();
        assertTrue(logged("LocalPush", "tags [eu]"));
        assertTrue(logged("LocalPush", "aliases []"));
        assertTrue(logged("LocalPush", "closePush"));
    }

    /**
     * Records share results in call order, tagged "success " or "fail ".
     */
    private static ShareListener shareListener(final List<String> results) {
        return new ShareListener() {
            public void onShareSuccess(String s) {
                results.add("success " + s);
            }

            public void onShareFail(String s) {
                results.add("fail " + s);
            }
        };
    }
}
