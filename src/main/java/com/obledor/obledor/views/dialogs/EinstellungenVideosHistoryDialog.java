/*
 * Shows a dialog that lists the video history entries from MeinErsteController.getHistoryList,
 * with a select-all checkbox, a remove action and a close action. onCreate binds and styles the
 * views, creates the controller and then calls doWidgets to load the entries and wire the
 * listeners. The checkbox, the adapter's OnChecked callback and the remove confirmation all work
 * on the checked flags of the same entries. Checked entries are removed from the adapter's list
 * and deleted through onDeleteHistory.
 */
package com.obledor.obledor.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class EinstellungenVideosHistoryDialog extends Dialog implements GuiInterface {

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
    private View view;
    private EinstellungenVideosHistoryAdapter adapter;
    private MeinErsteController controller;
    /**
     * History entries from the controller. The field stays null if the controller is null or
     * returns null, and then only the empty message and the close button are set up.
     */
    private List<Entry> sendungens;
    /**
     * Whether the entries were empty at the last check. It is updated on load and after each
     * removal.
     */
    private boolean isEmpty;

    public EinstellungenVideosHistoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            view = LayoutInflater.from(getContext()).inflate(getLayoutResourcesId(), null, false);
            setContentView(view);
            // Views are bound before the styling calls and doWidgets, which dereference them.
            ButterKnife.bind(this, view);
            setFont();
            setTextSize();
            controller = new MeinErsteController(getContext());
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException | InflateException ex) {
            ex.printStackTrace();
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
        ObleDorTextSize size = ObleDorTextSize.newInstance(getContext());
        size.setTextSize(headlineTv, TextSizeConstants.G4);
        size.setTextSize(removeTv, TextSizeConstants.G4);
        size.setTextSize(closeTv, TextSizeConstants.G4);
        size.setTextSize(emptyTv, TextSizeConstants.G7);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The controller is assigned in onCreate just before doWidgets; without it the entries
        // stay null and the else branch shows the empty message.
        if(controller != null) {
            sendungens = controller.getHistoryList();
        }

        if(sendungens != null) {
            isEmpty = sendungens.isEmpty();
            showEmpty(isEmpty);

            adapter = new EinstellungenVideosHistoryAdapter(sendungens, getContext());
            final LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            // The RecyclerView's own size does not follow its content, so item changes do not
            // relayout the list view itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets every entry to the box's new state, then hands the list back to the
                    // adapter and redraws it.
                    int _size = sendungens.size();
                    for (int i = 0; i < _size; i++) {
                        sendungens.get(i).setChecked(checkBox.isChecked());
                    }
                    adapter.setSendungens(sendungens);
                    adapter.notifyDataSetChanged();
                }
            });

            removeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when the adapter holds no entries.
                    if(adapter != null && adapter.getItemCount() > 0) {
                        final Iterator<Entry> entryIterator = adapter.getEntries().iterator();
                        // The break limits this body to one pass, which opens a single
                        // confirmation only when there is at least one entry. The iterator stays
                        // at its start, so the OK handler checks every entry.
                        while (entryIterator.hasNext()) {
                            final DialogBase dialogBase = new DialogBase(getContext());
                            dialogBase.show();
                            dialogBase.setContentTv(R.string.delete_all);
                            dialogBase.setOkClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each checked entry leaves the adapter's list through the
                                    // iterator and is deleted by the controller. For example, with
                                    // three entries of which the second is checked, two remain and
                                    // onDeleteHistory runs once.
                                    while (entryIterator.hasNext()) {
                                        Entry entry = entryIterator.next();
                                        if (entry.isChecked()) {
                                            entryIterator.remove();
                                            controller.onDeleteHistory(entry);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Re-evaluated from the adapter, since the confirmation may
                                    // have removed every entry.
                                    isEmpty = adapter.getEntries().isEmpty();
                                    showEmpty(isEmpty);
                                    checkBox.setChecked(false);
                                    dialogBase.dismiss();
                                }
                            });
                            // Cancel closes only the confirmation and leaves the entries and their
                            // flags as they were.
                            dialogBase.setCancelClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBase.dismiss();
                                }
                            });
                            break;
                        }
                    }
                }
            });

            // After each single change reported by the adapter, the select-all box reflects
            // whether all entries are now checked.
            adapter.setOnChecked(new EinstellungenVideosHistoryAdapter.OnChecked() {
                @Override
                public void onChecked(List<Entry> sendungens) {
                    checkBox.setChecked(isCheckedAll(sendungens));
                }
            });
        } else {
            // With no list at all, the empty message is shown and no adapter or listeners are
            // created.
            showEmpty(true);
        }
    }

    /**
     * Returns true only when each entry is checked. A null list gives false, and an empty list
     * gives true since the loop body never runs. For example, two checked entries give true.
     */
    private boolean isCheckedAll(@Nullable List<Entry> sendungens) {
        if(sendungens == null) {
            return false;
        }
        int _size = sendungens.size();
        boolean checked = true;
        for (int i = 0; i < _size; i++) {
            if(!sendungens.get(i).isChecked()) {
                checked = false;
            }
        }
        return checked;
    }

    /**
     * Shows the empty-videos message for true; for false it hides the view and clears its text. It
     * is skipped if emptyTv is not bound.
     */
    private void showEmpty(boolean empty) {
        if(emptyTv != null) {
            emptyTv.setVisibility((empty) ? View.VISIBLE : View.GONE);
            emptyTv.setText((empty) ? getContext().getString(R.string.empty_videos) : "");
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.dialog_einstellungen;
    }
}
