/*
 * Builds the font list from the asset folder each time the hosting activity is created, and turns
 * a row tap into a PreviewActivity start that carries that row's name and file. A failed asset
 * listing is logged and leaves the list empty rather than absent.
 */
package com.dorvivio.android.font.bel.round.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.dorvivio.android.font.bel.round.PreviewActivity;
import com.dorvivio.android.font.bel.round.R;
import com.dorvivio.android.font.bel.round.adapters.Fonts;
import com.dorvivio.android.font.bel.round.adapters.FontsArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every font file under assets/fonts, named by its file name without the extension. A tap
 * on a row opens PreviewActivity for that font.
 */
public class FontListFragment extends ListFragment {
    private static final String ASSETS_DIR = "fonts";
    private static final String TAG = "FontListFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Fonts> fonts = new ArrayList<>();
        try {
            for (String file : getActivity().getAssets().list(ASSETS_DIR)) {
                // The regex drops the last dot and what follows it. So BelRound.ttf becomes
                // BelRound, a.b.ttf becomes a.b, and a name with no dot stays as it is.
                fonts.add(new Fonts(file.replaceFirst("\\.[^.]*$", ""), file, null, null));
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not list assets/" + ASSETS_DIR, e);
        }
        // The adapter is set even after an IOException, so the list then shows zero rows.
        setListAdapter(new FontsArrayAdapter(getActivity(), R.layout.cardview_fonts, fonts));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Fonts font = (Fonts) l.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        intent.putExtra(FontPreview.EXTRA_FONT_NAME, font.getName());
        intent.putExtra(FontPreview.EXTRA_FONT_TTF, font.getTTF());
        startActivity(intent);
    }
}
