/*
 * Shows the download qualities of one video as radio-button rows and reports the URL the user
 * picks. The constructor checks the high, medium and low download URLs in that order. It keeps
 * each non-empty one in qualities, where list index equals row position, and maps it to a
 * localized label in text. Each ViewHolder puts one URL into its button's tag and label, and a
 * click hands that tag to OnVideoQualityListener.onQualityPicked.
 */
package com.obledor.obledor.v2.ui.downloads;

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
import com.obledor.obledor.v2.data.model.video.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoQualityAdapter extends RecyclerView.Adapter<VideoQualityAdapter.ViewHolder> {

    private List<String> qualities;
    private Map<String, String> text;
    private OnVideoQualityListener listener;

    /**
     * None of the three getters may return null, because isEmpty is called on each result. If all
     * three are empty, getItemCount is 0 and no rows show. If two qualities share a URL, both rows
     * appear but text keeps only the label put last; for example, equal high and medium URLs show
     * the medium label twice.
     */
    public VideoQualityAdapter(Video video, Context context, OnVideoQualityListener listener) {
        this.listener = listener;
        this.text = new HashMap<>();
        this.qualities = new ArrayList<>();
        if (!video.getDownloadHighQualityUrl().isEmpty()) {
            qualities.add(video.getDownloadHighQualityUrl());
            text.put(video.getDownloadHighQualityUrl(), context.getString(R.string.quality_high));
        }

        if (!video.getDownloadMediumQualityUrl().isEmpty()) {
            qualities.add(video.getDownloadMediumQualityUrl());
            text.put(video.getDownloadMediumQualityUrl(), context.getString(R.string.quality_medium));
        }

        if (!video.getDownloadLowQualityUrl().isEmpty()) {
            qualities.add(video.getDownloadLowQualityUrl());
            text.put(video.getDownloadLowQualityUrl(), context.getString(R.string.quality_low));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_quality_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(qualities.get(i));
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }

    public interface OnVideoQualityListener {
        void onQualityPicked(String url);
    }

    /**
     * An inner class rather than a static one, so bind and onClick can read the adapter's text map
     * and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radioButton) RadioButton radioButton;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        public void bind(String url) {
            radioButton.setTag(url);
            radioButton.setText(text.get(url));
            // Each bind unchecks the button, so a recycled row never shows the check from the row
            // that last used it; the adapter keeps no selection of its own.
            radioButton.setChecked(false);
        }

        @OnClick(R.id.radioButton)
        public void onClick() {
            // NO_POSITION means the holder is no longer attached to a position, so the click is
            // ignored. The URL comes from the tag set in bind, not from the position.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onQualityPicked((String) radioButton.getTag());
            }
        }
    }
}
