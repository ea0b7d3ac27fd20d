/*
 * Shows comment entries as rows with a user and time line, a headline and a body. The adapter
 * starts empty and grows only through addEntries, which appends entries and announces just the
 * inserted range. Each bind applies fonts and line spacing, then text sizes, and then fills the
 * texts. If one of the caught exceptions is thrown, a ContentError with CODE_605 is shown in place
 * of the remaining steps.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.handlingerror.ConstantError;
import com.obledor.obledor.utils.handlingerror.ContentError;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TeaserKommentareAdapter extends RecyclerView.Adapter<TeaserKommentareAdapter.ViewHolder> implements AdapterInterface {

    private Context context;
    private List<Entry> entries;

    public TeaserKommentareAdapter(Context context) {

        this.context = context;

        // The list starts empty, so the item count stays 0 until addEntries is called.
        entries = new ArrayList<>();
    }

    public void addEntries(List<Entry> entries) {

        // The old size is where the new entries begin.
        int position = this.entries.size();

        this.entries.addAll(entries);

        // Here entries is the parameter, so the count is the number just added. For example, with
        // 5 rows present and 3 added, it notifies a start of 5 and a count of 3.
        notifyItemRangeInserted(position, entries.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent's context is used for inflation instead of the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResourcesId(), parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            setFont(holder);
            setTextSize(holder);
            doWidgets(holder, position);

        } catch (IOException | JSONException | NullPointerException | ArrayIndexOutOfBoundsException ex) {

            // The error is raised with the row's own context, and the texts of this row stay as
            // they were.
            ContentError.with(holder.itemView.getContext(), ConstantError.CODE_605).show();
        }

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {

        ViewHolder mHolder = (ViewHolder) holder;

        ObleDorFont obleDorFont = ObleDorFont.newInstance(context);

        obleDorFont.setB6(mHolder.infoTv);
        obleDorFont.setB6(mHolder.headlineTv);
        obleDorFont.setB6(mHolder.contentTv);

        // The 5 dp of extra spacing is converted to pixels for the screen, for example 10 px at
        // density 2.0, and the multiplier of 1.0 keeps the font's own spacing.
        float lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        mHolder.contentTv.setLineSpacing(lineSpacing, 1.0f);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {

        ViewHolder mHolder = (ViewHolder) holder;

        // Only info and headline are resized; contentTv keeps the size it already has.
        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(holder.itemView.getContext());

        obleDorTextSize.setTextSize(mHolder.infoTv, TextSizeConstants.G7);
        obleDorTextSize.setTextSize(mHolder.headlineTv, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        ViewHolder mHolder = (ViewHolder) holder;

        Entry entry = entries.get(position);

        String user = entry.getUsername();
        String time = entry.getTimestamp(holder.itemView.getContext());
        // The info line joins user and time with " - ", so user "u1" and time "12:30" give "u1 -
        // 12:30".
        mHolder.infoTv.setText(user + " - " + time);
        mHolder.headlineTv.setText(entry.getHeadline());
        mHolder.contentTv.setText(entry.getContent());
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_kommentare_recycler_item;
    }

    /**
     * All three fields are required bindings, set by ButterKnife in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.komment_info)
        TextView infoTv;
        @BindView(R.id.komment_headline)
        TextView headlineTv;
        @BindView(R.id.komment_content)
        TextView contentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
