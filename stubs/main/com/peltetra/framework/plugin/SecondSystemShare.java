package com.peltetra.framework.plugin;

import android.content.Context;

/**
 * Stand-in (README, stubs/): a second plugin of the same kind, for the configurations with several
 * plugins of one kind (stubs/variants).
 */
public class SecondSystemShare extends SystemShare {
    public SecondSystemShare(Context context) {
        super(context);
    }
}
