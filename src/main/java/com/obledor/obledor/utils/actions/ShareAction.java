/*
 * Opens the system share chooser with a plain-text message for one of several content types. Each
 * method builds an ACTION_SEND intent whose subject is a title and whose text is a headline, a
 * newline and a URL, then wraps it in a chooser titled with the share string resource. The methods
 * differ in which fields they read and in when the URL falls back to an image URL.
 */
package com.obledor.obledor.utils.actions;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.data.storage.Download;

public class ShareAction {

    public static void showShareDownload(Activity act, Download download){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, download.getShowName());
        // The share URL is used unless it is empty, then the image URL is sent; getShareUrl() must
        // not return null here.
        String url = download.getShareUrl().isEmpty() ? download.getImageUrl() : download.getShareUrl();
        intent.putExtra(Intent.EXTRA_TEXT, download.getHeadline() + "\n" + url);

        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(intent, act.getResources().getString(R.string.share)));
    }

    public static void showShareVideo(@NonNull Activity act,@NonNull Video video){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, video.getTitle());
        // Here and in the teaser and serial methods, the image URL is used only when the share or
        // web URL is null, not when it is empty.
        String url = video.getShareUrl() != null ? video.getShareUrl() : video.getImageUrl();
        intent.putExtra(Intent.EXTRA_TEXT, video.getLongHeadline() + "\n" + url);

        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(intent, act.getResources().getString(R.string.share)));
    }

    public static void showShareTeaser(@NonNull Activity act,Entry entry){

        // A null entry returns without showing anything; the serial and programm methods do the
        // same.
        if (entry == null)return;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, entry.getHeadline());
        String url = entry.getWeburl() != null ? entry.getWeburl() : entry.getUrlImage("varl");
        intent.putExtra(Intent.EXTRA_TEXT, entry.getTeaserHeadlineLong() + "\n" + url);

        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(intent, act.getResources().getString(R.string.share)));
    }

    public static void showShareSendereihe(@NonNull Activity act,Serial serial){

        if (serial == null)return;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, serial.getHeadline());
        String url = serial.getWeburl() != null ? serial.getWeburl() : serial.getUrlImage("varl");
        intent.putExtra(Intent.EXTRA_TEXT, serial.getHeadline() + "\n" + url);

        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(intent, act.getResources().getString(R.string.share)));
    }


    public static void showShareProgramm(@NonNull Activity act,ProgrammEntry entry){

        if (entry == null)return;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, entry.getHeadline());
        // Program entries always share the image URL returned for "varl"; no web URL is read.
        intent.putExtra(Intent.EXTRA_TEXT, entry.getHeadline() + "\n" + entry.getUrlImage("varl"));

        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(intent, act.getResources().getString(R.string.share)));
    }

}
