/*
 * Robolectric tests that launch the app and check each font row against the fonts asset folder.
 * They follow a row tap into the preview screen and its up navigation, and count the interstitial
 * ads shown as the preview opens again and again. Rows are checked through assertRow, which ties a
 * row's title, sample and typeface to one asset file.
 */
package com.dorvivio.android.font.bel.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.bel.round.fragments.FontPreview;
import com.dorvivio.android.font.bel.round.utils.MyAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    /**
     * Casts whatever fragment fills the content frame, so it fails if the font list isn't the one
     * showing.
     */
    private static ListView fontList(MainActivity activity) {
        return ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_content_frame)).getListView();
    }

    /** Checks a bound row: the font's name and a sample sentence, both in that font's typeface. */
    private static void assertRow(View row, String name) {
        TextView title = row.findViewById(R.id.tvtitle);
        TextView sample = row.findViewById(R.id.tvdesc);
        assertEquals(name, title.getText().toString());
        List<String> sentences = Arrays.asList(row.getResources().getStringArray(R.array.sentences));
        // The sample is trimmed before lookup, so padding around the sentence is allowed, but the
        // words must match one entry of the sentences array exactly.
        assertTrue(sentences.contains(sample.getText().toString().trim()));
        assertSame(title.getTypeface(), sample.getTypeface());
        // The legacy typeface shadow keeps the asset path it was created from, which is how the
        // test proves the row used fonts/BelRound.ttf for BelRound.
        ShadowLegacyTypeface typeface = Shadow.extract(title.getTypeface());
        assertEquals("fonts/" + name + ".ttf", typeface.getFontDescription().getFamilyName());
    }

    @Test
    public void listShowsOneRowPerFontFileInItsTypeface() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        ListView list = fontList(activity);
        String[] files = activity.getAssets().list("fonts");
        assertEquals(files.length, list.getAdapter().getCount());
        // Pinning the asset list and its order makes rows 0 and 1 below mean BelRound and
        // BelRoundBold.
        assertEquals(Arrays.asList("BelRound.ttf", "BelRoundBold.ttf"), Arrays.asList(files));
        assertRow(list.getAdapter().getView(0, null, list), "BelRound");
        assertRow(list.getAdapter().getView(1, null, list), "BelRoundBold");
    }

    @Test
    public void tapOnRowOpensPreviewOfThatFont() {
        MainActivity activity = MainActivityTest.launch();
        ListView list = fontList(activity);
        // Position 1 reaches onListItemClick, which looks up the item at that position, so the
        // intent should name BelRoundBold.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());

        // Built with the captured intent, so FontPreview reads its name and file extras from the
        // activity's intent; idling then lets the fragment transaction run.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_content_frame) instanceof FontPreview);
        // The content frame is passed whole because FontPreview returns the bound row itself, and
        // findViewById searches its children.
        assertRow(preview.findViewById(R.id.main_activity_content_frame), "BelRoundBold");

        // the up arrow navigates to the manifest's parent, MainActivity
        assertTrue(shadowOf(preview).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(preview).getComponent().getClassName());
    }

    @Test
    public void previewShowsLoadedAdsAndCountsThemUpToSeven() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MyApp app = (MyApp) main.get().getApplication();
        ListView list = fontList(main.get());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Each pass needs a loaded ad at the top, so resuming MainActivity must leave one loaded
        // again. Trace: passes 1 to 7 each show an ad and raise the count to 7; on pass 8 the
        // count stays 7 and the ad is still loaded.
        for (int shown = 1; shown <= 8; shown++) {
            assertTrue(MyAdManager.getAd().isLoaded());
            main.pause();
            Robolectric.buildActivity(PreviewActivity.class, intent).setup();
            assertEquals(Math.min(shown, 7), app.getadCountShown());
            // a shown ad is used up; past the seventh none is shown
            assertEquals(shown > 7, MyAdManager.getAd().isLoaded());
            main.resume();
        }
    }
}
