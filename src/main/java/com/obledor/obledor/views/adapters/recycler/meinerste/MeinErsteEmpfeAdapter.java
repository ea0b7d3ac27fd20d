/*
 * Shows a list of entries as teaser rows built from the teaser_item layout. When ADController
 * reports its flag, the constructor first drops entries whose long headline contains the AD text.
 * Binding a row applies font and text size, then lets TeaserHelper fill it with the MEIN_ERSTE
 * rules and the flag label. A row click opens the detail through the TeaserListener, and the
 * overflow button opens a context menu. The playlist callbacks edit the entries list in place and
 * notify the RecyclerView.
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

public class MeinErsteEmpfeAdapter extends RecyclerView.Adapter<MeinErsteEmpfeAdapter.ViewHolder>  implements
        AdapterInterface, PlayListListener<Entry> {

    private static final String AD = "fassung";

    private List<Entry> entries;
    private Context context;
    private TeaserListener listener;
    private TeaserHelper helper;
    private Tracker tracker;


    /**
     * Without filtering, the adapter keeps the caller's list, so later deletes, adds and swaps
     * also change that list; with filtering, it owns a new list.
     */
    public MeinErsteEmpfeAdapter(List<Entry> entries, Context context, TeaserListener listener, Tracker tracker) {
        this.context = context;
        this.entries = entries;
        this.tracker = tracker;
        final ADController adController = new ADController(context);
        if (adController.getAD()) {
            List<Entry> entryList = new ArrayList<>();
            try {
                for (Entry entry : entries) {
                    if (!entry.getTeaserHeadlineLong().contains(AD)) {
                        entryList.add(entry);
                    }
                }
                // Assigned only after the whole loop succeeds, so an exception such as a null
                // headline leaves the unfiltered list in place.
                this.entries = entryList;

            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        this.listener = listener;
        helper = new TeaserHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding errors are caught and printed, so a faulty entry leaves a partly filled row
        // instead of crashing the list.
        try {
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException |
                IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Fires for every bind from the third row on, including rebinds of rows already seen.
        if(position > 1) {
            tracker.trackScreen("scroll");
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        ObleDorFont font = ObleDorFont.newInstance(context);
        font.setB6(((ViewHolder)holder).serialTv);
        font.setB6(((ViewHolder)holder).referenceTv);
        font.setB7(((ViewHolder)holder).headlineTv);
        font.setB7(((ViewHolder)holder).flagTv);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);
        textSize.setTextSize(((ViewHolder)holder).serialTv, TextSizeConstants.G8);
        textSize.setTextSize(((ViewHolder)holder).referenceTv, TextSizeConstants.G8);
        textSize.setTextSize(((ViewHolder)holder).headlineTv, TextSizeConstants.G5);
        textSize.setTextSize(((ViewHolder)holder).flagTv, TextSizeConstants.G8);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, int position) throws
            IOException, JSONException, NullPointerException, IndexOutOfBoundsException
            , IllegalArgumentException, ClassCastException {
        // The click listeners capture this entry rather than the position, so each rebind of a
        // recycled holder points them at its current entry.
        final Entry entry = entries.get(position);

        ((ViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExc(entry);
            }
        });

        ((ViewHolder)holder).overflowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ContextMenu(v.getContext()).showPopupTeaser(v, entry);
            }
        });

        helper.setupTeaserItem(entry, TeaserType.MEIN_ERSTE, ((ViewHolder)holder).referenceTv,
                ((ViewHolder)holder).serialTv, ((ViewHolder)holder).headlineTv,
                ((ViewHolder)holder).teaserIv, ((ViewHolder)holder).playIv);
        TeaserHelper.setupFlagTextView(((ViewHolder)holder).flagTv, entry);
    }

    /**
     * With no listener a row click does nothing; otherwise it passes the entry's id, web URL, true
     * and type on to nextToDetail.
     */
    private void playExc(Entry entry) {
        if (listener != null) {
            listener.nextToDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
        }
    }

    /**
     * Removes by position only; param is ignored, and the position must be within range.
     */
    @Override
    public void onDelete(Entry param, int position) {
        entries.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends at the end and rebinds every row.
     */
    @Override
    public void onAdd(Entry param) {
        entries.add(param);
        notifyDataSetChanged();
    }

    /**
     * Swaps in place and rebinds just the two rows; e.g. from 0 to 2 puts the old third entry
     * first and the old first entry third, leaving row 1 unchanged.
     */
    @Override
    public void onSwap(int fromPosition, int toPosition) {
        Entry entryFrom = entries.get(fromPosition);
        Entry entryTo = entries.get(toPosition);
        entries.set(fromPosition, entryTo);
        entries.set(toPosition, entryFrom);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_item;
    }


    /**
     * ButterKnife fills these fields when the holder is created; the reference and serial views
     * are nullable, and TeaserHelper skips them when they are missing from the layout.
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

        @BindView(R.id.das_teaser_play_iv)
        ImageView playIv;

        @BindView(R.id.tv_flag)
        TextView flagTv;

        @BindView(R.id.das_teaser_menu_more_iv)
        View overflowBtn;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
