package com.dorvivio.android.font.bel.round.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivio.android.font.bel.round.R;
import com.dorvivio.android.font.bel.round.adapters.Fonts;
import com.dorvivio.android.font.bel.round.adapters.FontsArrayAdapter;

import java.util.Collections;

/**
 * Shows the font that PreviewActivity was started for: its name and a sample sentence in that font,
 * bound by FontsArrayAdapter as a row of the font list is.
 */
public class FontPreview extends Fragment {
    public static final String EXTRA_FONT_NAME = "font_name";
    public static final String EXTRA_FONT_TTF = "font_ttf";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        Fonts font = new Fonts(intent.getStringExtra(EXTRA_FONT_NAME),
                intent.getStringExtra(EXTRA_FONT_TTF), null, null);
        return new FontsArrayAdapter(getActivity(), R.layout.cardview_fonts,
                Collections.singletonList(font)).getView(0, null, container);
    }
}
