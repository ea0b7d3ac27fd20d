/*
 * Builds overflow PopupMenus for teaser entries, history rows, playlist rows and Sendungen, and
 * passes the chosen action to MeinErsteController, which stores the playlist, history, push and
 * Sendungen records. getGeneralPopupMenu sets the playlist and push items' icons and titles from
 * the controller's state when the menu is built. showPopupMenu displays any of these menus through
 * MenuPopupHelper with icons shown and end gravity. Each click handler asks the controller again
 * at click time, so a toggle acts on the current state rather than on what the menu showed. Push
 * changes go through onPushClick: an existing push is cancelled at once, while a new one is
 * scheduled only after the user confirms.
 */
package com.obledor.obledor.views.contextmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.PushUtils;
import com.obledor.obledor.views.dialogs.DialogBase;
import com.obledor.obledor.views.fragments.meinerste.hepler.PlayListListener;
import com.obledor.obledor.views.listeners.OnSendungenSelected;
import com.obledor.obledor.views.listeners.TeaserListener;

import java.util.List;

public class ContextMenu {

    private MeinErsteController controller;
    private Context context;
    private OnHistoryListener onHistoryListener;

    public ContextMenu(Context mContext) {

        this.context = mContext;
        this.controller = new MeinErsteController(mContext);
    }

    /**
     * The playlist item shows a filled heart and the remove title when the entry is already in the
     * playlist, and an outline heart and the save title otherwise. The push item is hidden when
     * DateUtils.nextThirstyMinutes returns false for the entry's reference date; otherwise its
     * bell icon and title show whether a push is already stored.
     */
    private PopupMenu getGeneralPopupMenu(View view, Entry entry){
        PopupMenu popupMenu = new PopupMenu(view.getContext(),view);
        popupMenu.inflate(R.menu.menu_show_overflow);
        boolean isInPlayList = controller.isExitsPlayList(entry);
        MenuItem playlistItem = popupMenu.getMenu().findItem(R.id.action_playlist);
        MenuItem pushItem = popupMenu.getMenu().findItem(R.id.action_push);
        if (isInPlayList){
            playlistItem.setIcon(R.drawable.ic_favorite_black_24dp);
            playlistItem.setTitle(R.string.playlist_remove);
        }else{
            playlistItem.setIcon(R.drawable.ic_favorite_border_black_24dp);
            playlistItem.setTitle(R.string.save_to_playlist);
        }

        if(!DateUtils.nextThirstyMinutes(entry.getReferenceDateLong())){
            pushItem.setVisible(false);
        }else {
            boolean isPush = controller.isExitsPush(entry.getId(), entry.getReferenceDateLong());
            pushItem.setIcon(ContextCompat.getDrawable(context, isPush ? R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_none_black_24dp));
            pushItem.setTitle(isPush ? R.string.alert_disable : R.string.alert_enable);
        }
        return popupMenu;
    }

    private void showPopupMenu(@NonNull View view,@NonNull PopupMenu popupMenu){
        // Shown through MenuPopupHelper rather than popupMenu.show() so that setForceShowIcon can
        // display the item icons; the cast depends on the support PopupMenu's menu being a
        // MenuBuilder.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(view.getContext(),(MenuBuilder)popupMenu.getMenu(),view);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.setGravity(Gravity.END);
        // The popup is shifted horizontally by the margin20 dimension, with no vertical shift.
        int xOffset = view.getResources().getDimensionPixelOffset(R.dimen.margin20);
        menuPopupHelper.show(xOffset,0);
    }

    /**
     * unregister true deletes the stored push record and cancels the scheduled push for whichever
     * of entry and programmEntry is non-null, and handles both when both are given. unregister
     * false opens a confirmation dialog, and only OK schedules the push through PushUtils; the
     * result passed to the PushListener is ignored.
     */
    private void onPushClick(Context context,Entry entry,ProgrammEntry programmEntry ,boolean unregister){
        if (unregister){
            if (entry != null) {
                controller.deletePush(entry.getId(), entry.getReferenceDateLong());
                PushUtils.cancelPush(entry, context);
            }
            if (programmEntry != null) {
                // ProgrammEntry uses getReferenceDate where Entry uses getReferenceDateLong, and
                // the same date must be given here as when the push was stored, or deletePush will
                // not match it.
                controller.deletePush(programmEntry.getId(), programmEntry.getReferenceDate());
                PushUtils.cancelPush(programmEntry, context);
            }
        } else {
            final DialogBase dialogBase = new DialogBase(context);
            // The dialog is shown first, and its text and button handlers are set on it
            // afterwards.
            dialogBase.show();
            dialogBase.setContentTv(R.string.push_notify);
            dialogBase.setOkClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (programmEntry != null)
                        PushUtils.pushProgramm(programmEntry, context, new PushUtils.PushListener() {
                            @Override
                            public void onPush(boolean isPush) {

                            }
                        });
                    if (entry != null)
                        PushUtils.pushTeaser(entry, context, new PushUtils.PushListener() {
                            @Override
                            public void onPush(boolean isPush) {

                            }
                        });

                    dialogBase.dismiss();
                }
            });
            dialogBase.setCancelClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBase.dismiss();
                }
            });

        }


    }

    // show popup for detail teaser
    public void showPopupTeaser(@NonNull View view, final Entry entry){

       // A null listener means removing the entry from the playlist through this menu reports
       // nothing to the caller.
       showPopupTeaser(view,entry,null);

    }

    public void showPopupTeaserWithoutVideo(@NonNull final View view, final Entry entry){

        if (context == null || entry == null){
            return;
        }
        PopupMenu popupMenu = getGeneralPopupMenu(view,entry);
        // Only the playlist item is hidden; of the remaining items, only push is handled, and any
        // other item just closes the menu.
        popupMenu.getMenu().findItem(R.id.action_playlist).setVisible(false);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_push) {
                    // The current push state is passed as the unregister flag, so a tap cancels an
                    // existing push, and otherwise asks to schedule one.
                    onPushClick(view.getContext(),entry,null,controller.isExitsPush(entry.getId(),entry.getReferenceDateLong()));
                }
                return true;
            }
        });

        showPopupMenu(view,popupMenu);

    }


    // show popup menu for teaser
    public void showPopupTeaser(@NonNull final View view, final Entry entry, final OnOptionClickListener listener) {

        if (context == null || entry == null) {
            return;
        }

        PopupMenu popupMenu = getGeneralPopupMenu(view,entry);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.action_playlist) {

                    // The listener hears only about removals; saving to the playlist gives no
                    // callback.
                    if (controller.isExitsPlayList(entry)) {
                        controller.onDeletePlaylist(entry);
                        if (listener != null) {
                            listener.onItemDeleted(entry);
                        }
                    } else {
                        controller.onSavePlaylist(entry);
                    }

                }

                if (menuItem.getItemId() == R.id.action_push) {
                    onPushClick(view.getContext(),entry,null,controller.isExitsPush(entry.getId(),entry.getReferenceDateLong()));
                }

                return true;
            }
        });

        showPopupMenu(view,popupMenu);

    }

    public void showPopupHistory(final View view, final Entry entry, final PlayListListener listener,
                                 final int position) {

        if (context == null || entry == null) {
            return;
        }

        // The history menu builds its playlist item the same way as getGeneralPopupMenu but has no
        // push item.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_mein_erste_history);

        boolean isInPlayList = controller.isExitsPlayList(entry);
        MenuItem playlistItem = popupMenu.getMenu().findItem(R.id.action_playlist);
        if (isInPlayList){
            playlistItem.setIcon(R.drawable.ic_favorite_black_24dp);
            playlistItem.setTitle(R.string.playlist_remove);
        }else{
            playlistItem.setIcon(R.drawable.ic_favorite_border_black_24dp);
            playlistItem.setTitle(R.string.save_to_playlist);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.action_playlist) {

                    if (controller.isExitsPlayList(entry)) {
                        controller.onDeletePlaylist(entry);
                    } else {
                        controller.onSavePlaylist(entry);
                    }

                } else if (menuItem.getItemId() == R.id.action_delete) {
                    // The history record is deleted first, then the listener gets the position so
                    // it can remove that row from its list.
                    controller.onDeleteHistory(entry);
                    if (listener != null)
                        listener.onDelete(entry, position);
                }

                return true;
            }
        });

        showPopupMenu(view,popupMenu);
    }

    public void showPopupPlaylist(final View view, final Entry entry, final PlayListListener listener, final int position){
        if (context == null || entry == null) {
            return;
        }

        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_mein_erste_playlist);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // This menu can only remove from the playlist; if the entry is no longer in it,
                // the tap does nothing.
                if (menuItem.getItemId() == R.id.action_playlist) {
                    if (controller.isExitsPlayList(entry)) {
                        controller.onDeletePlaylist(entry);
                        if (listener != null)
                            listener.onDelete(entry, position);
                    }
                }
                if (menuItem.getItemId() == R.id.action_up) {
                    try {
                        // A new controller re-reads the playlist, so position must index the same
                        // order that getPlayList returns. Moving up needs 0 < position < size: in
                        // a list of 5, position 2 swaps with index 1 and reports onSwap(2, 1), and
                        // position 0 does nothing.
                        MeinErsteController ctrl = new MeinErsteController(context);
                        List<Entry> entries = ctrl.getPlayList();
                        if (entries != null && (position > 0) && (position < entries.size())) {
                            Entry firstEntry = entries.get(position - 1);
                            ctrl.onSwapPlaylist(entry, firstEntry);
                            listener.onSwap(position, position - 1);
                        }
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                if (menuItem.getItemId() == R.id.action_down) {
                    try {
                        MeinErsteController ctrl = new MeinErsteController(context);
                        List<Entry> entries = ctrl.getPlayList();
                        // Moving down needs 0 <= position < size - 1: in a list of 5, position 3
                        // swaps with index 4 and reports onSwap(3, 4), and position 4 does
                        // nothing.
                        if (entries != null && (position >= 0) && (position < entries.size() - 1)) {
                            Entry secondEntry = entries.get(position + 1);
                            ctrl.onSwapPlaylist(entry, secondEntry);
                            listener.onSwap(position, position + 1);
                        }
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        });

        showPopupMenu(view,popupMenu);
    }

    /**
     * The Sendungen menu notifies deleteListener only when the controller reports a successful
     * delete; "detail" passes the serial key on to selectListener.
     */
    public void showPopupSendungen(final View view, final Serial sendungen, final OnSendungenSelected selectListener, final OnSedungenListener deleteListener){

        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_sendungen_overflow);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.action_delete) {
                    if (controller.onDeleteSendungen(sendungen)) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(sendungen);
                        }
                    }
                } else if (menuItem.getItemId() == R.id.action_detail) {
                    if (selectListener != null) {
                        selectListener.onSendungenSelected(sendungen.getSerialKey());
                    }
                }

                return true;
            }
        });

        showPopupMenu(view,popupMenu);
    }

    /**
     * Forwards the entry's id, web URL and type to the detail screen, with false as the flag.
     */
    private void playExc(Entry entry, TeaserListener teaserListener) {

        if (teaserListener != null) {

            teaserListener.nextToDetail(entry.getId(), entry.getWeburl(), false, entry.getType());

        }

    }

    /**
     * Lets showPopupTeaser callers learn when an entry was removed from the playlist.
     */
    public interface OnOptionClickListener {

        void onItemDeleted(Entry entry);

    }

}
