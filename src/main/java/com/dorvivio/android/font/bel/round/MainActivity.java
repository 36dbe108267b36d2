/*
 * Runs the app's main screen: a toolbar whose home button opens a navigation drawer, and a content
 * frame that starts with the font list fragment. Drawer items either swap the fragment in that
 * frame or start other screens and intents: the other-apps list, the store page, an email, or the
 * display settings. Each time the activity comes to the front it asks the ad manager to create an
 * ad. The back key first closes an open drawer; otherwise it takes two presses within two seconds
 * to finish the activity.
 */
package com.dorvivio.android.font.bel.round;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.dorvivio.android.font.bel.round.fragments.FontListFragment;
import com.dorvivio.android.font.bel.round.utils.Constants;
import com.dorvivio.android.font.bel.round.utils.LaunchEmailUtil;
import com.dorvivio.android.font.bel.round.utils.MyAdManager;

public class MainActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    /**
     * Holds this activity, set in initialise, so the anonymous drawer listener can build intents
     * with it; inside that listener `this` is the listener.
     */
    private Context context;
    long timeAdLastShowed;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always gives a gap above 2000 ms and shows the toast.
     */
    private long firstBackPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_);
        initialise();
    }

    private void initialise() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must run before getSupportActionBar, which returns null until a toolbar has been set,
        // and the next lines would then throw.
        setSupportActionBar(mToolbar);
        this.context = this;
        ActionBar ab = getSupportActionBar();
        // Shows a menu icon in place of the up arrow. Its clicks arrive as android.R.id.home in
        // onOptionsItemSelected, which opens the drawer.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
            int colorMenu = getResources().getColor(R.color.primary);
            // Pairs with states by index. A ColorStateList uses the first state set that matches,
            // so checked or pressed items get the primary color. The empty set at index 2 matches
            // any state, so it must stay last and gives black to every other item.
            int [] colors = new int[]{colorMenu, colorMenu, Color.BLACK};
            int [][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{android.R.attr.state_pressed};
            states[2] = new int[]{};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            navigationView.setItemTextColor(colorStateList);
        }

        // Set default view on start
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_activity_content_frame, new FontListFragment(), "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The returned instance is not kept; createAd is called with this activity on each resume,
        // and PreviewActivity later reads the ad through MyAdManager.getAd.
        MyAdManager.getInstance();
        MyAdManager.createAd(this);
    }

    /**
     * If the model already begins with the maker, only the model is used. For example, maker
     * "acme" with model "acme X1" gives "Acme X1", and model "X1" gives "Acme X1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input and uppercases only the first character: "pixel 5"
     * becomes "Pixel 5", and "Nexus" is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Intent for the system display settings, opened from the set-font drawer item;
     * FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private Intent loadSettings() {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Method to handle action of each item in navigation drawer
     *
     * @param navigationView instance of NavigationView
     */
    private void setupDrawerContent(NavigationView navigationView) {
        // The item is checked before the switch, even for an unknown id. Returning true tells
        // NavigationView to show the item as selected; the default branch returns false.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        boolean result = true;
                        menuItem.setChecked(true);
                        // close drawer when item is tapped
                        mDrawerLayout.closeDrawers();

                        switch (menuItem.getItemId()) {
                            case R.id.nav_fonts_list:
                                changeFragment(new FontListFragment());
                                break;
                            case R.id.nav_other_apps:
                                startActivity(new Intent(context, OtherApps.class));
                                break;
                            case R.id.nav_rate_me:
                                startActivity(rateApp());
                                break;
                            case R.id.nav_help_feedback:
                                LaunchEmailUtil.launchEmailToIntent(context);
                                break;
                            case R.id.nav_set_font:
                                startActivity(loadSettings());
                                break;

                            default:
                                result = false;
                                // Closing drawer on item click
                                mDrawerLayout.closeDrawers();
                                break;
                        }
                        return result;
                    }
                });
    }

    private Intent rateApp() {
        // Play Store page for this app's package, opened with ACTION_VIEW by whatever app handles
        // the link.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + Constants.packageName);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uri);
        return i;
    }

    /**
     * Method to switch fragment
     *
     * @param targetFragment fragment to which we need to switch
     */
    private void changeFragment(Fragment targetFragment) {
        // Uses the same container and "fragment" tag as the start-up transaction, so the frame
        // holds one content fragment. Nothing goes on the back stack, so back presses reach
        // onBackPressed and never pop a fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_frame, targetFragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            long secondBackPressedTime = System.currentTimeMillis();
            // For example, a press at t=10000 with first=0 gives a gap of 10000, so the toast
            // shows and first becomes 10000. A press at 11500 gives 1500 and finishes the
            // activity, while a press at 13000 shows the toast again and restarts the window.
            if (secondBackPressedTime - firstBackPressedTime > 2000) {
                Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
                firstBackPressedTime = secondBackPressedTime;
            } else {
                finish();
            }
        }
    }
}
