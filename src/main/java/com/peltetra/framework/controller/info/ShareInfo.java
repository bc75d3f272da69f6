/*
 * Mutable holder of share content: four strings that read null until set, plus an int handler
 * number.
 */
package com.peltetra.framework.controller.info;

/**
 * Content to share; callback is the game's own handler number, passed through to the plugin.
 */
public class ShareInfo {
    /**
     * As an int it reads 0 when never set, so nothing here can tell an unset value from a real 0.
     */
    private int callback;
    private String caption;
    private String description;
    private String link;
    private String pictureUrl;

    public int getCallback() {
        return callback;
    }

    public void setCallback(int callback) {
        this.callback = callback;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
