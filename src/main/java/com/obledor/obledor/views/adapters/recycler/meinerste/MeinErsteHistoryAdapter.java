/*
 * Supplies a RecyclerView with a history list of Entry teasers, one mein_teaser_item row per
 * entry. When ADController.getAD() is true, entries whose long headline contains "fassung" are
 * left out, both at construction and in setEntries. Each bind applies fonts, then text sizes, then
 * click handling and content. A row tap opens the entry's detail through the TeaserListener. The
 * overflow icon opens a history popup that gets this adapter as its PlayListListener, so a delete
 * chosen there comes back through onDelete. Binding any position above 1 reports a "scroll" screen
 * to the tracker.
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
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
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

public class MeinErsteHistoryAdapter extends RecyclerView.Adapter<MeinErsteHistoryAdapter.ViewHolder> implements AdapterInterface, PlayListListener {

    /**
     * Holds either the caller's own list or a filtered copy. When no filtering happened, onDelete
     * removes items from the caller's list itself.
     */
    private List<Entry> entries;
    private Context context;
    /**
     * Matched as a case-sensitive substring of getTeaserHeadlineLong().
     */
    private static final String AD = "fassung";
    private TeaserHelper helper;
    private TeaserListener listener;
    private MeinErsteController meinErsteController;
    private Tracker tracker;

    public MeinErsteHistoryAdapter(List<Entry> entries, Context context, TeaserListener listener, Tracker tracker) {
        this.context = context;
        this.entries = entries;
        this.tracker = tracker;
        meinErsteController = new MeinErsteController(this.context);
        ADController adController = new ADController(context);
        if (adController.getAD()) {
            List<Entry> filtered = new ArrayList<>();
            // The list is swapped only after the whole loop succeeds. If one headline is null, the
            // NullPointerException is caught before the assignment below runs, and the adapter
            // keeps the full unfiltered list, not a partly filtered one.
            try {
                for (Entry entry : entries) {
                    if (!entry.getTeaserHeadlineLong().contains(AD)) {
                        filtered.add(entry);
                    }
                }
                this.entries = filtered;
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        this.listener = listener;
        // The helper is created here for every instance and reused for all rows.
        helper = new TeaserHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Any of the listed exceptions is only logged, so a failing row stays on screen with
            // whatever was bound before the failure.
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Rows 0 and 1 never report. Every later bind reports, including rebinds when the user
        // scrolls back, so binding positions 0 to 4 produces three "scroll" calls.
        if (position > 1) {
            tracker.trackScreen("scroll");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list after any filtering, so filtered-out entries never reach a position.
        return entries.size();
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.mein_teaser_item;
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        // The cast requires a holder created by this adapter's onCreateViewHolder.
        ViewHolder transportHolder = (ViewHolder) holder;
        ObleDorFont obleDorFont = ObleDorFont.newInstance(context);
        obleDorFont.setB6(transportHolder.serialTv);
        obleDorFont.setB6(transportHolder.referenceTv);
        obleDorFont.setB7(transportHolder.headlineTv);
        obleDorFont.setB7(transportHolder.flagTv);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        ViewHolder transportHolder = (ViewHolder) holder;

        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(context);
        // Headline gets size group G5, the other texts G8.
        obleDorTextSize.setTextSize(transportHolder.serialTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(transportHolder.referenceTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(transportHolder.headlineTv, TextSizeConstants.G5);
        obleDorTextSize.setTextSize(transportHolder.flagTv, TextSizeConstants.G8);

    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder viewHolder, int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // Called for every bind, so the listeners set below replace the ones left on a recycled
        // row and always point to this position's entry.
        ViewHolder holder = (ViewHolder) viewHolder;

        //Set entry
        final Entry entry = entries.get(position);
        holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextMenu contextMenu = new ContextMenu(holder.itemView.getContext());
                // The position is read when the menu is clicked, not when the row is bound, so it
                // reflects any removals that happened above this row since then.
                contextMenu.showPopupHistory(v, entry, MeinErsteHistoryAdapter.this, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExc(entry);
            }
        });

        // The flag is set for every row. The main content is then filled in by the helper for the
        // MEIN_ERSTE teaser type.
        TeaserHelper.setupFlagTextView(holder.flagTv, entry);

        if (helper != null) {
            helper.setupTeaserItem(entry, TeaserType.MEIN_ERSTE, holder.referenceTv, holder.serialTv, holder.headlineTv, holder.teaserIv, holder.playIv);
        }
    }

    /**
     * The "fassung" filter from the constructor is applied to the new list too.
     */
    public void setEntries(List<Entry> teaserItemList) {
        // Without the "fassung" setting, the given list is used directly. With it, a new list
        // collects only the entries that pass the filter. Unlike the constructor, nothing is
        // caught here: a null headline throws out of this method after entries has already been
        // replaced by the partial list, and the refresh below is skipped.
        this.entries = teaserItemList;
        if (new ADController(context).getAD()) {
            this.entries = new ArrayList<>();
            for (Entry entry : teaserItemList) {
                if (!entry.getTeaserHeadlineLong().contains(AD)) this.entries.add(entry);
            }
        }
        // Redraws all rows, because filtering can change both count and order in ways that
        // item-level notifications would not describe.
        this.notifyDataSetChanged();
    }

    private void playExc(Entry entry) {
        if (listener != null) {
            listener.nextToDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
        }
    }

    @Override
    public void onAdd(Object value) {

    }

    @Override
    public void onDelete(Object value, int position) {
        // The value argument is ignored; position must lie within the list, or remove throws
        // IndexOutOfBoundsException.
        entries.remove(position);
        // Announces only this single removal, so later rows shift up by one and animate instead of
        // forcing a full rebind.
        notifyItemRemoved(position);

    }

    @Override
    public void onSwap(int fromPosition, int toPosition) {

    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.das_teaser_reference_tv)
        TextView referenceTv;

        @Nullable
        @BindView(R.id.das_teaser_serial_tv)
        TextView serialTv;

        @BindView(R.id.das_teaser_headline_tv)
        TextView headlineTv;

        @BindView(R.id.das_teaser_iv)
        ObleDorGlideImageView teaserIv;

        @BindView(R.id.das_teaser_play_iv)
        ImageView playIv;

        @BindView(R.id.tv_flag)
        TextView flagTv;

        @BindView(R.id.das_teaser_menu_more_iv)
        View overflowIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from the inflated row. The optional reference and
            // serial views may stay null.
            ButterKnife.bind(this, itemView);
        }
    }

}
