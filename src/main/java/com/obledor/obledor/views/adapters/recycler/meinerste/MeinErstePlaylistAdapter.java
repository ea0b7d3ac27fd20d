/*
 * Shows Entry items as playlist rows in a RecyclerView and applies the list edits passed to its
 * PlayListListener methods. Every row uses one layout. Each bind styles the texts, wires the row
 * tap to the TeaserListener and the overflow icon to a ContextMenu that takes this adapter as its
 * option listener, then hands the entry to TeaserHelper to fill the teaser. When ADController
 * reports its setting on, entries whose long headline contains the AD marker are left out, both in
 * the constructor and in setEntries. onDelete, onAdd, onSwap and onItemDeleted change the entries
 * list and then notify the RecyclerView.
 */
package com.obledor.obledor.views.adapters.recycler.meinerste;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.ADController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.adapters.recycler.helper.TeaserHelper;
import com.obledor.obledor.views.adapters.recycler.helper.TeaserType;
import com.obledor.obledor.views.contextmenu.ContextMenu;
import com.obledor.obledor.views.fragments.meinerste.hepler.PlayListListener;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MeinErstePlaylistAdapter extends RecyclerView.Adapter<MeinErstePlaylistAdapter.ViewHolder> implements
  AdapterInterface, PlayListListener<Entry>, ContextMenu.OnOptionClickListener {

    /**
     * When AD filtering is off, this is the caller's own list, so the edit methods below change
     * that list too. When filtering is on, it is a new ArrayList held only by the adapter.
     */
    private List<Entry> entries;
    private int type;

    private Context context;
    private TeaserHelper helper;
    private Tracker tracker;

    /**
     * Marker looked for in each long headline; the check is a case-sensitive contains, so it also
     * matches inside longer words.
     */
    private static final String AD = "fassung";
    private TeaserListener listener;

    public MeinErstePlaylistAdapter(int type,
                                    List<Entry> entries,
                                    Context contextMain,
                                    TeaserListener listener,
                                    Tracker tracker) {
        this.context = contextMain;
        this.entries = entries;
        this.tracker = tracker;

        ADController adController = new ADController(contextMain);
        if (adController.getAD()) {
            // drop entries whose long headline marks an audio-description version
            List<Entry> entryList = new ArrayList<>();
            // If any entry has a null long headline, the exception is caught before this.entries
            // is reassigned, so the unfiltered list assigned above stays in use.
            try {
                for (Entry entry : entries)
                    if (!entry.getTeaserHeadlineLong().contains(AD))
                        entryList.add(entry);
                this.entries = entryList;
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        this.type = type;
        this.listener = listener;
        this.helper = new TeaserHelper(context);
    }

    @Override
    public MeinErstePlaylistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeinErstePlaylistAdapter.ViewHolder(LayoutInflater
          .from(context)
          .inflate(getLayoutResourcesId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final MeinErstePlaylistAdapter.ViewHolder holder, final int position) {
        // Any of the listed exceptions thrown while styling or filling the row is only printed, so
        // the row can show partly filled without stopping the whole list.
        try {
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);
        } catch (IOException | JSONException
          | NullPointerException | IllegalArgumentException
          | IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        // Every bind at position 2 or later, rebinds when scrolling back included, sends one
        // "scroll" screen event; positions 0 and 1 send none.
        if (position > 1)
            tracker.trackScreen("scroll");
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getLayoutResourcesId() {
        return (R.layout.mein_teaser_item);
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        ObleDorFont font = ObleDorFont.newInstance(context);

        font.setB6(itemViewHolder.serialTv);
        font.setB6(itemViewHolder.referenceTv);
        font.setB7(itemViewHolder.headlineTv);
        font.setB7(itemViewHolder.flagTv);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        ObleDorTextSize size = ObleDorTextSize.newInstance(context);

        size.setTextSize(itemViewHolder.serialTv, TextSizeConstants.G8);
        size.setTextSize(itemViewHolder.referenceTv, TextSizeConstants.G8);
        size.setTextSize(itemViewHolder.headlineTv, TextSizeConstants.G5);
        size.setTextSize(itemViewHolder.flagTv, TextSizeConstants.G8);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder viewHolder, final int position)
      throws IOException, JSONException, NullPointerException,
      IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        final MeinErstePlaylistAdapter.ViewHolder holder = (MeinErstePlaylistAdapter.ViewHolder) viewHolder;
        // entry is read at the bind position and captured by both click listeners below.
        final Entry entry = entries.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExc(entry);
            }
        });

        holder.menuMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter is passed in as the menu's OnOptionClickListener, together with the
                // position captured at bind time.
                new ContextMenu(context).showPopupPlaylist(v, entry, MeinErstePlaylistAdapter.this, position);
            }
        });

        // A static helper sets the flag text, and the shared TeaserHelper instance fills the other
        // teaser views with the MEIN_ERSTE teaser type.
        TeaserHelper.setupFlagTextView(holder.flagTv, entry);

        helper.setupTeaserItem(entry,
          TeaserType.MEIN_ERSTE,
          holder.referenceTv,
          holder.serialTv,
          holder.headlineTv,
          holder.teaserIv,
          holder.playIv
        );
    }

    private void playExc(Entry entry) {
        if (listener != null) {
            // A tap does nothing when the adapter was built with a null listener; otherwise the
            // entry's id, web url and type go to nextToDetail.
            listener.nextToDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
        }
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills in the constructor through the matching
     * _ViewBinding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.das_teaser_iv)
        ObleDorGlideImageView teaserIv;
        @Nullable
        @BindView(R.id.das_teaser_reference_tv)
        TextView referenceTv;
        @Nullable
        @BindView(R.id.das_teaser_serial_tv)
        TextView serialTv;
        @BindView(R.id.das_teaser_headline_tv)
        TextView headlineTv;
        @BindView(R.id.das_teaser_menu_more_iv)
        ImageView menuMoreIv;
        @BindView(R.id.das_teaser_play_iv)
        ImageView playIv;
        @BindView(R.id.tv_flag)
        TextView flagTv;

        private Tracker tracker;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onDelete(Entry item, int position) {
        // Removes by index and ignores item, so position must still match the entry's current
        // index; notifyItemRemoved lets RecyclerView update only that row.
        entries.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onAdd(Entry item) {
        entries.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void onSwap(int from, int to) {
        // Swaps two entries in place and refreshes only those two rows; for example from=0, to=2
        // on [A, B, C] gives [C, B, A]. Both indexes must lie within the list.
        final Entry fromObj = entries.get(from);
        final Entry toObj = entries.get(to);
        entries.set(from, toObj);
        entries.set(to, fromObj);
        notifyItemChanged(from);
        notifyItemChanged(to);
    }

    /**
     * The constructor's audio-description filtering is applied to the new list too.
     */
    public void setEntries(List<Entry> entries) {
        this.entries = entries;
        // With filtering off, the given list is kept as is. With it on, a new list holding only
        // the entries that pass replaces it, so headlines "x" and "y fassung z" keep only "x".
        // Here a null long headline is not caught.
        if (new ADController(context).getAD()) {
            this.entries = new ArrayList<>();
            for (Entry entry : entries) {
                if (!entry.getTeaserHeadlineLong().contains(AD)) this.entries.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemDeleted(Entry item) {
        // Removes the first element equal to item, does nothing if none matches, and then redraws
        // all rows.
        entries.remove(item);
        notifyDataSetChanged();
    }
}
