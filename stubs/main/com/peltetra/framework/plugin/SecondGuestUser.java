package com.peltetra.framework.plugin;

import android.content.Context;

/**
 * Stand-in (README, stubs/): a second plugin of the same kind, for the configurations with several
 * plugins of one kind (stubs/variants).
 */
public class SecondGuestUser extends GuestUser {
    public SecondGuestUser(Context context) {
        super(context);
    }
}
