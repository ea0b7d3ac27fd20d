/*
 * Saves entries, categories, series, history and tags through a MeinErsteController, and for
 * entries, categories and series first asks the user to confirm in a DialogBase. An entry that
 * fails checkUrl is not saved directly: a TeaserDetailController is started with this helper as
 * its Observer, and update saves the downloaded entry when it arrives. mEntry and mFavorite carry
 * the pending entry and its callback from the request to update, so a new request before the
 * answer replaces them. Results are reported in short toasts.
 */
package com.obledor.obledor.views.contextmenu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TeaserDetailController;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.objs.TeaserDetail;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.views.dialogs.DialogBase;
import com.obledor.obledor.views.fragments.sendereihe.OnSendungenFavorite;
import com.obledor.obledor.views.fragments.teaser.helper.OnTeaserFavorite;
import com.obledor.obledor.views.fragments.videos.OnCategoryFavorite;

import java.util.Observable;
import java.util.Observer;

public class ConfirmHelper implements Observer {

    private Context mContext;
    private OnTeaserFavorite mFavorite;
    private Entry mEntry;
    private MeinErsteController controller;
    private Activity activity;

    public ConfirmHelper(Activity context) {
        mContext = context;
        controller = new MeinErsteController(mContext);
        this.activity = context;
    }

    /**
     * Asks for confirmation and saves the entry to the playlist.
     *
     * @param entry
     */
    public void onSaveTeaserDialog(@NonNull final Entry entry, final OnTeaserFavorite favorite) {
        // Stored here as well as on OK, so update finds them if a detail download is started.
        mFavorite = favorite;
        mEntry = entry;
        final DialogBase dialog = new DialogBase(mContext, "", mContext.getString(R.string.save_playlist));
        dialog.show();
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel reports -1L; favorite is called without a null check, so it must not be
                // null.
                favorite.onFavorite(-1L);
            }
        });

        dialog.setOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a usable URL the entry is saved at once and the controller's result goes to
                // the callback; otherwise the full detail is fetched and update completes the
                // save.
                if (entry.checkUrl()) {
                    favorite.onFavorite(controller.onSavePlaylist(entry));
                    showError(mContext.getString(R.string.add_to_playlist_success));
                } else {
                    mFavorite = favorite;
                    mEntry = entry;
                    // The detail URL is built from the entry id placed between the UrlConfig
                    // parts.
                    String url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + entry.getId() + UrlConfig.BASE_FULL;
                    new TeaserDetailController<>(activity, ConfirmHelper.this, true).refresh(url);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation and saves the category to Mein Erste.
     *
     * @param kategorien
     */
    public void onSaveKategorien(@NonNull final Kategorien kategorien, final OnCategoryFavorite favorite) {
        final DialogBase dialog = new DialogBase(mContext, "", mContext.getString(R.string.zur_mein_erste_hinzugefuegt));
        dialog.show();
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback the dialog closes but nothing is saved, because the save
                // call sits inside this check.
                if (favorite != null) {
                    favorite.onCategoryFavorite(controller.onSaveKategoriens(kategorien));
                }
                dialog.dismiss();
            }
        });
    }

    public void onSaveSendungen(@NonNull final Serial sendungen, final OnSendungenFavorite favorite) {
        final DialogBase dialog = new DialogBase(mContext, "", mContext.getString(R.string.zur_mein_erste_hinzugefuegt));
        dialog.show();
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favorite != null) {
                    favorite.onFavorite(controller.onSaveSendungens(sendungen));
                }
                dialog.dismiss();
            }
        });
    }

    public void onSavePlaylist(Entry entry) {
        onSavePlaylist(entry, false);
    }

    /**
     * save entry to playlist. See {@link MeinErsteController#onSavePlaylist(Entry)}
     *
     * @param entry  the entry
     * @param silent if the notifications should be hidden
     */
    public void onSavePlaylist(Entry entry, boolean silent) {
        mEntry = entry;
        // With no callback stored, update saves without reporting a result for this path.
        mFavorite = null;
        if (entry == null) {
            // silent only hides the toasts; a null entry still returns at once.
            if (!silent) {
                showError(mContext.getString(R.string.im_moment_keine_inhalte));
            }
            return;
        }

        if (mEntry.checkUrl()) {
            controller.onSavePlaylist(mEntry);
            if (!silent) {
                showError(mContext.getString(R.string.add_to_playlist_success));
            }
        } else {
            String url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + entry.getId() + UrlConfig.BASE_FULL;
            // update shows its toasts whatever silent was.
            new TeaserDetailController<>(activity, this, true).refresh(url);
        }
    }

    private void showError(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void onSaveHistory(Entry entry) {
        // Stamps the current time onto the given entry before saving it to history.
        entry.setDateView(DateUtils.getCurrentTimeMilis());
        controller.onSaveHistorys(entry);
    }

    public void onSaveTag(String tag) {
        controller.onSaveTags(tag);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable must be a ObledorPersistence. Without a downloaded entry that has a
        // usable URL, nothing is saved and a failure toast names the headline of mEntry.
        TeaserDetail teaserDetail = ((ObledorPersistence) observable).getDetailTeaserVideo();
        if (teaserDetail == null || teaserDetail.getEntry() == null || !teaserDetail.getEntry().checkUrl()) {
            // mEntry is set by every path that starts a download, so the headline is available for
            // this message.
            showError(String.format(mContext.getString(R.string.add_playlist_fail), mEntry.getHeadline()));
            return;
        }
        // mEntry is kept unless it has no images or no headline, in which case the downloaded
        // entry replaces it.
        if (mEntry.getImagesUrls().size() == 0 || TextUtils.isEmpty(mEntry.getHeadline())) {
            mEntry = teaserDetail.getEntry();
        }
        if (mFavorite != null) {
            mFavorite.onFavorite(controller.onSavePlaylist(mEntry));
        } else {
            controller.onSavePlaylist(mEntry);
        }
        showError(mContext.getString(R.string.add_to_playlist_success));
    }
}
