/*
 * Shows a list of Entry items as teaser rows in a RecyclerView. When ADController reports true,
 * entries whose long headline contains a marker string are dropped. Each bind applies the font,
 * then the text size, then the row contents through the AdapterInterface methods, and logs the
 * listed exceptions. From the third row on, each bind reports a scroll to the Tracker. The row and
 * the play icon forward the entry to the TeaserListener, and the more icon opens a popup menu for
 * it. addList appends further entries with the same filter and redraws the whole list.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.ADController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.adapters.recycler.helper.TeaserHelper;
import com.obledor.obledor.views.adapters.recycler.helper.TeaserType;
import com.obledor.obledor.views.contextmenu.ContextMenu;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TeaserMehrAdapter extends RecyclerView.Adapter<TeaserMehrAdapter.ViewHolder>
    implements AdapterInterface {

  /**
   * Holds one row's views. The reference and serial views are bound as optional, so they stay null
   * when the layout lacks them.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.das_teaser_iv)
    ObleDorGlideImageView teaserIv;

    @Nullable
    @BindView(R.id.das_teaser_reference_tv)
    TextView referenceTv;

    @Nullable
    @BindView(R.id.das_teaser_serial_tv)
    TextView serialTv;

    @BindView(R.id.das_teaser_headline_tv)
    TextView headlineTv;

    @BindView(R.id.das_teaser_menu_more_iv)
    ImageView menuMoreIv;

    @BindView(R.id.das_teaser_play_iv)
    ImageView playIv;

    @BindView(R.id.tv_flag)
    TextView flagTv;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  private Context context;

  /**
   * Marker text searched for in each long headline. Matching entries are left out only while
   * getAD() returns true.
   */
  private static final String AD = "fassung";
  private Tracker tracker;
  private TeaserHelper helper;
  /**
   * Without filtering, this is the caller's own list, so addList then appends to that same list.
   */
  private List<Entry> list;
  private TeaserListener listener;

  public TeaserMehrAdapter(List<Entry> entries,
                           Context context,
                           TeaserListener listener,
                           Tracker tracker) {

    this.context  = context;
    this.tracker  = tracker;
    this.listener = listener;
    helper        = new TeaserHelper(context);

    ADController adControl = new ADController(context);
    this.list = entries;

    //leave out entries whose long headline contains the AD marker
    if(adControl.getAD()) {
      // The filter builds a new list instead of removing items from entries, so the caller's list
      // is not changed here.
      List<Entry> checkedList = new ArrayList<>();

      try {
        for(Entry e : entries) {
          if(!e.getTeaserHeadlineLong().contains(AD)) checkedList.add(e);
        }

        this.list = checkedList;

      } catch (NullPointerException | IndexOutOfBoundsException e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater
        .from(context)
        .inflate(getLayoutResourcesId(), parent, false);

    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // A failure in any step is only logged; the listeners are bound before the steps that can
    // fail, so a recycled row opens its own entry.
    try {
      //set custom font
      setFont(holder);

      //set custom text size
      setTextSize(holder);

      //the widgets
      doWidgets(holder, position);

    } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {
      e.printStackTrace();
    }

    // Positions 0 and 1 are never tracked. From position 2 on, every bind sends one "scroll"
    // event, including rebinds when the user scrolls back.
    if(position > 1) tracker.trackScreen("scroll");
  }

  private void playExc(Entry e){
    // Does nothing without a listener. The row and the play icon both route here, passing the
    // entry's id, web url and type.
    if(listener != null) listener.nextToDetail(e.getId(), e.getWeburl(), true, e.getType());
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void setFont(RecyclerView.ViewHolder holder) {
    ViewHolder h = (ViewHolder)holder;

    // serialTv and referenceTv may be null here when the layout lacks them.
    ObleDorFont font = ObleDorFont.newInstance(context);
    font.setB6(h.serialTv);
    font.setB6(h.referenceTv);
    font.setB7(h.headlineTv);

    font.setB7(h.flagTv);
  }

  @Override
  public void setTextSize(RecyclerView.ViewHolder holder) {
    ViewHolder h = (ViewHolder)holder;

    ObleDorTextSize size = ObleDorTextSize.newInstance(context);
    size.setTextSize(h.serialTv,    TextSizeConstants.G8);
    size.setTextSize(h.referenceTv, TextSizeConstants.G8);

    size.setTextSize(h.flagTv, TextSizeConstants.G8);

    // The headline uses G5, while the serial, reference and flag texts all share G8.
    size.setTextSize(h.headlineTv, TextSizeConstants.G5);
  }

  @Override
  public void doWidgets(RecyclerView.ViewHolder holder, int position)
      throws IOException,
             JSONException,
             NullPointerException,
             IndexOutOfBoundsException,
             IllegalArgumentException,
             ClassCastException {
    //the data
    final Entry e = list.get(position);

    //set up the teaser
    ViewHolder h = (ViewHolder)holder;

    //set up the context menu
    h.menuMoreIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A new ContextMenu is built on each click, anchored at the tapped icon and tied to this
        // row's entry.
        new ContextMenu(context)
            .showPopupTeaser(view, e);
      }
    });


    //add listeners that calls the playExc() method

    //the item view
    h.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        playExc(e);
      }
    });

    //the play button
    h.playIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        playExc(e);
      }
    });

    // The helper fills the reference, serial, headline, image and play views from the entry;
    // TeaserType.DETAIL is passed through to it.
    helper.setupTeaserItem(e, TeaserType.DETAIL,
        h.referenceTv,
        h.serialTv,
        h.headlineTv,
        h.teaserIv,
        h.playIv);

    //setup the text view flags
    TeaserHelper.setupFlagTextView(h.flagTv, e);
  }

  /**
   * A null list is ignored. The ad setting is read again from a new ADController, so it can differ
   * from the reading taken at construction. The whole data set is redrawn, not just the added
   * range.
   */
  public void addList(List<Entry> list) {
    if(list == null) return;

    boolean ad = new ADController(context).getAD();
    for(Entry e : list) {
      // With ad false, every entry is appended without its headline being read. Otherwise only
      // entries whose long headline lacks the marker are appended.
      if(!ad || !e.getTeaserHeadlineLong().contains(AD)) this.list.add(e);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getLayoutResourcesId() {
    // onCreateViewHolder ignores viewType, so every row uses this one layout, and it must contain
    // each id the binding requires.
    return R.layout.teaser_item;
  }
}
