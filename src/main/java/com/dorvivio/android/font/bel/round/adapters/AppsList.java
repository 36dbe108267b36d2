package com.dorvivio.android.font.bel.round.adapters;

import java.util.ArrayList;
import java.util.List;

/**
 * The parsed other-apps entries in feed order. getRows gives one row per entry, its name, in the
 * same order, so an index means the same entry in both.
 */
public class AppsList {
    private final List<AppInfo> items = new ArrayList<>();

    public void addItem(AppInfo item) {
        items.add(item);
    }

    public AppInfo getItem(int position) {
        return items.get(position);
    }

    public List<String> getRows() {
        List<String> rows = new ArrayList<>();
        for (AppInfo item : items) {
            rows.add(item.getAppName());
        }
        return rows;
    }
}
