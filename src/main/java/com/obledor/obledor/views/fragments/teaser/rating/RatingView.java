/*
 * Wires a rating bar, a radio group and a submit button to a RatingPresenter. setEntryData fills
 * the request's target fields, a radio selection fills its value and mirrors it on the bar, and a
 * click submits the shared request. The isRating flag and the disabled button stop a second
 * submission while one is pending, and destroyed keeps late callbacks away from the views.
 */
package com.obledor.obledor.views.fragments.teaser.rating;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.v2.data.network.RetrofitProvider;

public class RatingView implements RatingPresenter.OnRatingEventListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private RatingBar averageRating, rateBar;
    private Button ratingButton;
    private RadioGroup radioGroup;
    /**
     * isRating is true from a click until the presenter reports back; destroyed is set by
     * onDestroy and never cleared.
     */
    private boolean isRating, destroyed;
    private RatingPresenter presenter;
    private RatingRequest request;
    private OnRatingCollapseListener listener;

    public RatingView(OnRatingCollapseListener listener, RatingBar averageRating,
                      RatingBar rateBar, RadioGroup radioGroup,
                      Button ratingButton) {
        this.averageRating = averageRating;
        this.rateBar = rateBar;
        this.radioGroup = radioGroup;
        this.ratingButton = ratingButton;

        presenter = new RatingPresenter(this, RetrofitProvider.getCommentsService());
        request = new RatingRequest();

        this.ratingButton.setOnClickListener(this);
        this.radioGroup.setOnCheckedChangeListener(this);
        this.listener = listener;
    }

    public void setEntryData(Entry entry) {
        averageRating.setRating(entry.getRatingAverage());
        // One request object is reused for every submission, so these fields persist until the
        // next entry replaces them.
        request
                .setDocumentType("obledor-nt:video")
                .setExternalId(entry.getBroadcastId())
                .setSerialProgram(entry.getSerialProgramm());
    }

    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public void onRatingSuccess() {
        if (!destroyed) {
            Toast.makeText(rateBar.getContext(), "Ihre Bewertung ist angekommem ", Toast.LENGTH_SHORT).show();
            isRating = false;
            // On success the button stays disabled and the owner collapses the rating area
            // instead.
            listener.collapseRating();
        }
    }

    @Override
    public void onRatingFailed() {
        if (!destroyed) {
            Toast.makeText(rateBar.getContext(), "Ihre Bewertung ist nicht angekommen", Toast.LENGTH_SHORT).show();
            isRating = false;
            // Re-enabling the button lets the user retry with the same request.
            ratingButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isRating) {
            presenter.rate(request);
            ratingButton.setEnabled(false);
            isRating = true;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first radio button stands for the highest rating
        View checkedRadioButton = group.findViewById(group.getCheckedRadioButtonId());
        // Example: with five buttons, checking the first (index 0) gives 5 - 0 = 5, and checking
        // the last (index 4) gives 5 - 4 = 1.
        int rating = group.getChildCount() - group.indexOfChild(checkedRadioButton);
        rateBar.setRating(rating);
        request.setValue(String.valueOf(rating));
    }

    public interface OnRatingCollapseListener {
        void collapseRating();
    }
}
