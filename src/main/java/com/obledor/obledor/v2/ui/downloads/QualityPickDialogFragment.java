/*
 * Shows a dialog listing a video's download qualities and reports the chosen one to the host.
 * newInstance stores the video in the arguments, and onCreateDialog reads it back and hands it to
 * a VideoQualityAdapter with this fragment as the pick listener. A pick forwards the URL to the
 * host if it implements OnQualityChosenListener, then closes the dialog.
 */
package com.obledor.obledor.v2.ui.downloads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.obledor.obledor.R;
import com.obledor.obledor.v2.data.model.video.Video;

/**
 * Choose a quality to download a video in.
 */

public class QualityPickDialogFragment extends DialogFragment
                                       implements VideoQualityAdapter.OnVideoQualityListener,
                                                  DialogInterface.OnClickListener {

    /**
     * Argument key for the Video. onCreateDialog reads it from getArguments, so the fragment has
     * to be created through newInstance.
     */
    public static final String ARG_VIDEO = "arg_video";
    /**
     * Set only while attached, and only when the host context implements the interface; it is null
     * otherwise.
     */
    private OnQualityChosenListener listener;

    public interface OnQualityChosenListener {

        void onDownloadQualityChosen(String videoURL);
    }

    /**
     * Factory method
     */

    public static QualityPickDialogFragment newInstance(Video video) {
        final QualityPickDialogFragment fragment = new QualityPickDialogFragment();
        final Bundle args = new Bundle();

        args.putParcelable(ARG_VIDEO, video);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overridden methods
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnQualityChosenListener){
            listener = (OnQualityChosenListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog returned by super is discarded and replaced by the AlertDialog built below.
        super.onCreateDialog(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ObleDorTheme_Dialog);
        // The cancel button needs no handling, because AlertDialog closes itself after a button
        // click.
        builder.setNegativeButton(getString(R.string.abbrechen), this);
        builder.setTitle(R.string.quality);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_quality, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        Video video = getArguments().getParcelable(ARG_VIDEO);
        recyclerView.setAdapter(new VideoQualityAdapter(video, getActivity(), this));
        builder.setView(view);

        return builder.create();
    }

    /**
     * Interface implementations
     */

    @Override
    public void onQualityPicked(String videoURL) {
        // Without a listener the pick is dropped, but the dialog still closes.
        if (listener != null) {
            listener.onDownloadQualityChosen(videoURL);
        }

        dismiss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ignore
    }
}
