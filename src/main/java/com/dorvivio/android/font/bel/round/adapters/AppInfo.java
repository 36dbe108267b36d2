/*
 * Holds one entry from the other-apps feed (name, thumbnail URL and store URL), filled through its
 * setters and read by the grid adapter to draw a cell.
 */
package com.dorvivio.android.font.bel.round.adapters;

public class AppInfo {

    private String app_name;
    private String app_play_url;
    private String app_thumb_url;

    public String getAppName() {
        return this.app_name;
    }

    public void setAppName(String appname) {
        app_name = appname;
    }
    public String getAppPlayURL() {
        return this.app_play_url;

    }
    public void setAppPlayURL(String appplayurl) {
        app_play_url = appplayurl;
    }

    public String getAppThumbURL() {
        return  this.app_thumb_url;

    }

    public void setAppThumbURL(String appthumburl) {

        app_thumb_url = appthumburl;
    }


}
