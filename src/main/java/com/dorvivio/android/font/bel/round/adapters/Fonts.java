/*
 * Describes one font: a display name, a TTF file name under assets/fonts/ that FontsArrayAdapter
 * loads, a region and a resource path. toString returns the name.
 */
package com.dorvivio.android.font.bel.round.adapters;

public class Fonts {
    public String name;
    public String fontTTF;
    public String region;
    public String resourceId;

    public Fonts() {

    }

    public Fonts(String name, String ttf, String region, String resourceFilePath) {
        this.name = name;
        this.fontTTF = ttf;
        this.region = region;
        this.resourceId = resourceFilePath;
    }

    public String getName() {
        return this.name;
    }

    public String getTTF() {
        return this.fontTTF;
    }

    @Override
    public String toString() {
        return name;
    }
}
