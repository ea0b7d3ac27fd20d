/*
 * Wraps a base adapter and inserts titled header rows into its list. setSections sorts the
 * sections by base position and keys them by their shifted on-screen position in a SparseArray.
 * Every other method converts between on-screen and base positions using that array. Base view
 * types are raised by one so that type 0 always means a header. The observer registered in the
 * constructor passes base changes on with the same position shift. getItemCount reports zero while
 * the base adapter is empty.
 */
package com.obledor.obledor.views.adapters.recycler.programm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.data.tracking.Tracker;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wrapper adapter for sections header.
 */
public class ProgrammSectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

  /**
   * Base view types are stored one higher than their real value, and onCreateViewHolder subtracts
   * one, so they never clash with this header type.
   */
  private static final int SECTION_TYPE = 0;

  private final Context mContext;
  /**
   * When false, getItemCount returns 0, which hides the headers along with an empty base list.
   */
  private boolean mValid = true;
  private int mSectionResourceId;
  private int mTextResourceId;
  private LayoutInflater mLayoutInflater;
  private RecyclerView.Adapter mBaseAdapter;
  /**
   * The keys are on-screen positions, so checking for a header is a single lookup.
   */
  private SparseArray<Section> mSections = new SparseArray<>();
  private int lastPosition;
  private Tracker tracker;

  public ProgrammSectionedAdapter(Context context, int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter, Tracker tracker)
  {
    mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mSectionResourceId = sectionResourceId;
    mTextResourceId = textResourceId;
    mBaseAdapter = baseAdapter;
    this.tracker = tracker;
    mContext = context;
    // Base adapter changes are forwarded with header offsets added. Inserts and removals refresh
    // the whole list, since the headers keep their sectioned positions.
    mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
    {
      @Override
      public void onChanged()
      {
        mValid = mBaseAdapter.getItemCount() > 0;
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount)
      {
        mValid = mBaseAdapter.getItemCount() > 0;
        // Example: sections start at base 0 and 3, so headers sit at 0 and 4. A change to base
        // items 2 to 4 maps to rows 3 to 6, and the notified count of 4 includes the header at 4.
        int start = positionToSectionedPosition(positionStart);
        notifyItemRangeChanged(start, positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount)
      {
        mValid = mBaseAdapter.getItemCount() > 0;
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount)
      {
        mValid = mBaseAdapter.getItemCount() > 0;
        notifyDataSetChanged();

      }

    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {

    if (viewType == SECTION_TYPE)
    {

      View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);

      return new SectionViewHolder(view, mTextResourceId);
    }

    return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position)
  {
    if (isSectionHeaderPosition(position))
    {
      ((SectionViewHolder) sectionViewHolder).title.setText(mSections.get(position).title);
      ObleDorFont.newInstance(mContext).setB7(((SectionViewHolder) sectionViewHolder).title);
      ObleDorTextSize.newInstance(mContext).setTextSize(((SectionViewHolder) sectionViewHolder).title, TextSizeConstants.G4);


    }
    else
    {

      // On-screen type 2 is base type 1 and type 3 is base type 2; the holder is cast to the
      // matching ProgrammAdapter holder before binding.
      if (getItemViewType(position) == 2)
      {

        mBaseAdapter.onBindViewHolder((ProgrammAdapter.ViewHolderLive) sectionViewHolder, sectionedPositionToPosition(position));
      }
      else if (getItemViewType(position) == 3)
      {
        mBaseAdapter.onBindViewHolder((ProgrammAdapter.ViewHolder) sectionViewHolder, sectionedPositionToPosition(position));
      }
      else
      {

        mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
      }
    }
  }


  @Override
  public int getItemViewType(int position)
  {
    return (isSectionHeaderPosition(position))
        ? SECTION_TYPE
        : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
  }

  /**
   * Holds only the title view, found by the text resource id given to the wrapping adapter.
   */
  public static class SectionViewHolder extends RecyclerView.ViewHolder
  {

    public TextView title;

    public SectionViewHolder(View view, int mTextResourceid)
    {
      super(view);
      title = (TextView) view.findViewById(mTextResourceid);


    }
  }

  /**
   * firstPosition is the base item the header goes before. sectionedPosition is filled in by
   * setSections.
   */
  public static class Section
  {
    int firstPosition;
    int sectionedPosition;
    CharSequence title;

    public Section(int firstPosition, CharSequence title)
    {
      this.firstPosition = firstPosition;
      this.title = title;
    }

    public CharSequence getTitle()
    {
      return title;
    }
  }

  public void setSections(Section[] sections)
  {
    mSections.clear();

    // Sorting by firstPosition lets append add keys in ascending order, and lets the loop below
    // add one header offset at a time.
    Arrays.sort(sections, new Comparator<Section>()
    {
      @Override
      public int compare(Section o, Section o1)
      {
        return (o.firstPosition == o1.firstPosition)
            ? 0
            : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
      }
    });

    int offset = 0; // offset positions for the headers we're adding
    for (Section section : sections)
    {
      // Example: firstPositions 0, 3 and 7 become on-screen positions 0, 4 and 9.
      section.sectionedPosition = section.firstPosition + offset;
      mSections.append(section.sectionedPosition, section);
      ++offset;
    }

    notifyDataSetChanged();
  }

  /**
   * Adds one for each section starting at or before the base position. With sections at 0 and 3,
   * base 2 maps to 3 and base 4 maps to 6.
   */
  public int positionToSectionedPosition(int position)
  {
    int offset = 0;
    for (int i = 0; i < mSections.size(); i++)
    {
      if (mSections.valueAt(i).firstPosition > position)
      {
        break;
      }
      ++offset;
    }
    return position + offset;
  }

  /**
   * Headers have no base item. Any other row moves back by one for each header at or before it, so
   * with headers at 0 and 4, row 6 maps to base 4.
   */
  public int sectionedPositionToPosition(int sectionedPosition)
  {
    if (isSectionHeaderPosition(sectionedPosition))
    {
      return RecyclerView.NO_POSITION;
    }

    int offset = 0;
    for (int i = 0; i < mSections.size(); i++)
    {
      if (mSections.valueAt(i).sectionedPosition > sectionedPosition)
      {
        break;
      }
      --offset;
    }
    return sectionedPosition + offset;
  }

  public boolean isSectionHeaderPosition(int position)
  {
    return mSections.get(position) != null;
  }


  @Override
  public long getItemId(int position)
  {
    // Header ids count down from Integer.MAX_VALUE by section index, keeping them apart from
    // typical base ids.
    return isSectionHeaderPosition(position)
        ? Integer.MAX_VALUE - mSections.indexOfKey(position)
        : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
  }

  @Override
  public int getItemCount()
  {
    return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
  }

}
