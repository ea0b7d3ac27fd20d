/*
 * Routes every MeinErste operation to a matching handler, each created once in the constructor
 * with the same context. Most methods pass their argument straight through and return the
 * handler's result. A few add their own step: onSwapHistory stamps the current time before
 * updating, isExitsCategory rejects null without a query, saveMehrEntry makes a fresh handler on
 * each call and stores only the entry id, and the push methods turn the numeric content id into
 * text.
 */
package com.obledor.obledor.controllers.meinerste;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obledor.obledor.daos.databases.meinerste.category.MeinErsteCategoryHandler;
import com.obledor.obledor.daos.databases.meinerste.history.MeinErsteHistoryHandler;
import com.obledor.obledor.daos.databases.meinerste.mehrentries.MeinErsteMehrEntriesHandler;
import com.obledor.obledor.daos.databases.meinerste.playlist.MeinErstePlaylistHandler;
import com.obledor.obledor.daos.databases.meinerste.push.MeinErstePushHandler;
import com.obledor.obledor.daos.databases.meinerste.sendungen.MeinErsteSendungenHandler;
import com.obledor.obledor.daos.databases.meinerste.tag.MeinErsteTagHandler;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.DateUtils;

import java.util.List;

/**
 * Facade over the MeinErste stores. Playlist, history, categories, series and push records go
 * through handlers; tags go through the same "tag" table that MeinErsteTagController reads.
 */
public class MeinErsteController {

    private Context context;
    private MeinErstePlaylistHandler playlistHandler;
    private MeinErstePushHandler pushHandler;
    private MeinErsteHistoryHandler historyHandler;
    private MeinErsteCategoryHandler categoryHandler;
    private MeinErsteSendungenHandler sendungenHandler;
    private MeinErsteTagHandler tagHandler;

    /**
     * All six handlers are built eagerly here, so every later call reuses the same instance.
     */
    public MeinErsteController(Context context) {
        this.context = context;
        this.playlistHandler = new MeinErstePlaylistHandler(context);
        this.sendungenHandler = new MeinErsteSendungenHandler(context);
        this.historyHandler = new MeinErsteHistoryHandler(context);
        this.categoryHandler = new MeinErsteCategoryHandler(context);
        this.pushHandler = new MeinErstePushHandler(context);
        this.tagHandler = new MeinErsteTagHandler(context);
    }

    public List<String> getTagList() {
        List<String> tags = tagHandler.getTags();
        return tags;
    }

    public void onSaveTags(@NonNull String tag) {
        tagHandler.saveTag(tag);
    }

    public void deleteKeywords(String query) {
        tagHandler.deleteTag(query);
    }

    public List<Entry> getPlayList() {
        List<Entry> playList = playlistHandler.getEntries();
        return playList;
    }

    public boolean isPlayListEmpty() {
        return playlistHandler.isEmpty();
    }

    /**
     * Returns the handler's long result unchanged; callers inspect it themselves.
     */
    public long onSavePlaylist(@NonNull Entry entry) {
        return playlistHandler.saveEntry(entry);
    }

    /**
     * Deletes by the entry's id and drops the handler's boolean result; use deletePlaylistItembyId
     * to learn whether a row was removed.
     */
    public void onDeletePlaylist(@NonNull Entry entry) {
        playlistHandler.deleteEntry(entry.getId());
    }

    public boolean deletePlaylistItembyId(@NonNull String sid) {
        return playlistHandler.deleteEntry(sid);
    }

    public void onSwapPlaylist(Entry dragFromItem, Entry itemTarget) {
        playlistHandler.onSwapPlaylist(dragFromItem, itemTarget);
    }

    public boolean deleteHistoryItemById(@NonNull String id) {
        return historyHandler.deleteEntry(id);
    }

    /**
     * The two overloads check existence by a whole Entry or by a single key string, each through
     * the handler's own checkIfExitsQuery.
     */
    public boolean isExitsPlayList(Entry entry) {
        return playlistHandler.checkIfExitsQuery(entry);
    }

    public boolean isExitsPlayList(String key) {
        return playlistHandler.checkIfExitsQuery(key);
    }

    /**
     * Like onDeletePlaylist, this deletes by id and ignores whether anything was removed.
     */
    public void onDeleteHistory(@NonNull Entry entry) {
        historyHandler.deleteEntry(entry.getId());
    }

    public List<Entry> getHistoryList() {
        List<Entry> historyList = historyHandler.getEntries();
        return historyList;
    }

    public void onSaveHistorys(@NonNull Entry entry) {
        historyHandler.saveEntry(entry);
    }

    /**
     * Sets the view date to the current time in milliseconds and then updates the stored entry, so
     * the entry keeps its id but its view time is refreshed.
     */
    public void onSwapHistory(Entry entry) {
        entry.setDateView(DateUtils.getCurrentTimeMilis());
        historyHandler.updateEntry(entry);
    }

    public long onSaveKategoriens(@NonNull Kategorien kategorien) {
        return categoryHandler.saveEntry(kategorien);
    }

    public List<Kategorien> getKategorienList() {
        List<Kategorien> kategorienList = categoryHandler.getEntries();
        return kategorienList;
    }

    public void onDeleteKategorien(@NonNull Kategorien kategorien) {
        categoryHandler.deleteEntry(kategorien);
    }

    /**
     * A null value returns false without reaching the handler.
     */
    public boolean isExitsCategory(String value) {
        return value != null && categoryHandler.checkIfExitsQuery(value);
    }

    public void saveMehrEntry(Entry entry) {
        // A new handler is created on each call instead of being held as a field like the others.
        MeinErsteMehrEntriesHandler handler = new MeinErsteMehrEntriesHandler(context);
        handler.saveEntry(entry.getId());
    }

    public List<Serial> getSendungenList() {
        List<Serial> sendungenList = sendungenHandler.getEntries();
        return sendungenList;
    }

    public long onSaveSendungens(@NonNull Serial serial) {
        return sendungenHandler.saveEntry(serial);
    }

    /**
     * Deletes by the serial's key, not by the whole object; returns false when the handler is
     * null.
     */
    public boolean onDeleteSendungen(@NonNull Serial serial) {
        return sendungenHandler != null && sendungenHandler.deleteSendungen(serial.getSerialKey());
    }

    public boolean isExitsSendungen(Serial serial) {
        return sendungenHandler != null && sendungenHandler.checkIfExitsQuery(serial);
    }

    public boolean isExitsPush(String notiId, long contentId) {
        // The content id becomes its decimal text, for example 42 becomes "42", before being
        // compared with stored values.
        return pushHandler.checkIfExitsQuery(notiId, String.valueOf(contentId));
    }

    public long savePush(String notiId, long contentId) {
        return pushHandler.savePush(notiId, String.valueOf(contentId));
    }

    public void deletePush(String notiId, long contentId) {
        // "" + contentId gives the same text as String.valueOf used by savePush, so a delete
        // matches the record that savePush stored.
        pushHandler.deletePush(notiId, "" + contentId);
    }
}
