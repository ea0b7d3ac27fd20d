/*
 * Presents Entry items as checkable rows, keeping each entry's checked flag and its checkbox in
 * step. Each bind sets font and text size, then doWidgets shows the headline, sets the box from
 * the entry and registers two click handlers. A tap on the row toggles box and flag together, and
 * a tap on the box writes the box's new state into the flag. After each change the full list is
 * passed to the OnChecked listener if one is registered.
 */
package com.obledor.obledor.views.adapters.recycler.einstellungen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class EinstellungenVideosHistoryAdapter extends RecyclerView.Adapter<EinstellungenVideosHistoryAdapter.ViewHolder> implements AdapterInterface {
    private List<Entry> sendungens;
    private Context context;

    /**
     * Stays null unless setOnChecked is called; entries are still updated on taps without it.
     */
    private EinstellungenVideosHistoryAdapter.OnChecked onChecked;

    public EinstellungenVideosHistoryAdapter(List<Entry> sendungens, Context context) {
        this.sendungens = sendungens;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A caught exception in any of the three steps is printed and the remaining steps for this
        // row are skipped; IndexOutOfBoundsException and ClassCastException escape this handler.
        try {
            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return sendungens.size();
    }

    public List<Entry> getEntries() {
        return sendungens;
    }

    /**
     * Only the reference changes; rows redraw after the caller notifies the adapter.
     */
    public void setSendungens(List<Entry> sendungens) {
        this.sendungens = sendungens;
    }

    @Override
    public void setFont(RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;

        ObleDorFont.newInstance(context).setB6(holder.textView);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;

        ObleDorTextSize.newInstance(context).setTextSize(holder.textView, TextSizeConstants.G7);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder viewHolder, int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        final ViewHolder holder = (ViewHolder) viewHolder;

        final Entry sendungen = sendungens.get(position);

        // When the headline is null the view keeps the text from its previous binding.
        if (sendungen.getHeadline() != null) {
            holder.textView.setText(sendungen.getHeadline());
        }

        holder.checkBox.setChecked(sendungen.isChecked());

        // Handlers are set anew on every bind and capture this position's entry, so recycled rows
        // act on the entry they currently show.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is updated from the negated flag before the flag itself flips, so both
                // match afterwards: flag false leads to box true, then flag true.
                holder.checkBox.setChecked(!sendungen.isChecked());
                sendungen.setChecked(!sendungen.isChecked());

                if (onChecked != null) {
                    onChecked.onChecked(sendungens);
                }
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox toggles itself before this listener runs, so its current state
                    // is what the entry stores.
                    sendungen.setChecked(holder.checkBox.isChecked());

                    if (onChecked != null) {
                        onChecked.onChecked(sendungens);
                    }
                }
        });
    }

    public void setOnChecked(OnChecked onChecked) {
        this.onChecked = onChecked;
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.einstellungen_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.einstellungen_tv) TextView textView;
        @BindView(R.id.einstellungen_cb) CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public interface OnChecked {
        void onChecked(List<Entry> sendungens);
    }
}
