/*
 * Stand-in for the game's own servers (README, stubs/): the game URL service (GetGameUrl) and the
 * cross-zone area lookup (CrossZoneGetCommonSupAppIdUrl), each answering from its settings.
 */
package com.eg.client.host;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer extends StandInServer {
    /**
     * The port the manifest's URLs name.
     */
    public static final int PORT = 18091;

    /**
     * What the game URL service answers; null answers 404.
     */
    public volatile String gameUrl = "http://127.0.0.1:" + PORT + "/game/demo_v2/index.html?os=android";

    /**
     * Country code to {area, common sub app id}; other countries get the "" entry.
     */
    public final Map<String, String[]> areas = new HashMap<String, String[]>();

    public GameServer() throws IOException {
        super("game server", PORT);
        areas.put("US", new String[]{"america", "20002"});
        areas.put("", new String[]{"global", "20001"});
    }

    @Override
    protected String answer(String path, Map<String, String> params) {
        if ("/gameurl".equals(path)) {
            return gameUrl;
        }
        if (!"/area".equals(path)) {
            return null;
        }
        String[] area = areas.get(params.get("countryCode"));
        if (area == null) {
            area = areas.get("");
        }
        try {
            return new JSONObject().put("area", area[0]).put("common_subappid", area[1]).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
