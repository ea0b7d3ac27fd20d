/*
 * Wraps another RecyclerView adapter and inserts section header rows into its list, mapping
 * between the wrapped adapter's positions and combined positions that count the headers.
 * setSections sorts the sections by firstPosition and stores each one under its combined position
 * in a SparseArray, and the position helpers all read that array. For non-header rows, creation,
 * binding, types and ids go to the wrapped adapter with the type shifted by one and the position
 * translated back. An observer relays the wrapped adapter's change notices in combined positions.
 * The RecyclerView must already have a GridLayoutManager, in which each header fills a whole row.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.util.Arrays;
import java.util.Comparator;

public class VideosSendungenSectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Headers use type 0; getItemViewType adds one to the wrapped adapter's types so they never
   * collide with it, and onCreateViewHolder subtracts it again.
   */
  private static final int SECTION_TYPE = 0;

  /**
   * Set false when the wrapped adapter is empty at a change notice; getItemCount then returns 0
   * and the headers are hidden too.
   */
  private boolean mValid = true;
  private int mSectionResourceId;
  private int mTextResourceId;
  private LayoutInflater mLayoutInflater;
  /**
   * Keyed by sectionedPosition; setSections adds keys in rising order, so the index order here
   * matches firstPosition order.
   */
  private SparseArray<Section> mSections = new SparseArray<VideosSendungenSectionedAdapter.Section>();
  private RecyclerView.Adapter mBaseAdapter;
  private final Context mContext;
  private RecyclerView mRecyclerView;

  public static class SectionViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public SectionViewHolder(View view, int mTextResourceid) {
      super(view);
      this.title = (TextView) view.findViewById(mTextResourceid);
    }
  }

  public static class Section {
    int firstPosition;
    CharSequence title;
    /**
     * The header's combined position, which setSections sets to firstPosition plus the number of
     * earlier sections.
     */
    int sectionedPosition;

    public Section(int firstPosition, CharSequence title) {
      this.firstPosition = firstPosition;
      this.title = title;
    }

    public CharSequence getTitle() {
      return title;
    }
  }

  public VideosSendungenSectionedAdapter(Context context, int sectionResourceId,
      int textResourceId, RecyclerView recyclerView, RecyclerView.Adapter mBaseAdapter) {

    mLayoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mSectionResourceId = sectionResourceId;
    mTextResourceId = textResourceId;
    this.mBaseAdapter = mBaseAdapter;
    mContext = context;
    mRecyclerView = recyclerView;

    mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        mValid = VideosSendungenSectionedAdapter.this.mBaseAdapter.getItemCount() > 0;
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        mValid = VideosSendungenSectionedAdapter.this.mBaseAdapter.getItemCount() > 0;
        // Both ends of the range are mapped and the count is end minus start plus one, so any
        // header lying inside the range is included.
        int start = positionToSectionedPosition(positionStart);
        notifyItemRangeChanged(start,
            positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        mValid = VideosSendungenSectionedAdapter.this.mBaseAdapter.getItemCount() > 0;
        notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        mValid = VideosSendungenSectionedAdapter.this.mBaseAdapter.getItemCount() > 0;
        notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
      }
    });

    // The layout manager must be a GridLayoutManager set before construction; headers span all
    // columns, and other rows span one.
    final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return (isSectionHeaderPosition(position)) ? layoutManager.getSpanCount() : 1;
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == SECTION_TYPE) {
      View view =
          LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
      return new VideosSendungenSectionedAdapter.SectionViewHolder(view, mTextResourceId);
    }

    // Removes the one added in getItemViewType before asking the wrapped adapter.
    return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
    if (isSectionHeaderPosition(position)) {
      SectionViewHolder holder = (SectionViewHolder) sectionViewHolder;
      holder.title.setText(
          mSections.get(position).title.toString().toUpperCase());
      ObleDorFont.newInstance(mContext).setB7(holder.title);
      ObleDorTextSize.newInstance(mContext).setTextSize(holder.title, TextSizeConstants.G1);
    } else {
      // Non-header holders are passed on with the position translated to the wrapped adapter's
      // index.
      mBaseAdapter
          .onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
    }
  }

  @Override
  public int getItemViewType(int position) {
    return isSectionHeaderPosition(position)
        ? SECTION_TYPE
        : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
  }

  public void setSections(Section[] sections) {
    mSections.clear();

    if (sections != null && sections.length > 0) {
      Arrays.sort(sections, new Comparator<Section>() {
        @Override
        public int compare(Section o, Section o1) {
          // Sorts ascending by firstPosition; Arrays.sort on objects is stable, so sections with
          // the same firstPosition keep their order.
          return (o.firstPosition == o1.firstPosition) ? 0 : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
        }

      });
    }

    int offset = 0;
    if (sections != null) {
      for (Section section : sections) {
        // Example: sections at firstPosition 0 and 3 get combined positions 0 and 4, because the
        // first header shifts items 0 to 2 into slots 1 to 3.
        section.sectionedPosition = section.firstPosition + offset;
        // append expects rising keys, which the sort and the growing offset ensure.
        mSections.append(section.sectionedPosition, section);
        ++offset;
      }
    }

    notifyDataSetChanged();
  }

  /**
   * Adds one for each section whose firstPosition is at or before position; with sections at 0 and
   * 3, position 3 maps to 3 + 2 = 5.
   */
  public int positionToSectionedPosition(int position) {
    int offset = 0;
    for (int i = 0; i < mSections.size(); i++) {
      if (mSections.valueAt(i).firstPosition > position) {
        break;
      }
      ++offset;
    }
    return position + offset;
  }

  /**
   * Headers give NO_POSITION; otherwise one is subtracted for each header at or before the
   * position, so 5 maps back to 5 - 2 = 3.
   */
  public int sectionedPositionToPosition(int sectionedPosition) {
    if (isSectionHeaderPosition(sectionedPosition)) {
      return RecyclerView.NO_POSITION;
    }

    int offset = 0;
    for (int i = 0; i < mSections.size(); i++) {
      if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
        break;
      }
      --offset;
    }
    return sectionedPosition + offset;
  }

  public boolean isSectionHeaderPosition(int position) {
    return mSections.get(position) != null;
  }

  @Override
  public long getItemId(int position) {
    return isSectionHeaderPosition(position)
        ? Integer.MAX_VALUE - mSections.indexOfKey(position)
        : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
  }

  @Override
  public int getItemCount() {
    // Wrapped items plus headers, or 0 while mValid is false.
    return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
  }
}
