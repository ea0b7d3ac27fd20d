/*
 * Shows the stored downloads and keeps their rows in step with the download service. On creation
 * it builds a DownloadProvider over the app database, and once the view exists it sets up the
 * list. On each view state restore it asks the provider for all downloads and for unfinished ones;
 * their callbacks fill the adapter and send the unfinished ones back to the service. Progress and
 * cancel events arrive as local broadcasts with action "action_progress", which the receiver turns
 * into adapter update or delete calls, while deletes, plays and retries come back from the adapter
 * through the listener methods.
 */
package com.obledor.obledor.v2.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.services.download.DownloadService;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.data.storage.AppDatabase;
import com.obledor.obledor.v2.data.storage.Download;
import com.obledor.obledor.v2.data.storage.DownloadProvider;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.ui.video.LocalVideoActivity;
import com.obledor.obledor.views.ObleDorApplication;

import java.util.List;

public class DownloadsFragment extends BaseFragment implements DownloadProvider.OnDownloadsFetchedListener,
                                                               DownloadsAdapter.OnDownloadEventListener {

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.downloadsTextView) TextView textView;

    private DownloadsAdapter adapter;
    private DownloadProvider provider;
    private AlertDialog alertDialog;
    /**
     * Registered in onLoaded and unregistered in onDestroyView.
     */
    private DownloadBroadcastReceiver broadcastReceiver;

    public static DownloadsFragment newInstance(){
        return new DownloadsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting application must be a ObleDorApplication, or this cast throws
        // ClassCastException.
        AppDatabase appDatabase = ((ObleDorApplication) getActivity().getApplication()).database;
        provider = new DownloadProvider(requireActivity(), appDatabase);
        broadcastReceiver = new DownloadBroadcastReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new DownloadsAdapter(this);

        if(DetectDeviceConstant.isTablet(getActivity())){
            // Tablets show the downloads in three columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // A zero change duration keeps rows from cross-fading on every progress update.
        animator.setChangeDuration(0);

        swipeRefreshLayout.setColorSchemeResources(R.color.accent_selector_color);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The spinner stays visible until onLoaded stops it.
        swipeRefreshLayout.setRefreshing(true);
        // load reports to onLoaded, and loadNotFinished reports to onLoadedNotFinished.
        provider.load(this);
        provider.loadNotFinished(this);

        // only on first creation, not after a configuration change
        if (savedInstanceState == null){
            DownloadService.downloadPending(requireActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider outlives a rebuilt view, which loads through it again.
        provider.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here stops broadcasts from reaching the adapter once the view is gone, and
        // dismissing the dialog keeps it from outliving the view.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver);

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onLoaded(List<Download> downloads) {
        // Results that arrive while the fragment is not visible are dropped.
        if (isVisible()) {
            // The receiver is registered only here, after the rows are added, so progress events
            // have rows to update.
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, new IntentFilter("action_progress"));

            swipeRefreshLayout.setRefreshing(false);
            // Swipe refresh is disabled once loading ends, so the layout serves only as the
            // initial loading indicator.
            swipeRefreshLayout.setEnabled(false);

            adapter.addDownloads(downloads);
            showNoData(adapter.getItemCount() == 0);
        }
    }

    @Override
    public void onLoadedNotFinished(List<Download> downloads) {
        // Each unfinished download is handed back to the service to be downloaded.
        for (Download download : downloads) {
            DownloadService.download(getActivity(), download);
        }
    }

    @Override
    public void onDownloadDelete(Download download, int position) {
        provider.delete(download);
        adapter.remove(position);

        DownloadService.delete(getActivity(), download);
        showNoData(adapter.getItemCount() == 0);
    }

    @Override
    public void onDownloadClicked(Download download, int position) {
        Intent intent = new Intent(getActivity(), LocalVideoActivity.class);
        // The player receives the download as a parcelable extra under "arg_download".
        intent.putExtra("arg_download", download);
        startActivity(intent);
    }

    @Override
    public void onDownloadRetry(Download download) {
        // The adapter has already cleared the download's error flag before this runs.
        DownloadService.download(getActivity(), download);
    }

    /**
     * Private methods
     */

    private void showNoData(boolean show){
        if (show) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void deleteAllConfirmation(){
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.ObleDorTheme_Dialog)
                .setTitle(R.string.download_delete_all_title)
                .setMessage(R.string.download_delete_all_message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        provider.removeAll();
                        adapter.removeAll();
                        textView.setVisibility(View.VISIBLE);

                        getActivity().startService(new Intent(getActivity(), DownloadService.class).setAction("action_cancel"));
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ignore
                    }
                })
                .show();
    }

    public class DownloadBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are skipped while the fragment is not visible.
            if (!isVisible()) return;

            Download download = intent.getParcelableExtra("download");
            // The "action_cancel" extra marks a cancelled download, whose row is removed before
            // the empty state is rechecked. Any other event replaces the row with the newer
            // download.
            boolean isCancelled = intent.getBooleanExtra("action_cancel", false);

            if (isCancelled) {
                adapter.delete(download);
                showNoData(adapter.getItemCount() == 0);
            } else {
                adapter.update(download);
            }
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.fragment_downloads;
    }

}
