/*
 * Exercises the chooser screens that appear when two plugins of each kind are configured: a login
 * dialog with a list, a pay activity with a list, a selection dot and confirm and close buttons,
 * and a share popup list. Each test starts the app, makes a call through js, finds the chooser
 * that appeared and picks the second row. It then checks the callback envelope, the plugin state
 * or the server request that follows. The helpers id and drawable look up resource names in the
 * app package at run time, so the tests use whatever ids the build generated.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.java.RSDKIAP;
import com.peltetra.ui.RSDKIAPActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Runs on stubs/variants/multi: two plugins of each chooser kind, debug and toast mode on.
 */
public class ChoosersMultiTest extends AppTestBase {

    /**
     * Under Robolectric a ListView creates no child views until it is measured and laid out, so
     * forcing a 480x800 layout makes getChildAt return a row instead of null. The position is a
     * child index, which matches the adapter position only while every row fits in the layout.
     */
    private View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void loginChooserListsUserPluginsAndLogsInThePick() throws Exception {
        start();
        js("login", null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(id("dialog_rsdk_user_listView"));
        assertEquals(2, list.getCount());
        View first = row(list, 0);
        assertEquals("Guest", ((TextView) first.findViewById(id("item_listview_rsdk_user_des"))).getText().toString());
        assertEquals(drawable("rsdk_user_icon_guestuser"),
                shadowOf(((ImageView) first.findViewById(id("item_listview_rsdk_user_imageView"))).getDrawable()).getCreatedFromResId());
        // Picking row 1 chooses the second user plugin; the dialog must close and the login
        // callback must carry code "2".
        shadowOf(list).performItemClick(1);
        assertFalse(chooser.isShowing());
        assertEquals("2", envelope("loginCallback").getString("code"));
        // The user plugin answering getLoginInfo with a pid shows that the picked plugin is the
        // one that logged in.
        js("callCustomFunctionWithCallback", "{\"pluginType\":\"user\",\"funcName\":\"getLoginInfo\",\"funcParams\":\"\"}");
        assertTrue(new JSONObject(reply("callCustomFunctionWithCallback_getLoginInfoCallback")).has("pid"));
    }

    @Test
    public void payChooserPaysWithPickedPluginAndCloses() throws Exception {
        start();
        js("pay", PayTest.PRODUCT);
        // With several pay plugins, pay starts the chooser activity instead of paying, and
        // isPayUIShowing stays true while it is pending.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RSDKIAPActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(RSDKStatus.isPayUIShowing);
        // The started intent is only recorded, so the test builds the activity from it itself;
        // setup drives it through create, start and resume.
        ActivityController<RSDKIAPActivity> chooser = Robolectric.buildActivity(RSDKIAPActivity.class, intent).setup();
        ListView list = chooser.get().findViewById(id("paymentLv"));
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("Second store", ((TextView) second.findViewById(id("showName"))).getText().toString());
        // The first row starts selected with the green dot and the others gray; clicking a row
        // moves the green dot to it.
        assertEquals(drawable("rsdk_pay_dot_green"), dot(first));
        assertEquals(drawable("rsdk_pay_dot_gray"), dot(second));
        shadowOf(list).performItemClick(1);
        assertEquals(drawable("rsdk_pay_dot_gray"), dot(first));
        assertEquals(drawable("rsdk_pay_dot_green"), dot(second));
        chooser.get().findViewById(id("paymentBtn")).performClick();
        assertTrue(chooser.get().isFinishing());
        // Tearing the activity down is what clears isPayUIShowing, so the flag is checked only
        // after destroy.
        chooser.pause().stop().destroy();
        assertFalse(RSDKStatus.isPayUIShowing);
        assertEquals("-2", envelope("payCallback").getString("code"));
        // The order id is stored only under the picked plugin id 600102; the unpicked 600101
        // answers an empty string.
        assertEquals(serverGot("/payment", 1).get(0).get("order_id"), RSDKIAP.getInstance().getOrderId("600102"));
        assertEquals("", RSDKIAP.getInstance().getOrderId("600101"));
        // The wait spaces the second pay away from the first so it is not refused as too frequent,
        // and it shows the chooser again for the close-button case.
        pass(1500);
        js("pay", PayTest.PRODUCT);
        ActivityController<RSDKIAPActivity> closed = Robolectric.buildActivity(RSDKIAPActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        closed.get().findViewById(id("paymentClose")).performClick();
        assertTrue(closed.get().isFinishing());
    }

    @Test
    public void debugModeStopsBadProductWithToastAndSendsDebugLogs() throws Exception {
        start();
        // Replacing the price "6" with "six" makes the product check fail, so no chooser activity
        // starts and a toast shows the error instead.
        js("pay", PayTest.PRODUCT.replace("\"price\":\"6\"", "\"price\":\"six\""));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("支付失败，参数错误：price格式不正确", ShadowToast.getTextOfLatestToast());
        // The debug logs reach the server asynchronously, so waitFor polls; the |= flags let the
        // two entries arrive in any order among other logs.
        waitFor("debug logs of init and the product check", () -> {
            boolean init = false;
            boolean check = false;
            for (Map<String, String> log : sdkServer.requests("/debuglog")) {
                init |= "init".equals(log.get("name"));
                check |= "checkProductInfo".equals(log.get("name")) && "支付失败，参数错误：price格式不正确".equals(log.get("description"));
            }
            return init && check;
        });
        assertFalse(replied("payCallback"));
    }

    @Test
    public void shareChooserSharesWithPickedPlugin() throws Exception {
        start();
        js("share", "{\"title\":\"Join\",\"link\":\"http://127.0.0.1/c\"}");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content view is the list itself, and each row is a plain TextView.
        ListView list = (ListView) popup.getContentView();
        assertEquals("Second share", ((TextView) row(list, 1)).getText().toString());
        shadowOf(list).performItemClick(1);
        assertFalse(popup.isShowing());
        assertEquals("0", envelope("shareCallback").getString("code"));
        assertNotEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private int drawable(String name) {
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    /**
     * Being static, this helper cannot use app, so it resolves the id through the row's own
     * resources with the package name written out. The resource the dot background was created
     * from tells green from gray.
     */
    private static int dot(View row) {
        return shadowOf(row.findViewById(row.getResources().getIdentifier("paymentDot", "id", "com.eg.client")).getBackground())
                .getCreatedFromResId();
    }
}
