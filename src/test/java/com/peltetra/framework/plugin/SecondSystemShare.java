package com.peltetra.framework.plugin;

import android.content.Context;

/**
 * A second plugin of the same kind, for the test configurations (src/test/variants).
 */
public class SecondSystemShare extends SystemShare {
    public SecondSystemShare(Context context) {
        super(context);
    }
}
