/*
 * TeaserDetail holds an Entry, a title and a URL; loadJsonFromAPI hands the request, with the
 * controller and Activity, to TeaserDetailLoading, and getRelatedContent reads related items from
 * the Entry.
 */
package com.obledor.obledor.objs;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.obledor.obledor.controllers.TeaserDetailController;
import com.obledor.obledor.daos.loadings.TeaserDetailLoading;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeaserDetail implements Serializable {
    private Entry entry;
    private String title;
    private String url;

    public TeaserDetail() {
    }

    public Entry getEntry() {
        // The fallback Entry is new on each call and not stored, so changes made to it are lost;
        // setEntry is needed to keep them.
        return entry == null ? new Entry() : entry;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "TeaserDetail{" +
                "entry=" + entry +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public void loadJsonFromAPI(TeaserDetailController controller, @NonNull String url,
                                @NonNull Activity activity, @NonNull CallbackLoadingListener callback) {
        new TeaserDetailLoading(controller, activity, callback, url).loadJsonFromAPI();
    }

    //--------------------------------------------------------------------------------------- Helper

    public List<RelatedContent> getRelatedContent() {
        // An unset entry gives a fresh empty list; otherwise the Entry's own result is returned
        // unchanged.
        if (entry == null) return new ArrayList<>();
        return entry.getRelatedContent();
    }
}
