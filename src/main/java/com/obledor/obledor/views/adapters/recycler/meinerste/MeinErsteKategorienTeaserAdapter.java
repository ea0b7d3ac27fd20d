/*
 * Shows a list of category Entry teasers in a RecyclerView, one teaser_item row per entry. When
 * ADController.getAD() is true, entries whose long headline contains "fassung" are removed once,
 * at construction. A bind sets fonts and text sizes, then wires the row and play icon to open the
 * entry's detail through the TeaserListener, and the overflow button to a teaser popup. Content
 * and flag are then filled in through TeaserHelper. Binds above position 1 report a "scroll"
 * screen to the tracker.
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
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MeinErsteKategorienTeaserAdapter extends RecyclerView.Adapter<MeinErsteKategorienTeaserAdapter.ViewHolder> implements AdapterInterface {

    /**
     * Either the caller's list or the filtered copy made by the constructor; nothing later in this
     * adapter changes it.
     */
    private List<Entry> entries;
    private Context context;
    private TeaserListener listener;
    private static final String AD = "fassung";
    private TeaserHelper helper;
    private Tracker tracker;

    public MeinErsteKategorienTeaserAdapter(List<Entry> entryList, Context context, TeaserListener listener, Tracker tracker) {
        this.context = context;
        this.entries = entryList;
        this.tracker = tracker;
        ADController adController = new ADController(context);
        if (adController.getAD()) {
            List<Entry> filtered = new ArrayList<>();
            // A null headline aborts the loop before the assignment below, so entries keeps the
            // whole unfiltered list instead of a partial result.
            try {
                for (Entry entry : entryList) {
                    if (!entry.getTeaserHeadlineLong().contains(AD)) {
                        filtered.add(entry);
                    }
                }
                this.entries = filtered;
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        helper = new TeaserHelper(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fonts and sizes are applied before content. Any listed exception is logged, and the row
        // is left partly bound.
        try {
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Positions 0 and 1 are skipped. Every bind from 2 upward, including rebinds while
        // scrolling back, sends another "scroll" event.
        if (position > 1) {
            tracker.trackScreen("scroll");
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the filtered size, so positions never reach removed entries.
        return entries.size();
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_item;
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        // Only holders made by this adapter's onCreateViewHolder can be passed here, because of
        // this cast.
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

        // Headline uses size group G5, the other texts G8.
        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(context);
        obleDorTextSize.setTextSize(transportHolder.serialTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(transportHolder.referenceTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(transportHolder.headlineTv, TextSizeConstants.G5);
        obleDorTextSize.setTextSize(transportHolder.flagTv, TextSizeConstants.G8);

    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // Runs again for every recycled row, so each listener set below overwrites the previous
        // one and captures this position's entry.
        ViewHolder ownHolder = (ViewHolder) holder;

        //Set entry
        final Entry entry = entries.get(position);

        //Handle click events
        ownHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExc(entry);
            }
        });

        // A tap on the play icon has the same effect as a tap on the row itself.
        if(ownHolder.playIv != null) {
            ownHolder.playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playExc(entry);
                }
            });
        }

        ownHolder.overflowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built from the clicked view's context and receives only the entry.
                // No adapter callback is passed, so nothing chosen there changes this list.
                ContextMenu contextMenu = new ContextMenu(v.getContext());
                contextMenu.showPopupTeaser(v, entry);
            }
        });

        // Content is filled in for the CATEGORY teaser type before the flag is set, which is the
        // reverse of the order used in the history adapter.
        helper.setupTeaserItem(entry, TeaserType.CATEGORY, ownHolder.referenceTv, ownHolder.serialTv, ownHolder.headlineTv, ownHolder.teaserIv, ownHolder.playIv);

        TeaserHelper.setupFlagTextView(ownHolder.flagTv, entry);
    }

    private void playExc(Entry entry) {
        // Without a listener, taps are ignored.
        if (listener != null) {
            listener.nextToDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
        }
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter. Its fields are filled by
     * ButterKnife.bind when it is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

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

        @BindView(R.id.das_teaser_menu_more_iv)
        View overflowBtn;

        @BindView(R.id.das_teaser_play_iv)
        ImageView playIv;

        @BindView(R.id.tv_flag)
        TextView flagTv;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
