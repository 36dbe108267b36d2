package com.dorvivio.android.font.bel.round;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;

import com.dorvivio.android.font.bel.round.adapters.AppInfo;
import com.dorvivio.android.font.bel.round.adapters.AppsList;
import com.dorvivio.android.font.bel.round.adapters.AppsListAdapter;
import com.dorvivio.android.font.bel.round.utils.JSONfunctions;
import com.dorvivio.android.font.bel.round.utils.ServiceConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a JSON array describing other apps and shows it in a grid.
 */
public class OtherApps extends Activity {
    AppsList list;
    JSONArray jsonarray;
    JSONObject jsonobject;
    ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_apps);

        new DownloadJSON().execute();
    }

    @Override
    protected void onDestroy() {
        // A screen closed or rotated during the download takes its dialog down with its window.
        progressBar.dismiss();
        super.onDestroy();
    }

    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before the fetch starts. onPostExecute or
            // onDestroy dismisses it.
            progressBar = new ProgressDialog(OtherApps.this);
            progressBar.setIndeterminateDrawable(getResources().getDrawable(
                    R.drawable.circular_progress_bar));
            progressBar.setIndeterminate(true);
            progressBar.setMessage(getResources().getString(R.string.loading));
            progressBar.show();
            
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs on a background thread. list and jsonarray are read by onPostExecute only
            // after this method returns.
            // The feed's address is a setting: the system property otherapps.feed.url, else the
            // app's own address.
            jsonarray = JSONfunctions.getJSONfromURL(System.getProperty("otherapps.feed.url", "https://fonts.example/apps.json"));
            list = new AppsList();
            try {

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject json = jsonarray.getJSONObject(i);
                    AppInfo item = new AppInfo();
                    // optString returns "" for a missing key, so an entry with absent fields still
                    // becomes an item.
                    item.setAppName(json.optString(ServiceConstant.appName));
                    item.setAppThumbURL(json.optString(ServiceConstant.appThumbURL));
                    item.setAppPlayURL(json.optString(ServiceConstant.appPlayURL));
                    list.addItem(item);
                }
            } catch (JSONException e) {
                // A malformed entry ends the loop. Items parsed before it stay in the list and are
                // still shown.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            GridView grid = (GridView) findViewById(R.id.gridView);
            // The adapter is built from the list that doInBackground filled.
            final AppsListAdapter adapter = new AppsListAdapter(OtherApps.this, list);
            grid.setAdapter(adapter);
            progressBar.dismiss();
        }
    }
}
