/*
 * Shows a list of Entry items as rows, each with an image and the long headline, and reports the
 * id of a tapped entry to an OnZurSendungSelected listener. Each bind applies the font, then the
 * text size, then the row contents, and logs the listed exceptions. From position 2 on, each bind
 * reports a "scroll" screen to the Tracker. The entry list is used as given, with no filtering or
 * copying.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.helpers.ImageUrlHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.listeners.OnZurSendungSelected;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class TeaserMerhZurSendungAdapter extends RecyclerView.Adapter<TeaserMerhZurSendungAdapter.ViewHolder>
    implements AdapterInterface {

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.teaser_detail_mehr_zur_tv)
    TextView textView;

    @BindView(R.id.teaser_detail_mehr_zur_iv)
    ObleDorGlideImageView imageView;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  private Context context;

  private Tracker tracker;
  /**
   * The caller's list, kept by reference; getItemCount reads its current size each time.
   */
  private List<Entry> list;
  private OnZurSendungSelected listener;

  public TeaserMerhZurSendungAdapter(List<Entry> entries, Context context,
                                      OnZurSendungSelected listener, Tracker tracker) {

    this.context  = context;
    this.list     = entries;
    this.listener = listener;

    this.tracker = tracker;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater
        .from(context)
        .inflate(getLayoutResourcesId(), parent, false);

    return new ViewHolder(v);
  }

  @SuppressLint("WrongViewCast")
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {

    try {
      //set custom font
      setFont(holder);

      //set custom text size
      setTextSize(holder);

      //the widgets
      doWidgets(holder, position);

    } catch (JSONException | IOException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
      e.printStackTrace();
    }

    // Rows 0 and 1 are never tracked. Each later bind, including a rebind, sends one "scroll"
    // event.
    if(position > 1) tracker.trackScreen("scroll");
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void setFont(RecyclerView.ViewHolder holder) {
    ViewHolder h = (ViewHolder)holder;

    ObleDorFont font = ObleDorFont.newInstance(context);
    // Only the headline text gets a custom font and size, because the image view has no text.
    font.setB6(h.textView);
  }

  @Override
  public void setTextSize(RecyclerView.ViewHolder holder) {
    ViewHolder h = (ViewHolder)holder;

    ObleDorTextSize size = ObleDorTextSize.newInstance(context);
    // The headline here uses G4.
    size.setTextSize(h.textView, TextSizeConstants.G4);
  }

  @Override
  public void doWidgets(RecyclerView.ViewHolder holder, int position) throws IOException, JSONException,
      NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

    //the data
    final Entry e = list.get(position);

    //set up the teaser
    ViewHolder h = (ViewHolder)holder;
    h.textView.setText(e.getTeaserHeadlineLong());

    // The text is set before the url lookup and the click listener after it. An exception from
    // here on leaves the headline updated but the row's click listener unchanged.
    String url = ImageUrlHelper.with(2).getUrl(e);

    // With no url, the image view is cleared.
    h.imageView.loadImage(url);

    //notify the listener about the selected entry
    h.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only the entry id is passed on, and clicks are ignored when no listener was given.
        if(listener != null) listener.onZurSendungSelected(e.getId());
      }
    });
  }

  @Override
  public int getLayoutResourcesId() {
    // onCreateViewHolder ignores viewType, so every row is inflated from this layout.
    return R.layout.teaser_zur_sendung_item;
  }
}
