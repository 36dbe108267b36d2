/*
 * Robolectric tests for the main screen: start-up from the launcher intent, the toolbar and
 * navigation drawer, what each drawer item starts, the back-press rules and the device name
 * format. launch and settle are shared steps. getNextStartedActivity pops one recorded start per
 * call, and the drawer test relies on that.
 */
package com.dorvivio.android.font.bel.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.dorvivio.android.font.bel.round.fragments.FontListFragment;
import com.dorvivio.android.font.bel.round.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: the manifest's launcher activity inside MyApp. */
    static MainActivity launch() {
        // Resolving the launcher intent from the package and asserting its component checks the
        // manifest's launcher entry, not just that MainActivity can be built.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(Constants.packageName);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idling the main looper runs work posted during setup, such as the fragment commit the
        // tests then look for.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the drawer's slide finish; Robolectric draws no frames, which would drive it. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the paused clock by a second lets the slide's timed steps fall due;
        // computeScroll then moves the drawer as a draw pass would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsToolbarDrawerAndFontList() {
        MainActivity activity = launch();
        assertTrue(activity.getApplication() instanceof MyApp);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(R.drawable.ic_menu_white_24dp,
                shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The five items are fonts, other apps, rate, help and feedback, and set font, and the
        // next test exercises each of them.
        assertEquals(5, menu.size());
        assertEquals("Fonts", menu.findItem(R.id.nav_fonts_list).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_content_frame) instanceof FontListFragment);
    }

    @Test
    public void drawerHomeButtonAndItems() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The fragment is kept so the identity check below proves the Fonts item commits a new
        // FontListFragment instead of keeping the old one.
        Object fontList = activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
        menu.performIdentifierAction(R.id.nav_fonts_list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Object newList = activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
        assertTrue(newList instanceof FontListFragment && newList != fontList);

        menu.performIdentifierAction(R.id.nav_other_apps, 0);
        assertEquals(OtherApps.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.nav_rate_me, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.bel.round",
                rate.getDataString());

        menu.performIdentifierAction(R.id.nav_help_feedback, 0);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), email.getDataString());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains(Constants.version));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getDeviceName()));

        menu.performIdentifierAction(R.id.nav_set_font, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, settings.getAction());
        // Masking with the flag checks that bit alone, so other flags on the intent don't fail the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null here shows that each drawer item started exactly one activity, since every earlier
        // start was popped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesDrawerThenNeedsTwoPressesWithinTwoSeconds() throws InterruptedException {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // With the drawer open, the first back only closes it: no toast is shown and the activity
        // stays.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // a second press after more than 2 s counts as a first press again (the app reads the
        // wall clock, so the test waits)
        Thread.sleep(2100);
        // 2100 ms clears the two-second window by a hundred milliseconds, so this press shows a
        // second toast. The next press comes right after it, falls inside the window and finishes
        // the activity.
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceNameRepeatsNoMakerAndCapitalizesFirstLetter() {
        MainActivity activity = launch();
        // samsung isn't a prefix of SM-G900, so the maker is kept and capitalized: Samsung
        // SM-G900. lge is a prefix of lge-x, so only the model is used, with its first letter
        // raised: Lge-x.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G900");
        assertEquals("Samsung SM-G900", activity.getDeviceName());
        ShadowBuild.setManufacturer("lge");
        ShadowBuild.setModel("lge-x");
        assertEquals("Lge-x", activity.getDeviceName());
    }
}
