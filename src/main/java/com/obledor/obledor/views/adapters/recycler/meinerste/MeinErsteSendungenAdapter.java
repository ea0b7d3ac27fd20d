/*
 * Lists Serial items in a RecyclerView, each as a row with an image, a headline and an overflow
 * menu. There is one view type and one layout. Binding styles the headline, loads the "varm" image
 * when it exists, wires a row tap to OnSendungenSelected with the serial key, and wires the menu
 * icon to a ContextMenu popup. Items are removed either by position through onDelete or by
 * equality through the delete callback made for each popup, and each removal is followed by a
 * RecyclerView notification.
 */
package com.obledor.obledor.views.adapters.recycler.meinerste;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Sendungen;
import com.obledor.obledor.objs.Serial;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.contextmenu.ContextMenu;
import com.obledor.obledor.views.contextmenu.OnSedungenListener;
import com.obledor.obledor.views.fragments.meinerste.hepler.PlayListListener;
import com.obledor.obledor.views.listeners.OnSendungenSelected;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MeinErsteSendungenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        AdapterInterface, PlayListListener<Sendungen> {

    private Context context;
    /**
     * The constructor always replaces this with the list it receives, so the removals below act on
     * the caller's list.
     */
    private List<Serial> sendungens = new ArrayList<>();
    private int type;
    private OnSendungenSelected onSendungenSelected;
    private Tracker tracker;

    public MeinErsteSendungenAdapter(
            int type,
            List<Serial> sendungens,
            Context context,
            OnSendungenSelected onSendungenSelected,
            Tracker tracker) {
        this.sendungens = sendungens;
        this.context = context;
        this.tracker = tracker;
        this.type = type;
        this.onSendungenSelected = onSendungenSelected;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videos_sendungen_tv)
        TextView dasTextView;
        @BindView(R.id.videos_sendungen_iv)
        ObleDorGlideImageView dasImageView;
        @BindView(R.id.sendung_menu_more)
        ImageView ivPopupMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(context)
                .inflate(getLayoutResourcesId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listed exceptions from styling or filling the row are printed and swallowed, so the
        // row stays as far as binding got.
        try {
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);
        } catch (IOException | JSONException
                | NullPointerException | IllegalArgumentException
                | IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        // Sends a "scroll" screen event on each bind from position 2 on, rebinds included.
        if (position > 1)
            tracker.trackScreen("scroll");
    }

    @Override
    public int getItemCount() {
        return sendungens.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, which is why onCreateViewHolder can ignore viewType.
        return 0;
    }

    @Override
    public int getLayoutResourcesId() {
        return (R.layout.mein_sendungens_item);
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ObleDorFont font = ObleDorFont.newInstance(context);
        font.setB6(viewHolder.dasTextView);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ObleDorTextSize size = ObleDorTextSize.newInstance(context);
        size.setTextSize(viewHolder.dasTextView, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder viewHolder, int position)
            throws IOException, JSONException, NullPointerException,
            IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        final ViewHolder holder = (ViewHolder) viewHolder;
        // The Serial read at bind time is the one the listeners below capture.
        final Serial sendungen = this.sendungens.get(position);

        // When no "varm" image URL exists, loadImage is not called and the image view is hidden,
        // so a recycled row does not show the image of an earlier item.
        String imageUrl = sendungen.getUrlImage("varm");
        // INVISIBLE rather than GONE keeps the image's space in the row layout.
        holder.dasImageView.setVisibility(imageUrl != null ? View.VISIBLE : View.INVISIBLE);
        if (imageUrl != null)
            holder.dasImageView.loadImage(imageUrl);

        holder.dasTextView.setText(sendungen.getHeadline());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no selection listener was given; otherwise the captured
                // serial key is passed on.
                if (onSendungenSelected != null)
                    onSendungenSelected.onSendungenSelected(sendungen.getSerialKey());
            }
        });

        holder.ivPopupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextMenu contextMenu = new ContextMenu(context);
                // A new delete callback is made for each popup. It removes the captured Serial by
                // equality, so it finds the item even if rows moved after binding, and then
                // redraws all rows.
                OnSedungenListener sedungenListener = new OnSedungenListener() {
                    @Override
                    public void onDelete(Serial serial) {
                        sendungens.remove(serial);
                        notifyDataSetChanged();
                    }
                };
                contextMenu.showPopupSendungen(v, sendungen, onSendungenSelected, sedungenListener);
            }
        });
    }

    /**
     * Leaves the list and the rows unchanged for any from and to.
     */
    @Override
    public void onSwap(int from, int to) {
    }

    @Override
    public void onDelete(Sendungen sendung, int position) {
        sendungens.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onAdd(Sendungen sendung) {
        // Only refreshes all rows and does not put sendung into the list, so an item must already
        // be in sendungens to show.
        notifyDataSetChanged();
    }

}
