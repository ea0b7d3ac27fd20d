/*
 * Shows a list of Entry teasers in a RecyclerView using the teaser row layout. The constructor may
 * filter the list once, depending on the AD setting, and every later count and bind uses the
 * result. Each bind styles the text views and wires the menu, row and play clicks. It then hands
 * the entry to TeaserHelper to fill reference, serial, headline, image and flag. Row and play
 * clicks both go through playExc to the TeaserListener.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class VideosKategorienTeaserAdapter extends RecyclerView.Adapter<VideosKategorienTeaserAdapter.ViewHolder> implements AdapterInterface {

    private Context context;
    private TeaserListener listener;

    private TeaserHelper helper;

    /**
     * Matched case-sensitively with contains, so it matches anywhere inside the long headline.
     */
    private static final String excludedHeadlineWord = "fassung";

    private List<Entry> entries;

    public VideosKategorienTeaserAdapter(List<Entry> entries, Context context, TeaserListener listener) {
        this.context = context;
        helper = new TeaserHelper(context);

        this.listener = listener;

        this.entries = entries;

        ADController adController = new ADController(context);

        // When the AD setting is on, drop entries whose long headline contains the excluded word
        if(adController.getAD()) {
            List<Entry> es = new ArrayList<>();
            // If any long headline is null, the exception is printed and entries stays the
            // unfiltered list, because this.entries is reassigned only after the whole loop
            // finishes.
            try {
                for (Entry entry : entries) {
                    if (!entry.getTeaserHeadlineLong().contains(excludedHeadlineWord)) {
                        es.add(entry);
                    }
                }

                this.entries = es;
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public VideosKategorienTeaserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(getLayoutResourcesId(), parent, false);

        return new VideosKategorienTeaserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // If font, size or widget setup throws a listed exception, it is printed and the rest of
        // that row's setup is skipped.
        try {
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        ViewHolder vH = (ViewHolder) holder;

        ObleDorFont obleDorFont = ObleDorFont.newInstance(context);

        obleDorFont.setB6(vH.serialTv);
        obleDorFont.setB6(vH.referenceTv);
        obleDorFont.setB7(vH.headlineTv);

        obleDorFont.setB7(vH.flagTv);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        ViewHolder vH = (ViewHolder) holder;

        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(context);

        obleDorTextSize.setTextSize(vH.serialTv, TextSizeConstants.G8);
        obleDorTextSize.setTextSize(vH.referenceTv, TextSizeConstants.G8);

        obleDorTextSize.setTextSize(vH.flagTv, TextSizeConstants.G8);

        obleDorTextSize.setTextSize(vH.headlineTv, TextSizeConstants.G5);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, int position) throws
            IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        ViewHolder vH = (ViewHolder) holder;

        final Entry entry = entries.get(position);

        // Listeners are set anew on each bind so the captured entry matches the row's current
        // position.
        if(vH.menuMoreIv != null) {
            vH.menuMoreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new ContextMenu is built on each click and receives the tapped view and
                    // this row's entry.
                    ContextMenu contextMenu = new ContextMenu(context);

                    contextMenu.showPopupTeaser(v, entry);
                }
            });
        }

        // Tapping anywhere on the row and tapping the play icon lead to the same playExc call.
        vH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExc(entry);
            }
        });

        if(vH.playIv != null) {
            vH.playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playExc(entry);
                }
            });
        }

        // Passes TeaserType.CATEGORY with five of the views; the flag view is filled separately by
        // the static setupFlagTextView.
        helper.setupTeaserItem(entry, TeaserType.CATEGORY, vH.referenceTv, vH.serialTv, vH.headlineTv, vH.teaserIv, vH.playIv);

        TeaserHelper.setupFlagTextView(vH.flagTv, entry);
    }

    private void playExc(Entry entry) {
        if(listener != null) {
            // Id, web URL and type come from the entry, and the third argument is always true
            // here; with no listener set, the click does nothing.
            listener.nextToDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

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

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
