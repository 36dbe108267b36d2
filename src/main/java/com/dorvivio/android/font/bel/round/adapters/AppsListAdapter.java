/*
 * Adapts the other-apps grid. The base ArrayAdapter takes its item count from list.getRows(),
 * while each cell's content comes from list.getItem(position), so both must have the same length.
 * Each cell shows the app name and loads the thumbnail through Volley's shared image loader.
 */
package com.dorvivio.android.font.bel.round.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorvivio.android.font.bel.round.R;
import com.dorvivio.android.font.bel.round.utils.VolleySingleton;

public class AppsListAdapter extends ArrayAdapter<String> {

    /**
     * The context this adapter was built with. getView casts it to Activity.
     */
    private final Context context;
    private final AppsList list;

    public AppsListAdapter(Context context, AppsList list) {
        super(context, R.layout.other_apps_list_item, list.getRows());
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled cell is reused and only re-bound. A new one is inflated with attachToRoot
        // false, so the grid's layout params apply but the grid adds the view itself.
        if (view == null) {
            final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(R.layout.other_apps_list_item, parent, false);
        }
        final TextView textViewItem = (TextView) view.findViewById(R.id.grid_item_moviepost_textview);
        final NetworkImageView imageViewItem = (NetworkImageView) view.findViewById(R.id.grid_item_moviepost_imageview);
        final AppInfo item = list.getItem(position);
        textViewItem.setText(item.getAppName().toString());
        // A recycled cell gets the new position's URL, so NetworkImageView drops the previous
        // thumbnail request and loads this one.
        imageViewItem.setImageUrl(item.getAppThumbURL(), VolleySingleton.getInstance(context).getImageLoader());
        return view;
    }

}
