/*
 * Shows the quality options in the quality dialog as radio buttons, one row per Format. Each row
 * is labelled by the format's height, and the row at selectedIndex is checked. Clicking a row
 * makes it the selection and reports its format and position to the listener, which
 * TrackSelectionHelper then applies.
 */
package com.obledor.obledor.v2.ui.video.exoplayer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.obledor.R;
import com.google.android.exoplayer2.Format;

import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ViewHolder> {

    private List<Format> formats;
    /**
     * Position of the checked row; it starts at 0, the first row.
     */
    private int selectedIndex;
    private OnTrackSelectionListener selectionListener;

    public interface OnTrackSelectionListener {
        void onTrackSelected(Format format, int selectIndex);
    }

    public SelectionAdapter(List<Format> formats, OnTrackSelectionListener selectionListener) {
        this.formats = formats;
        this.selectionListener = selectionListener;
    }

    /**
     * Doesn't notify the adapter, so it should be called before the adapter is attached, as
     * TrackSelectionHelper does.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.video_quality_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean selected = (position == selectedIndex);
        Format format = formats.get(position);
        holder.bind(format, selected);
    }

    @Override
    public int getItemCount() {
        return formats.size();
    }

    /**
     * Only the four pickable heights have their own labels. Any other height gets the auto label,
     * including the auto entry, whose height is 0.
     */
    private String getFormatString(Format format, Context context) {
        String streamString;
        switch (format.height) {
            case 720:
                streamString = context.getString(R.string.quality_highest);
                break;
            case 360:
                streamString = context.getString(R.string.quality_medium);
                break;
            case 540:
                streamString = context.getString(R.string.quality_high);
                break;
            case 180:
                streamString = context.getString(R.string.quality_low);
                break;
            default:
                streamString = context.getString(R.string.quality_auto);
                break;
        }
        return streamString;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.radioButton) RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Format format, boolean selected) {
            Context context = itemView.getContext();
            String formatString = getFormatString(format, context);
            radioButton.setText(formatString);
            radioButton.setChecked(selected);
        }

        @OnClick(R.id.radioButton)
        public void onClick() {
            // Clicks on a holder that has no adapter position, such as one being removed, are
            // ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Other rows are not rebound here; the listener dismisses the dialog after
                // handling the choice.
                selectedIndex = getAdapterPosition();
                selectionListener.onTrackSelected(formats.get(selectedIndex), selectedIndex);
            }
        }
    }
}
