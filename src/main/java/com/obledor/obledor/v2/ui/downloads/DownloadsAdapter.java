/*
 * Feeds a RecyclerView with a list of downloads and turns row taps into callbacks. The owning
 * fragment pushes changes through addDownloads, remove, delete, update and removeAll; each of
 * these edits the list and sends the matching notify call, and rows then redraw themselves in
 * ViewHolder.bind. update and delete find a row by the download's URL and cache the last row that
 * update matched, so a stream of progress events for one download skips the search. Taps on a row,
 * its delete menu or its retry button go back to the OnDownloadEventListener with the item at the
 * holder's current position.
 */
package com.obledor.obledor.v2.ui.downloads;

import android.annotation.SuppressLint;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.ui.shows.ShowAdapter;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.util.ArrayList;
import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ViewHolder> {

    /**
     * Backing list, where adapter positions are indexes into it.
     */
    private List<Download> items = new ArrayList<>();

    /**
     * Last download matched by update, and its index. Every method that changes the list's shape
     * resets this pair, so the index stays valid while it is set.
     */
    private Download lastUpdated;
    private int lastUpdatedPosition;

    /**
     * Receives the row events raised by ViewHolder's click handlers.
     */
    public interface OnDownloadEventListener {

        void onDownloadClicked(Download download, int position);

        void onDownloadDelete(Download download, int position);

        void onDownloadRetry(Download download);
    }

    private OnDownloadEventListener listener;

    public DownloadsAdapter(OnDownloadEventListener listener) {
        this.listener = listener;
    }

    public void removeAll(){
        lastUpdatedPosition = 0;
        lastUpdated = null;
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows. With 3 items and 2 new ones, the notify call covers
     * positions 3 and 4.
     */
    public void addDownloads(List<Download> downloads) {
        int startInserted = items.size();
        items.addAll(downloads);
        notifyItemRangeInserted(startInserted, downloads.size());

        lastUpdated = null;
        lastUpdatedPosition = 0;
    }

    /**
     * The position must be a current index, because List.remove throws otherwise.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);

        lastUpdatedPosition = 0;
        lastUpdated = null;
    }

    /**
     * Removes the row whose URL matches. On a cache hit it uses the cached index; otherwise it
     * scans from the top and removes the first match. If no row matches, the list is left
     * unchanged.
     */
    public void delete(Download download) {
        if (lastUpdated != null && lastUpdated.getUrl().equals(download.getUrl())){
            items.remove(lastUpdatedPosition);
            notifyItemRemoved(lastUpdatedPosition);
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getUrl().equals(download.getUrl())) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }

        // positions may have shifted, so the cached position is no longer valid
        lastUpdatedPosition = 0;
        lastUpdated = null;
    }

    /**
     * Replaces the row with the same URL by the newer download object and redraws it. Example:
     * with rows A, B, C and update(B'), the scan checks indexes 0 and 1, replaces index 1 and
     * caches B' at 1, so the next update for that URL goes straight to index 1. A download with no
     * matching row is ignored and leaves the cache as it was.
     */
    public void update(Download download) {
        if (lastUpdated != null && lastUpdated.getUrl().equals(download.getUrl())){
            items.set(lastUpdatedPosition, download);
            notifyItemChanged(lastUpdatedPosition);
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getUrl().equals(download.getUrl())) {
                    items.set(i, download);
                    notifyItemChanged(i);
                    lastUpdated = download;
                    lastUpdatedPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When isTablet is true and isTabletLand is false, rows use the tablet layout. In all
        // other cases they use the regular one.
        boolean portableTablet = DetectDeviceConstant.isTablet(parent.getContext())
                && !DetectDeviceConstant.isTabletLand(parent.getContext());

        return portableTablet
                ? new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_downloads_tablet_adapter, parent, false))
                : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_downloads_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * ViewHolder pattern
     */

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                                                                       PopupMenu.OnMenuItemClickListener {

        @BindView(R.id.titleTextView) TextView titleTextView;
        @BindView(R.id.summaryTextView) TextView summaryTextView;
        @BindView(R.id.videoImageView) ObleDorGlideImageView imageView;
        @BindView(R.id.deleteImageView) View deleteImageView;
        @BindView(R.id.progressBar) ProgressBar progressBar;
        @BindView(R.id.sizeTextView) TextView sizeTextView;
        @BindView(R.id.retryButton) View retryButton;
        @BindView(R.id.progressTextView) TextView progressTextView;
        @BindView(R.id.playImageView) ImageView playImageView;
        @BindView(R.id.limitedTextView) TextView limitedTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Redraws a row from one download. Rows are recycled, so every view whose text or
         * visibility depends on the download's state is set on every path.
         */
        public void bind(Download download) {
            ShowAdapter.setupTitleTextDownloads(titleTextView, download.getShowName(), download.getReferenceDate(),
                                                download.getDuration(), download.getDateEnd());

            ShowAdapter.setupLimitedText(limitedTextView, download.getDateEnd());
            imageView.loadImage(download.getImageUrl());

            summaryTextView.setText(download.getHeadline());
            sizeTextView.setText(download.getSizeText());

            // A max of 100 means getProgressPercentage is read as a 0 to 100 value, so 42 fills
            // 42% of the bar.
            progressBar.setMax(100);
            // The retry button is shown only while the download has its error flag set.
            retryButton.setVisibility(download.hasError() ? View.VISIBLE : View.GONE);

            if (download.isDownloaded()){
                playImageView.setVisibility(View.VISIBLE);

                sizeTextView.setVisibility(View.VISIBLE);
                progressTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                playImageView.setVisibility(View.GONE);
                // A failed download hides the bar and leaves the retry button in its place.
                progressBar.setVisibility(download.hasError() ? View.GONE : View.VISIBLE);

                // With no progress yet or an unknown size there is no percentage to show. The bar
                // spins instead, and the progress and size texts are hidden.
                if(download.getProgress() == 0 || download.getSize() == 0){
                    progressBar.setIndeterminate(true);

                    progressTextView.setVisibility(View.GONE);
                    sizeTextView.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(download.getProgressPercentage());
                    progressBar.setIndeterminate(false);

                    progressTextView.setText(itemView.getResources().getString(R.string.download_percentage, download.getProgressPercentage()));
                    progressTextView.setVisibility(View.VISIBLE);
                    sizeTextView.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION when the holder no longer maps to an item, so
            // there is nothing to read from the list.
            if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                Download download = items.get(getAdapterPosition());
                // Only finished downloads are forwarded, so taps on rows that are still
                // downloading do nothing.
                if (download.isDownloaded()){
                    listener.onDownloadClicked(download, getAdapterPosition());
                }
            }
        }

        /**
         * MenuPopupHelper and the MenuBuilder cast are restricted support library API, which is
         * why lint is suppressed. They allow the popup to force its icons to show.
         */
        @SuppressLint("RestrictedApi")
        @OnClick(R.id.deleteImageView)
        public void onDeleteClick() {
            if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                PopupMenu popup = new PopupMenu(deleteImageView.getContext(), deleteImageView);
                popup.inflate(R.menu.menu_mein_erste_download);
                popup.setOnMenuItemClickListener(this);

                MenuPopupHelper menuHelper = new MenuPopupHelper(deleteImageView.getContext(), (MenuBuilder) popup.getMenu(), deleteImageView);
                menuHelper.setForceShowIcon(true);
                menuHelper.setGravity(Gravity.END);
                // The menu is aligned to the view's end edge and shifted horizontally by the
                // margin20 dimension in pixels.
                menuHelper.show(deleteImageView.getResources().getDimensionPixelOffset(R.dimen.margin20),0);
            }
        }

        @OnClick(R.id.retryButton)
        public void onRetryClick() {
            if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                Download download = items.get(getAdapterPosition());
                // The error flag is cleared on the list's own object before the listener gets it.
                // The rebind below then hides the retry button and shows the progress bar.
                download.setError(false);

                listener.onDownloadRetry(download);
                notifyItemChanged(getAdapterPosition());
            }
        }

        /**
         * Any item of the inflated menu triggers the delete callback. It returns true to mark the
         * click as handled, or false when the row no longer has a position.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onDownloadDelete(items.get(getAdapterPosition()), getAdapterPosition());
                return true;
            }

            return false;
        }

    }

}
