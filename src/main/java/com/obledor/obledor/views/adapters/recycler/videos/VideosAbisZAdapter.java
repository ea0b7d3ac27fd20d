/*
 * Feeds a RecyclerView with ABisZ items, one row per item showing its char index.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder applies font, then text size,
 * then doWidgets, which sets the text, the click handling and the color. The click listener and
 * later binds share focusedItem and positionSelect. A click records the position, redraws the old
 * and new rows, and notifies the listener. Items without content are drawn in the disabled color
 * and get no click listener.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TrackingController;
import com.obledor.obledor.objs.ABisZ;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.listeners.OnABisZSelected;
import com.obledor.obledor.widgets.font.ObleDorFont;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class VideosAbisZAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterInterface {

    private List<ABisZ> aBisZs;
    private Context context;
    private OnABisZSelected listener;

    /**
     * -1 means no row is focused yet, so no row matches focusedItem in doWidgets until the first
     * click.
     */
    private int focusedItem = -1;
    /**
     * Set by the constructor and on every click, and read by getPositionSelect; it does not choose
     * the highlighted row here, focusedItem does.
     */
    private int positionSelect;

    public VideosAbisZAdapter(List<ABisZ> aBisZs, Context context, OnABisZSelected listener, int position) {
        this.aBisZs = aBisZs;
        this.context = context;
        this.listener = listener;
        positionSelect = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(getLayoutResourcesId(), parent, false);

        return new VideosAbisZAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // If one of the three steps throws a listed exception, it is printed and the remaining
        // steps for that row are skipped.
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
        return aBisZs.size();
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        VideosAbisZAdapter.ViewHolder vH = (VideosAbisZAdapter.ViewHolder) holder;

        ObleDorFont obleDorFont = ObleDorFont.newInstance(context);

        obleDorFont.setB6(vH.textView);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        VideosAbisZAdapter.ViewHolder vH = (VideosAbisZAdapter.ViewHolder) holder;

        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(context);

        obleDorTextSize.setTextSize(vH.textView, TextSizeConstants.G3);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, int position) throws
            IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException{
        VideosAbisZAdapter.ViewHolder vH = (VideosAbisZAdapter.ViewHolder) holder;

        final ABisZ aBisZ = aBisZs.get(position);

        vH.textView.setText(aBisZ.getCharIndex());

        // Rows without content skip both the click listener and the focus coloring.
        if(aBisZ.isHasContent()) {
            vH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the old focused row first so it loses the accent color, then the new
                    // one so it gains it; moving from row 2 to row 5 rebinds rows 2 and 5.
                    notifyItemChanged(focusedItem);
                    focusedItem = position;
                    positionSelect = position;
                    notifyItemChanged(focusedItem);
                    if(listener != null) {
                        // The char index is passed as both arguments.
                        listener.onAbisZSelected(aBisZ.getCharIndex(), aBisZ.getCharIndex());
                    }
                    TrackingController trackingController = new TrackingController(context);

                    // The event is logged only while the tracking setting reads true.
                    if(trackingController.getTracking()) {
                        IOLSession.logEvent(IOLEventType.ViewAppeared, "ObleDor Android App", null);
                    }
                }
            });

            // Only the row whose position equals focusedItem gets the accent color.
            if(focusedItem == position) {
                vH.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                vH.textView.setTextColor(ContextCompat.getColor(context, R.color.colorLight));
            }
        } else {
            vH.textView.setTextColor(ContextCompat.getColor(context, R.color.abiszDisable));
            // Clearing the listener matters because holders are reused, and a holder bound earlier
            // to a row with content would otherwise keep its click listener.
            vH.textView.setEnabled(false);
            vH.itemView.setOnClickListener(null);
        }
    }

    public void setOnAbisZSelected(OnABisZSelected listener) {
        this.listener = listener;
    }

    public int getPositionSelect() {
        return positionSelect;
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_abisz_item;
    }

    /**
     * Non-static inner holder; ButterKnife.bind fills cardView and textView through
     * VideosAbisZAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videos_abisz_cv)
        CardView cardView;
        @BindView(R.id.videos_abisz_tv)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
