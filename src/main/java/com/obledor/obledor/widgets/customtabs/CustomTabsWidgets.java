package com.obledor.obledor.widgets.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.obledor.obledor.R;

/**
 * Opens web pages in a custom tab in the app's colours. Without a browser that offers custom tabs,
 * the page opens in a plain browser instead.
 */
public class CustomTabsWidgets {

    private final Context context;
    private final AppCompatActivity activity;

    public CustomTabsWidgets(Context context, AppCompatActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void openCustomTab(String url) {
        Uri uri = Uri.parse(url);
        if (CustomTabsClient.getPackageName(context, null) != null) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setShowTitle(true)
                    .build();
            customTabsIntent.launchUrl(activity, uri);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
