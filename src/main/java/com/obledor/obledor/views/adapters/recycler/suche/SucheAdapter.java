/*
 * Shows search-result entries in a RecyclerView, one row per Entry, using the suche_teaser_item
 * layout. When ADController reports true, the constructor first drops every entry whose long
 * headline contains "fassung". Each bind applies fonts and text sizes, then fills the row through
 * TeaserHelper and wires its clicks. The more icon opens a teaser popup, and both the row and the
 * play icon send the entry to the listener's detail navigation. Binding failures of the caught
 * kinds are printed, and the remaining steps for that row are skipped.
 */
package com.obledor.obledor.views.adapters.recycler.suche;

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

public class SucheAdapter extends RecyclerView.Adapter<SucheAdapter.ViewHolder> implements AdapterInterface {

    /**
     * Matched case-sensitively as a substring of each entry's long headline, so "Fassung" would
     * not match.
     */
    private static final String FASSUNG = "fassung";
    private Context context;
    private List<Entry> entries;
    private TeaserListener listener;
    private TeaserHelper helper;

    public SucheAdapter(List<Entry> entries, Context context, TeaserListener listener) {

        this.context = context;
        this.listener = listener;

        // The caller's list object itself is kept when the flag is false or when filtering fails
        // partway.
        this.entries = entries;

        if (new ADController(context).getAD()) {

            List<Entry> entryList = new ArrayList<>();

            // Filtering is all or nothing: if any entry or its headline is null, the exception
            // ends the loop, entryList is discarded and entries stays unfiltered. For example,
            // with three entries where the second has a null headline, none are removed.
            try {

                for (Entry entry : entries) {

                    if (entry.getTeaserHeadlineLong().contains(FASSUNG))

                        continue;

                    entryList.add(entry);
                }

                this.entries = entryList;

            } catch (NullPointerException | IndexOutOfBoundsException ex) {

                ex.printStackTrace();
            }
        }

        // One helper is shared by every bind of this adapter.
        helper = new TeaserHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            // Order matters for the catch: if setFont throws, setTextSize and doWidgets are
            // skipped for this row.
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);

        } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list after any filtering, so positions index into the filtered list.
        return entries.size();
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {

        ViewHolder mHolder = (ViewHolder) holder;

        ObleDorFont obleDorFont = ObleDorFont.newInstance(context);

        obleDorFont.setB6(mHolder.serialTv);
        obleDorFont.setB6(mHolder.referenceTv);
        obleDorFont.setB7(mHolder.headlineTv);
        obleDorFont.setB7(mHolder.flagTv);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {

        ViewHolder mHolder = (ViewHolder) holder;

        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(context);

        // Serial, reference and flag share the G8 size, while the headline gets G5.
        obleDorTextSize.setTextSize(mHolder.serialTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(mHolder.referenceTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(mHolder.flagTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(mHolder.headlineTv, TextSizeConstants.G5);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        ViewHolder mHolder = (ViewHolder) holder;

        // The entry is final so the click listeners below capture this row's entry. The listeners
        // are replaced on every bind, so a recycled holder does not keep a previous row's entry.
        final Entry entry = entries.get(position);

        mHolder.menuMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new ContextMenu is created on each click, anchored to the tapped icon.
                new ContextMenu(context).showPopupTeaser(v, entry);
            }
        });

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row and tapping the play icon lead to the same detail navigation.
                playExc(entry);
            }
        });

        mHolder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playExc(entry);
            }
        });

        // TeaserType.SEARCH is passed together with the five views the helper fills.
        helper.setupTeaserItem(entry, TeaserType.SEARCH, mHolder.referenceTv, mHolder.serialTv,
                mHolder.headlineTv, mHolder.teaserIv, mHolder.playIv);

        TeaserHelper.setupFlagTextView(mHolder.flagTv, entry);
    }

    private void playExc(Entry entry) {

        // Nothing happens without a listener, and every search hit passes true as the third
        // argument.
        if (listener != null)
            listener.nextToDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.suche_teaser_item;
    }

    /**
     * Fields are filled by the generated binding. referenceTv and serialTv may stay null if the
     * layout lacks them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.das_teaser_reference_tv) @Nullable TextView referenceTv;
        @BindView(R.id.das_teaser_serial_tv) @Nullable TextView serialTv;
        @BindView(R.id.das_teaser_headline_tv) TextView headlineTv;
        @BindView(R.id.das_teaser_menu_more_iv) ImageView menuMoreIv;
        @BindView(R.id.das_teaser_iv) ObleDorGlideImageView teaserIv;
        @BindView(R.id.das_teaser_play_iv) ImageView playIv;
        @BindView(R.id.tv_flag) TextView flagTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
