package com.dorvivio.android.font.bel.round.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dorvivio.android.font.bel.round.MainActivity;
import com.dorvivio.android.font.bel.round.R;

/**
 * Starts an email to the app's feedback address. The subject names the app and its version, and the
 * text names the device and its Android version. The context is the MainActivity that asks.
 */
public class LaunchEmailUtil {

    public static void launchEmailToIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.app_name) + " " + Constants.version);
        intent.putExtra(Intent.EXTRA_TEXT, "Device: " + ((MainActivity) context).getDeviceName()
                + "\nAndroid: " + Build.VERSION.RELEASE + "\n\n");
        context.startActivity(intent);
    }
}
