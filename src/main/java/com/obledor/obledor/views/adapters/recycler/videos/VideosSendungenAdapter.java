/*
 * Fills a list of rows, one per Sendungen, each showing a label and an optional image, and passes
 * the tapped item's serial to the OnSendungenSelected listener. onBindViewHolder applies font and
 * text size and then calls doWidgets to fill the row. The exceptions listed around doWidgets are
 * printed and swallowed, so a failing item leaves its row partly filled instead of ending the bind
 * with an error. Every row uses the same layout and view type.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Sendungen;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.listeners.OnSendungenSelected;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideosSendungenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterInterface {

    /**
     * The constructor replaces this empty list with the caller's list and keeps it by reference,
     * so getItemCount sees later changes to that list.
     */
    private List<Sendungen> sendungens = new ArrayList<>();

    private Context context;

    private OnSendungenSelected onSendungenSelected;

    public VideosSendungenAdapter(List<Sendungen> s, Context context, OnSendungenSelected onSendungenSelected) {
        this.sendungens = s;
        this.context = context;
        this.onSendungenSelected = onSendungenSelected;
    }

    @Override
    public int getItemViewType(int position) {
        // When this adapter is wrapped in VideosSendungenSectionedAdapter, this 0 becomes type 1
        // there, which keeps it clear of the header type 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        View row = inflater.inflate(getLayoutResourcesId(), parent, false);
        viewHolder = new ViewHolder(row);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return sendungens.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setFont(holder);
        setTextSize(holder);
        try {
            doWidgets(holder, position);
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_sendungens_item;
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ObleDorFont.newInstance(context).setB6(viewHolder.dasTextView);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ObleDorTextSize.newInstance(context).setTextSize(viewHolder.dasTextView, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        ViewHolder viewHolder = (ViewHolder) holder;
        // sendungen is final, so the click listener below captures this row's item; the listener
        // is set again on every bind, so a recycled row reports its current item.
        final Sendungen sendungen = this.sendungens.get(position);

        String imageUrl = sendungen.getImageUrl();
        // A null URL skips loading and hides the image, so a recycled row does not show the image it showed before.
        viewHolder.dasImageView.setVisibility(imageUrl != null ? View.VISIBLE : View.INVISIBLE);
        if (imageUrl != null) {
            viewHolder.dasImageView.loadImage(imageUrl);
        }

        viewHolder.dasTextView.setText(sendungen.getLable());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if (onSendungenSelected != null) {
                    onSendungenSelected.onSendungenSelected(sendungen.getSerial());
                }
            }
        });
    }

    /**
     * The constructor fills the fields through ButterKnife.bind, using
     * VideosSendungenAdapter$ViewHolder_ViewBinding, so the fields must not be private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.videos_sendungen_tv)

        TextView dasTextView;
        @BindView(R.id.videos_sendungen_iv)

        ObleDorGlideImageView dasImageView;

        public ViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }
    }
}
