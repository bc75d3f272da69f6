/*
 * Stand-in for a push plugin (README, stubs/): the push service is not rebuilt. It gives this
 * install a token (answered with code 1) and keeps the alias and tags it is given.
 */
package com.peltetra.framework.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.peltetra.framework.InterfacePush;
import com.peltetra.framework.java.RSDKPush;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The token is kept in the "local_push" preferences, so later startPush calls reuse it. Aliases
 * and tags stay only in memory, without duplicates, and closePush does not clear them.
 */
public class LocalPush extends StandInPlugin implements InterfacePush {
    private final Set<String> mAliases = new LinkedHashSet<String>();
    private final Set<String> mTags = new LinkedHashSet<String>();
    private boolean mStarted;

    public LocalPush(Context context) {
        super(context);
    }

    @Override
    public void startPush() {
        SharedPreferences sp = mContext.getSharedPreferences("local_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            sp.edit().putString("token", token).commit();
        }
        mStarted = true;
        RSDKPush.onCallBack(1, token);
    }

    @Override
    public void closePush() {
        mStarted = false;
        Log.i(TAG, "closePush");
    }

    @Override
    public void setAlias(String alias) {
        mAliases.add(alias);
        Log.i(TAG, "aliases " + mAliases + " started " + mStarted);
    }

    @Override
    public void delAlias(String alias) {
        mAliases.remove(alias);
        Log.i(TAG, "aliases " + mAliases);
    }

    @Override
    public void setTags(ArrayList<String> tags) {
        mTags.addAll(tags);
        Log.i(TAG, "tags " + mTags + " started " + mStarted);
    }

    @Override
    public void delTags(ArrayList<String> tags) {
        mTags.removeAll(tags);
        Log.i(TAG, "tags " + mTags);
    }
}
