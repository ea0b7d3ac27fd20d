/*
 * Shows a list of Entry teasers, all inflated from the same layout. Each bind sets the fonts, then
 * the text sizes, then runs doWidgets. doWidgets attaches click listeners for the menu, the expand
 * toggle, the row and the play icon, and then lets TeaserHelper fill the content. Row and play
 * clicks both open the entry's detail through the TeaserListener. Each entry's expanding flag
 * holds whether its teaser text shows, across rebinds. Binding rows past the second reports a
 * "scroll" screen to the tracker.
 */
package com.obledor.obledor.views.adapters.recycler.start;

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
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.adapters.recycler.helper.TeaserHelper;
import com.obledor.obledor.views.contextmenu.ContextMenu;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.animation.ExpandAnimation;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class StartTeaserAdapter extends RecyclerView.Adapter<StartTeaserAdapter.ViewHolder> implements AdapterInterface
{

  /**
   * The list is stored as passed, and its size is read on each getItemCount call.
   */
  private List<Entry> entries;
  private Context context;
  private Tracker tracker;
  private ObleDorTextSize uiHelpers;
  private TeaserHelper helper;
  private TeaserListener listener;

  public StartTeaserAdapter(List<Entry> entries, Context context, TeaserListener listener, Tracker tracker)
  {
    this.context = context;
    this.entries = entries;
    this.tracker = tracker;
    uiHelpers = new ObleDorTextSize(context);
    helper = new TeaserHelper(context);
    this.listener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position)
  {
    // The listed exceptions are printed and swallowed, so a failing row keeps the listeners bound
    // first and tracking below still runs. ClassCastException, which doWidgets declares, is not
    // caught here.
    try
    {
      setFont(holder);
      setTextSize(holder);
      doWidgets(holder, position);

    }
    catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e)
    {
      e.printStackTrace();
    }

    // This runs on every bind of row 2 or later, including rebinds, so one scroll can report
    // several times.
    if (position > 1)
    {
      tracker.trackScreen("scroll");
    }
  }

  @Override
  public int getItemCount()
  {
    return entries.size();
  }

  @Override
  public void setFont(RecyclerView.ViewHolder baseHolder)
  {
    // The cast expects this adapter's own holder; any other holder type throws ClassCastException.
    ViewHolder holder = (ViewHolder) baseHolder;
    ObleDorFont font = ObleDorFont.newInstance(context);
    font.setB6(holder.infoTv);
    font.setB7(holder.headlineTv);
    font.setB6(holder.teaserTv);
    font.setB7(holder.flagTv);
  }

  @Override
  public void setTextSize(RecyclerView.ViewHolder baseHolder)
  {
    ViewHolder holder = (ViewHolder) baseHolder;
    uiHelpers.setTextSize(holder.infoTv, TextSizeConstants.G8);
    uiHelpers.setTextSize(holder.headlineTv, TextSizeConstants.G5);
    uiHelpers.setTextSize(holder.teaserTv, TextSizeConstants.G7);
    uiHelpers.setTextSize(holder.flagTv, TextSizeConstants.G8);
  }

  @Override
  public void doWidgets(RecyclerView.ViewHolder baseHolder, int pos) throws
      IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException
  {
    final ViewHolder holder = (ViewHolder) baseHolder;
    // A position outside the list throws IndexOutOfBoundsException, which onBindViewHolder catches
    // and prints.
    final Entry entry = entries.get(pos);

    if (holder.menuIv != null)
    {
      holder.menuIv.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          new ContextMenu(context).showPopupTeaser(v, entry);
        }
      });
    }

    // Toggle Between Shown and Not Text
    if (holder.teaserTv != null)
    {
      // The flag works in reverse: true means the teaser text is hidden with the "more" icon, and
      // false means it is shown with the "less" icon.
      if (entry.isExpanding())
      {
        setExpanding(false, holder.expandIv);
        holder.teaserTv.setVisibility(View.GONE);
      }
      else
      {
        setExpanding(true, holder.expandIv);
        holder.teaserTv.setVisibility(View.VISIBLE);
      }
    }

    if (holder.expandIv != null && holder.teaserTv != null)

    {
      holder.expandIv.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {

          // Expanding shows the "less" icon and animates the text open. Collapsing shows the
          // "more" icon, animates the text closed and asks for a rebind of all rows. The flag is
          // flipped below, before those rows are bound again, so the rebind matches the new state.
          if (entry.isExpanding())
          {
            setExpanding(entry.isExpanding(), holder.expandIv);
            ExpandAnimation.expand(holder.teaserTv);
          }
          else
          {
            setExpanding(entry.isExpanding(), holder.expandIv);
            ExpandAnimation.collapse(holder.teaserTv);
            notifyDataSetChanged();
          }

          // The flip keeps the flag in step with the rule that onBindViewHolder uses.
          entry.setExpanding(!entry.isExpanding());
        }
      });
    }

    // Tapping anywhere on the row does the same as tapping the play icon.
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        playExc(entry);
      }
    });

    if (holder.playIv != null)
    {
      holder.playIv.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          playExc(entry);
        }
      });
    }

    // Content is filled last, after the listeners are attached, so a failure here still leaves the
    // row clickable.
    helper.setupTeaserStart(entry, holder.infoTv, holder.headlineTv, holder.teaserTv, holder.imageViewVideo, holder.playIv);
    TeaserHelper.setupFlagTextView(holder.flagTv, entry);
  }

  /**
   * Does nothing when no listener was given; otherwise it passes the entry's id, web url and type.
   */
  private void playExc(Entry entry)
  {
    if (listener != null)
    {
      listener.nextToDetail(entry.getId(), entry.getWeburl(), true, entry.getType());
    }
  }


  /**
   * true shows the "less" icon and false shows the "more" icon.
   */
  private void setExpanding(boolean expanding, ImageView expandIv)
  {

    if (expanding)
    {
      expandIv.setImageResource(R.drawable.ic_expand_less_white_24dp);
    }
    else
    {
      expandIv.setImageResource(R.drawable.ic_expand_more_white_24dp);
    }

  }

  @Override
  public int getLayoutResourcesId()
  {
    return R.layout.start_teaser_item;
  }

  /**
   * Every view except flagTv is nullable, so layouts may leave them out; flagTv must be present.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder
  {
    @Nullable
    @BindView(R.id.start_teaser_iv)
    ObleDorGlideImageView imageViewVideo;
    @Nullable
    @BindView(R.id.start_teaser_play_iv)
    ImageView playIv;
    @Nullable
    @BindView(R.id.start_teaser_info_tv)
    TextView infoTv;
    @Nullable
    @BindView(R.id.start_teaser_headline_tv)
    TextView headlineTv;
    @Nullable
    @BindView(R.id.start_teaser_menu_iv)
    ImageView menuIv;
    @Nullable
    @BindView(R.id.start_teaser_expand_iv)
    ImageView expandIv;
    @Nullable
    @BindView(R.id.start_teaser_tv)
    TextView teaserTv;
    @BindView(R.id.tv_flag)
    TextView flagTv;


    public ViewHolder(View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
