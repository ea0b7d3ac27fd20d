/*
 * Shows the stored playlist in a list where the user can tick entries one by one or all at once,
 * then delete the ticked ones after a confirmation. onCreate inflates and binds the layout,
 * applies font and text size, creates the controller and then calls doWidgets; each step relies on
 * the one before it. doWidgets loads the playlist and wires the header checkbox, the remove and
 * close actions, and the adapter's OnChecked callback, which keeps the header checkbox in step
 * with the rows. If any of the caught exceptions occurs during setup, the dialog shows its empty
 * text and can still be closed.
 */
package com.obledor.obledor.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.adapters.recycler.einstellungen.EinstellungenVideosHistoryAdapter;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class EinstellungenVideosPlaylistDialog extends Dialog implements GuiInterface {

    /**
     * Root of the inflated layout, used as the source for the view bindings.
     */
    private View view;

    @BindView(R.id.einstellungen_cb)
    CheckBox checkBox;
    @BindView(R.id.einstellungen_headline_tv)
    TextView headlineTv;
    @BindView(R.id.einstellungen_remove_tv)
    TextView removeTv;
    @BindView(R.id.einstellungen_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.einstellungen_close_tv)
    TextView closeTv;
    @BindView(R.id.einstellungen_empty_tv)
    TextView emptyTv;

    private EinstellungenVideosHistoryAdapter adapter;
    private MeinErsteController controller;
    /**
     * Playlist entries from the controller; stays null if the controller returns null or setup
     * fails before loading.
     */
    private List<Entry> sendungens;

    /**
     * Whether the list is empty, recomputed after loading and after each delete.
     */
    private boolean isEmpty;

    public EinstellungenVideosPlaylistDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            view = LayoutInflater.from(getContext()).inflate(getLayoutResourcesId(),null,false);
            setContentView(view);
            // Fills the @BindView fields from the inflated view; setFont, setTextSize and
            // doWidgets all read those fields, so this must come first.
            ButterKnife.bind(this,view);

            setFont();

            setTextSize();

            // Created before doWidgets, which reads the playlist from it.
            controller = new MeinErsteController(getContext());
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException | InflateException e) {
            // Setup may have stopped before binding, so the bound views can still be null here.
            e.printStackTrace();
            showEmpty(true);
            // Wired again here because doWidgets sets the close listener only as its last step,
            // which a thrown exception skips.
            if (closeTv != null){
                closeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void setFont() {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        font.setB6(headlineTv);
        font.setB6(removeTv);
        font.setB6(closeTv);
        font.setB6(emptyTv);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize textSize = ObleDorTextSize.newInstance(getContext());
        textSize.setTextSize(headlineTv, TextSizeConstants.G4);
        textSize.setTextSize(removeTv, TextSizeConstants.G4);
        textSize.setTextSize(closeTv, TextSizeConstants.G4);
        textSize.setTextSize(emptyTv, TextSizeConstants.G7);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        if (controller != null){
            sendungens = controller.getPlayList();
        }

        if (sendungens != null){

            isEmpty = sendungens.isEmpty();
            showEmpty(isEmpty);

            adapter = new EinstellungenVideosHistoryAdapter(sendungens, getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Tells the RecyclerView that adapter changes do not change its own size, so it can
            // skip relaying out itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

            // select all
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the header checkbox's new state onto every entry and redraws all
                    // rows. For example, with 3 entries of which 1 is ticked, ticking the box
                    // leaves all 3 ticked.
                    for (int i = 0 ; i < sendungens.size();i++){
                        sendungens.get(i).setChecked(checkBox.isChecked());
                    }
                    adapter.setSendungens(sendungens);
                    adapter.notifyDataSetChanged();
                }
            });

            // remove items
            removeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the confirmation only when the adapter holds at least one entry; the
                    // iterator is created now and consumed in the OK handler.
                    if (adapter != null){
                        if (adapter.getItemCount() > 0){
                            final Iterator<Entry> entryIterator = adapter.getEntries().iterator();

                            if (entryIterator.hasNext()) {
                                final DialogBase dialogBase = new DialogBase(getContext());
                                dialogBase.show();
                                dialogBase.setContentTv(R.string.delete_all);
                                dialogBase.setOkClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Iterator.remove drops each ticked entry from the
                                        // adapter's list while iterating, and the controller
                                        // deletes it from storage. For example, A ticked, B
                                        // unticked and C ticked leaves only B.
                                        while (entryIterator.hasNext()){
                                            Entry entry = entryIterator.next();
                                            if (entry.isChecked()){
                                                entryIterator.remove();
                                                controller.onDeletePlaylist(entry);
                                            }
                                        }
                                        // After deletion, the rows are redrawn, the empty text is
                                        // updated and the header is unticked, since no ticked
                                        // entry is left.
                                        adapter.notifyDataSetChanged();
                                        isEmpty = adapter.getEntries().isEmpty();
                                        showEmpty(isEmpty);
                                        checkBox.setChecked(false);
                                        dialogBase.dismiss();
                                    }
                                });
                                dialogBase.setCancelClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel closes the confirmation and changes nothing.
                                        dialogBase.dismiss();
                                    }
                                });

                            }
                        }
                    }
                }
            });

            // The adapter passes its list back on each row toggle, and the header is ticked only
            // when every entry is ticked.
            adapter.setOnChecked(new EinstellungenVideosHistoryAdapter.OnChecked() {
                @Override
                public void onChecked(List<Entry> list) {
                    checkBox.setChecked(isCheckedAll(list));
                }
            });

        } else {
            showEmpty(true);
        }

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns false for null. For an empty list it returns true, because the loop never runs.
     * Otherwise it is true only if every entry is checked; for example, ticked, unticked and
     * ticked gives false.
     */
    private boolean isCheckedAll(List<Entry> entries){
        if (entries == null)
            return false;

        final int size = entries.size();

        boolean isChecked = true;

        for (int i = 0 ; i < size; i++){
            if (!entries.get(i).isChecked())
                isChecked = false;
        }
        return isChecked;
    }

    private void showEmpty(boolean isEmpty){
        // The null check covers the case where this runs from onCreate's catch block before
        // binding.
        if (emptyTv != null){
            // Empty shows the empty-playlist text; non-empty hides the view and clears its text.
            emptyTv.setVisibility((isEmpty)? View.VISIBLE: View.GONE);
            emptyTv.setText((isEmpty)? getContext().getString(R.string.empty_playlist): "");
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.dialog_einstellungen;
    }
}
