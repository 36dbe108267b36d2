/*
 * Declares string keys for an app's thumb URL, play URL and name.
 */
package com.dorvivio.android.font.bel.round.utils;

public interface ServiceConstant {
    public String appThumbURL = "app_thumb_url";
    public String appPlayURL = "app_play_url";
    public String appName = "app_name";
}
