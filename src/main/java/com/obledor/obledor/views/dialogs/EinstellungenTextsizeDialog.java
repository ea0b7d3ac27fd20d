/*
 * Lets the user pick a text size of small, default or large with a radio group, and stores the
 * choice through TextSizeController. doWidgets creates the controller, selects the radio button
 * that matches the stored type, and only then attaches the listener that saves each new selection.
 * Selecting a button only saves the type string; nothing in this dialog resizes text.
 */
package com.obledor.obledor.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TextSizeController;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;

import org.json.JSONException;

public class EinstellungenTextsizeDialog extends Dialog implements GuiInterface {

    private View view;
    private TextSizeController controller;
    @BindView(R.id.das_radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.einstellungen_close_tv)
    TextView closeTv;

    /**
     * These radio button ids serve both to show the stored choice and to map a selection back to a
     * type string. NOMAL maps to "default".
     */
    private static final int SMALL = R.id.das_radio_button;
    private static final int NOMAL = R.id.das_radio_button1;
    private static final int LARGE = R.id.das_radio_button2;

    public EinstellungenTextsizeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            view = LayoutInflater.from(getContext()).inflate(getLayoutResourcesId(), null, false);
            setContentView(view);
            ButterKnife.bind(this, view);
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException | InflateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setFont() {
        ObleDorFont.newInstance(getContext()).setB6(closeTv);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize.newInstance(getContext()).setTextSize(closeTv, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        // Created here rather than in onCreate, so each call to doWidgets makes a new controller.
        controller = new TextSizeController(getContext());

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any stored type other than the three known strings selects the default button.
        switch (controller.getType()) {
            case "small":
                radioGroup.check(SMALL);
                break;
            case "default":
                radioGroup.check(NOMAL);
                break;
            case "large":
                radioGroup.check(LARGE);
                break;
            default:
                radioGroup.check(NOMAL);
                break;
        }
        // The listener is attached after check, so restoring the stored choice above does not call
        // saveType.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case SMALL:
                        controller.saveType("small");
                        break;
                    case NOMAL:
                        controller.saveType("default");
                        break;
                    case LARGE:
                        controller.saveType("large");
                        break;
                    // Any id other than the three buttons is saved as "default".
                    default:
                        controller.saveType("default");
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.einstellungen_text_size;
    }
}
