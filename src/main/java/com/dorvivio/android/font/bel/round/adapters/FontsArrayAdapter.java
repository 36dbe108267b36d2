/*
 * Adapts a list of fonts into cards. Each card shows the font name and a randomly picked sentence
 * from R.array.sentences, both drawn in that font's typeface loaded from assets/fonts/. Count and
 * items come from the list passed to the constructor.
 */
package com.dorvivio.android.font.bel.round.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.android.font.bel.round.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FontsArrayAdapter extends ArrayAdapter<Fonts> {
    private List<Fonts> fonts = new ArrayList<>();
    private Context context;
    private static final String ASSETS_DIR = "fonts/";
    private static final String tag = "CountryArrayAdapter";

    /**
     * Hold the views of whichever row was bound last; each getView call overwrites them.
     */
    private ImageView countryIcon;
    private TextView fontName;
    private TextView fontSentence;

    public FontsArrayAdapter(Context context, int textViewResourceId, List<Fonts> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.fonts = objects;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Fonts getItem(int index) {
        return fonts.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Only a missing recycled row is inflated; otherwise the row's views are rebound with the
        // new position's font.
        if (row == null) {
            Log.d(tag, "Starting XML Row Inflation ... ");
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.cardview_fonts, parent, false);
            Log.d(tag, "Successfully completed XML Row Inflation!");
        }

        Fonts font = getItem(position);

        fontName = (TextView) row.findViewById(R.id.tvtitle);
        fontSentence = (TextView) row.findViewById(R.id.tvdesc);
        // Random sample sentence rendered in the font
        String sentence = generateSentence();
        fontName.setText(font.name);
        // Reads the asset on every bind. A file name that is missing under assets/fonts/ makes
        // createFromAsset throw a RuntimeException.
        Typeface tface = Typeface.createFromAsset(getContext().getAssets(), ASSETS_DIR + font.fontTTF);
        fontName.setTypeface(tface);
        // A new sentence is drawn at each bind, so a row that scrolls out and back may show a
        // different sentence.
        fontSentence.setText(sentence);
        fontSentence.setTypeface(tface);

        return row;
    }

    /**
     * nextInt(length) returns an index from 0 to length-1; with 5 sentences that is 0 to 4. An
     * empty array makes nextInt throw IllegalArgumentException. Two spaces are appended to the
     * result.
     */
    public String generateSentence() {
        Random myRandom = new Random();
        String[] sentences = context.getResources().getStringArray(R.array.sentences);
        int myNewRandomPosition = myRandom.nextInt(sentences.length);
        return sentences[myNewRandomPosition] + "  ";
    }
}
