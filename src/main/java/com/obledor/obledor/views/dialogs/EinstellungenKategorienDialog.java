/*
 * Lists the stored categories in a RecyclerView with a check-all box, a remove action, an empty
 * notice and a close action. onCreate inflates and binds the layout, styles the text, creates the
 * controller and calls doWidgets. doWidgets fetches the list from the controller, builds the
 * adapter on it and wires the listeners. The check-all box pushes its state into every item, and
 * the adapter's per-item callback reports back whether all items are checked. Remove asks for
 * confirmation in a DialogBase and, on OK, deletes each checked item from the adapter's list and
 * through the controller.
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
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.adapters.recycler.einstellungen.EinstellungenKategorienAdapter;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class EinstellungenKategorienDialog extends Dialog implements GuiInterface {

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

    /**
     * Category list from the controller; when it is null, only the empty notice and the close
     * action are set up.
     */
    private List<Kategorien> sendungens;

    /**
     * Built in doWidgets; whether it is null decides what the catch block in onCreate shows.
     */
    private EinstellungenKategorienAdapter adapter;

    private MeinErsteController controller;

    /**
     * Set once from the fetched list in doWidgets.
     */
    private boolean isEmpty;

    public EinstellungenKategorienDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any failure in this block is printed, then the empty text and the close action are set.
        // If it happens before the controller is created, doWidgets never runs and no other
        // listeners are set.
        try {
            // Binding must come before setFont and setTextSize, which use the bound views.
            this.view = LayoutInflater.from(getContext()).inflate(getLayoutResourcesId(), null, false);
            this.setContentView(view);
            ButterKnife.bind(this, view);
            setFont();
            setTextSize();
            // The controller has to exist before doWidgets, which reads the list from it and later
            // deletes through it.
            this.controller = new MeinErsteController(getContext());
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException | InflateException e) {
            e.printStackTrace();
            // If the adapter was never built the notice is shown; if it was, the notice is hidden,
            // e.g. when a failure while wiring listeners comes after the adapter exists.
            showEmpty(this.adapter == null);
            if(this.closeTv != null) {
                this.closeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        EinstellungenKategorienDialog.this.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void setFont() {
        final ObleDorFont obleDorFont = ObleDorFont.newInstance(getContext());
        obleDorFont.setB6(this.headlineTv);
        obleDorFont.setB6(this.removeTv);
        obleDorFont.setB6(this.closeTv);
        obleDorFont.setB6(this.emptyTv);
    }

    @Override
    public void setTextSize() {
        final ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(getContext());
        obleDorTextSize.setTextSize(this.headlineTv, TextSizeConstants.G4);
        obleDorTextSize.setTextSize(this.removeTv, TextSizeConstants.G4);
        obleDorTextSize.setTextSize(this.closeTv, TextSizeConstants.G4);
        obleDorTextSize.setTextSize(this.emptyTv, TextSizeConstants.G7);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        // A null controller leaves sendungens null, which leads to the else branch with the empty
        // notice.
        if(controller != null) {
            this.sendungens = controller.getKategorienList();
        }
        if(this.sendungens != null) {
            // An empty list still gets the adapter and listeners; only the notice differs.
            this.isEmpty = this.sendungens.isEmpty();
            showEmpty(this.isEmpty);
            adapter = new EinstellungenKategorienAdapter(this.sendungens, getContext());
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            this.recyclerView.setLayoutManager(linearLayoutManager);
            // Tells RecyclerView that item changes do not change its own size.
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setAdapter(adapter);
            // Sets every item to the box's new state, hands the list back and redraws all rows; an
            // empty list changes nothing.
            this.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    for(int i = 0, size = EinstellungenKategorienDialog.this.sendungens.size(); i < size; ++i) {
                        final Kategorien kategorien = EinstellungenKategorienDialog.this.sendungens.get(i);
                        kategorien.setChecked(EinstellungenKategorienDialog.this.checkBox.isChecked());
                    }

                    EinstellungenKategorienDialog.this.adapter.setSendungens(EinstellungenKategorienDialog.this.sendungens);
                    EinstellungenKategorienDialog.this.adapter.notifyDataSetChanged();
                }
            });

            // Acts only when the adapter has items. The iterator is taken at tap time, and its
            // hasNext check does not advance it, so the OK handler later walks the list from the
            // start.
            this.removeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(EinstellungenKategorienDialog.this.adapter != null) {
                        if(EinstellungenKategorienDialog.this.adapter.getItemCount() > 0) {
                            final Iterator<Kategorien> kategorienIterator = EinstellungenKategorienDialog.this.adapter.getKategorien().iterator();
                            if (kategorienIterator.hasNext()) {

                                final DialogBase dialogBase = new DialogBase(getContext());
                                // Shown before the text and listeners are set, because DialogBase
                                // finds its views only when it is first shown.
                                dialogBase.show();
                                dialogBase.setContentTv(R.string.delete_kategory);
                                dialogBase.setOkClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // remove every checked category from the list and the store
                                        while (kategorienIterator.hasNext()) {
                                            final Kategorien kategorien = kategorienIterator.next();
                                            if(kategorien.isChecked()) {
                                                // Removing through the iterator keeps the walk valid
                                                // while the list shrinks; the controller's delete is
                                                // then called with the same item.
                                                kategorienIterator.remove();
                                                EinstellungenKategorienDialog.this.controller.onDeleteKategorien(kategorien);
                                            }
                                        }

                                        // Redraws the rows, makes the notice follow the remaining
                                        // count and clears the check-all box; e.g. deleting 2 of 2
                                        // items shows the notice.
                                        EinstellungenKategorienDialog.this.adapter.notifyDataSetChanged();
                                        showEmpty(EinstellungenKategorienDialog.this.adapter.getItemCount() == 0);
                                        EinstellungenKategorienDialog.this.checkBox.setChecked(false);

                                        dialogBase.dismiss();
                                    }
                                });
                                // Cancel closes only the confirmation; nothing is removed.
                                dialogBase.setCancelClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogBase.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            });

            // Whenever the adapter reports a change in checks, the check-all box shows whether
            // every item is now checked.
            this.adapter.setOnChecked(new EinstellungenKategorienAdapter.OnChecked() {
                @Override
                public void onChecked(final List<Kategorien> sendungens) {
                    EinstellungenKategorienDialog.this.checkBox.setChecked(isCheckedAll(sendungens));
                }
            });

        } else {
            showEmpty(true);
        }
        // Reached on both branches, so close works whenever doWidgets gets this far.
        this.closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EinstellungenKategorienDialog.this.dismiss();
            }
        });

    }

    /**
     * Returns false for null and true for an empty list, since b starts true and the loop never
     * runs; e.g. three items with one unchecked give false.
     */
    private boolean isCheckedAll(final List<Kategorien> sendungens) {
        if (sendungens == null) return false;
        final int size = sendungens.size();
        boolean b = true;
        for(int i = 0; i < size; ++i) {
            final Kategorien sendung = sendungens.get(i);
            if(!sendung.isChecked()) {
                b = false;
            }
        }
        return b;
    }

    /**
     * Does nothing when the notice view was not bound; hiding also clears its text.
     */
    private void showEmpty(final boolean show) {
        if(this.emptyTv == null) return;

        this.emptyTv.setVisibility(show ? View.VISIBLE : View.GONE);
        this.emptyTv.setText(show ? getContext().getString(R.string.empty_category) : "");
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.dialog_einstellungen;
    }
}
