/*
 * Fills one row of a program list, either a live row or a normal row, from the single
 * ProgrammEntry given to the constructor. A font helper and a text-size helper are built once from
 * the context and shared by the styling methods. The setup methods copy the entry's time, headline
 * and subheadline into whichever of the holder's text views exist. For a normal row, setup also
 * sets the video icon from the entry's video flags and the device's tablet-landscape check.
 * getHeadline gives the entry's tablet headline, turning a missing value into an empty string.
 */
package com.obledor.obledor.views.adapters.recycler.programm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.activities.helper.LiveHelpers;
import com.obledor.obledor.widgets.font.ObleDorFont;

public class ProgrammAdapterHelper
{

  /**
   * The context is kept for resolving drawables and for the tablet-landscape checks on each
   * video-icon setup.
   */
  private Context context;
  /**
   * Every setup call reads this one entry, so a helper describes exactly one row.
   */
  private ProgrammEntry entry;
  private ObleDorFont font;
  private ObleDorTextSize size;

  public ProgrammAdapterHelper(Context context, ProgrammEntry entry)
  {
    this.context = context;
    this.entry = entry;
    this.font = ObleDorFont.newInstance(this.context);
    this.size = ObleDorTextSize.newInstance(this.context);
  }

  public void setupProgrammLiveItem(ProgrammAdapter.ViewHolderLive holder, int position)
  {

    // Each view is checked on its own, so a layout that lacks one of them still gets the other
    // fields filled.
    if (holder != null && this.entry != null)
    {
      if (holder.textViewTimeLive != null)
      {
        holder.textViewTimeLive.setText(entry.getReferenceDateHHmm());
      }

      if (holder.textViewHeadlineLive != null)
      {
        holder.textViewHeadlineLive.setText(entry.getHeadline());
      }

      if (holder.textViewTextLive != null)
      {
        holder.textViewTextLive.setText(entry.getSubHeadline());
      }

      if (holder.progressBar != null)
      {
        // The bar counts down with the row position: position 0 gives 100, and position 30 gives
        // 70.
        holder.progressBar.setProgress(100 - position);
      }
    }
  }

  public void setSizeLive(ProgrammAdapter.ViewHolderLive holder)
  {
    if (holder == null)
    {
      return;
    }

    size.setTextSize(holder.textViewHeadlineLive, TextSizeConstants.G4);
    size.setTextSize(holder.textViewLive, TextSizeConstants.G4);
    size.setTextSize(holder.textViewTextLive, TextSizeConstants.G8);
    size.setTextSize(holder.textViewTimeLive, TextSizeConstants.G4);
  }


  public void setFontLive(ProgrammAdapter.ViewHolderLive holder)
  {
    font.setB7(holder.textViewTimeLive);
    font.setB5(holder.textViewLive);
    font.setB5(holder.textViewHeadlineLive);
    font.setB5(holder.textViewTextLive);
  }

  public void setupProgrammItem(ProgrammAdapter.ViewHolder holder)
  {
    if (holder != null && this.entry != null)
    {
      if (holder.textViewTime != null)
      {
        holder.textViewTime.setText(entry.getReferenceDateHHmm());
      }

      if (holder.textViewHeadline != null)
      {
        holder.textViewHeadline.setText(entry.getHeadline());
      }

      if (holder.textViewText != null)
      {
        holder.textViewText.setText(entry.getSubHeadline());
      }

      // The video icon is set only for normal rows; the live holder has no icon view.
      setupVideoCam(holder);

    }
  }

  public void setSizeNormal(ProgrammAdapter.ViewHolder holder)
  {
    if (holder == null)
    {
      return;
    }

    size.setTextSize(holder.textViewHeadline, TextSizeConstants.G4);
    size.setTextSize(holder.textViewText, TextSizeConstants.G8);
    size.setTextSize(holder.textViewTime, TextSizeConstants.G4);
  }


  public void setFontNormal(ProgrammAdapter.ViewHolder holder)
  {
    if (holder == null)
    {
      return;
    }

    font.setB7(holder.textViewTime);
    font.setB5(holder.textViewHeadline);
    font.setB5(holder.textViewText);
  }


  /**
   * Shows the video icon depending on whether a video is available, available soon or missing.
   *
   * @param holder1
   */
  private void setupVideoCam(ProgrammAdapter.ViewHolder holder1)
  {
    if (holder1 != null && holder1.imageViewVideocam != null)
    {


      // A ready video wins over one that is only announced. Only in tablet landscape does the icon
      // get a white tint and the teaser background; elsewhere it is tinted black with no
      // background change.
      if (entry.isHasVideo())
      {

        holder1.imageViewVideocam.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_videocam_black_24dp));
        //Auf Tablet hat video einen anderen Hintergrund

        if (DetectDeviceConstant.isTabletLand(context))
        {
          holder1.imageViewVideocam.setColorFilter(Color.WHITE);
        }
        else
        {
          holder1.imageViewVideocam.setColorFilter(Color.BLACK);
        }


        if (DetectDeviceConstant.isTabletLand(context))
        {
          holder1.imageViewVideocam.setBackgroundResource(R.color.colorPlayTeaser);
        }

      }
      else if (entry.isVideoAvailableSoon())
      {

        holder1.imageViewVideocam.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_videocam_black_24dp));
        // A video that is coming soon shows the same icon in grey, so it reads as not yet
        // playable.
        holder1.imageViewVideocam.setColorFilter(Color.parseColor("#888888"));

        if (DetectDeviceConstant.isTabletLand(context))
        {
          holder1.imageViewVideocam.setBackgroundResource(R.color.colorPlayTeaser);
        }

      }
      else
      {
        // A transparent drawable hides the icon but keeps its space. The background is cleared
        // only in tablet landscape, because only that mode sets one, and a recycled view would
        // otherwise keep it.
        holder1.imageViewVideocam.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (DetectDeviceConstant.isTabletLand(context))
        {
          holder1.imageViewVideocam.setBackgroundColor(Color.TRANSPARENT);
        }
      }
    }
  }

  public String getHeadline()
  {

    if (entry == null)
    {
      return null;
    }

    // A null tablet headline becomes an empty string, so callers get null only when the helper has
    // no entry.
    String headline = LiveHelpers.getHeadlineTablet(entry);
    if (headline == null)
    {
      headline = "";
    }
    return headline;
  }
}
