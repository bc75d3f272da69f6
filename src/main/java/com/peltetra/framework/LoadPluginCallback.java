package com.peltetra.framework;

/**
 * Single hook called once plugin loading has ended.
 */
public interface LoadPluginCallback {
    public void loadEnd();
}
