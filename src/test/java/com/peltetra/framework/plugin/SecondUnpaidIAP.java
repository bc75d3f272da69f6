package com.peltetra.framework.plugin;

import android.content.Context;

/**
 * A second plugin of the same kind, for the test configurations (src/test/variants).
 */
public class SecondUnpaidIAP extends UnpaidIAP {
    public SecondUnpaidIAP(Context context) {
        super(context);
    }
}
