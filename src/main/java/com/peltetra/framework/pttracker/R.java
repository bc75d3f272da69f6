package com.peltetra.framework.pttracker;

public final class R {
}
