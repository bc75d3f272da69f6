/*
 * Each showPopupWindow call builds a fresh list view, adapter and popup from its arguments. The
 * singleton keeps no state between calls, and the click handler uses only the final lists captured
 * from that call. Row position is the link between what the user sees and which plugin runs.
 */
package com.peltetra.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peltetra.Util.ResourcesUtil;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.java.RSDKShare;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The share chooser: a popup at the bottom of the screen listing the share plugins by their show
 * names. A pick closes it, makes that plugin the current share plugin and shares through it.
 */
public class MulSharePopupWindowLayout {
    private static MulSharePopupWindowLayout sInstance;

    public static synchronized MulSharePopupWindowLayout getInstance() {
        if (sInstance == null) {
            sInstance = new MulSharePopupWindowLayout();
        }
        return sInstance;
    }

    /**
     * Precondition: each config map must hold showName for the row text and pluginId for the pick.
     * The list must not be null, because it is iterated directly.
     */
    public void showPopupWindow(Activity activity, final List<Map<String, String>> shareConfList, final Map<String, String> shareParams) {
        ListView listView = (ListView) activity.getLayoutInflater().inflate(ResourcesUtil.getLayoutId(activity, "rsdk_share_popup"), null);
        List<String> names = new ArrayList<String>();
        for (Map<String, String> conf : shareConfList) {
            names.add(conf.get("showName"));
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        // Passing true makes the popup focusable, so it takes touch and key input ahead of the
        // activity while shown.
        final PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, so it is already gone while the share runs.
                popupWindow.dismiss();
                // The position indexes shareConfList directly. This holds because names were built
                // in the same order, one per config.
                String pluginId = shareConfList.get(position).get("pluginId");
                // Set before share, so the chosen plugin is already current while share runs.
                RSDKPlatform.getInstance().setCurrentSharePluginId(pluginId);
                RSDKShare.getInstance().share(pluginId, shareParams);
            }
        });
        // Anchored to the decor view at the bottom with no offset, which needs the activity's
        // window to be attached.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
