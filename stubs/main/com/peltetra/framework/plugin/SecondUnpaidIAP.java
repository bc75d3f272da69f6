package com.peltetra.framework.plugin;

import android.content.Context;

/**
 * Stand-in (README, stubs/): a second plugin of the same kind, for the configurations with several
 * plugins of one kind (stubs/variants).
 */
public class SecondUnpaidIAP extends UnpaidIAP {
    public SecondUnpaidIAP(Context context) {
        super(context);
    }
}
