/*
 * Shows the settings screen. onCreate inflates the layout, binds the toolbar and title text view,
 * and styles the text. doWidgets then turns the toolbar into the action bar with an up button,
 * fills in the title and, when tracking is on, logs an IOL view event. Pressing up finishes the
 * activity.
 */
package com.obledor.obledor.views.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TrackingController;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseActivity;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

import java.io.IOException;

import org.json.JSONException;

public class SettingActivity extends BaseActivity implements GuiInterface {

    @BindView(R.id.das_toolbar)
    Toolbar toolbar;

    @BindView(R.id.das_text_view)
    TextView textView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Font and size are applied before doWidgets sets the text. A failure anywhere in this
        // block is only logged, so the remaining steps are skipped but the activity still opens.
        try {
            setContentView(getLayoutResourcesId());
            ButterKnife.bind(this);

            setFont();
            setTextSize();

            doWidgets();

        } catch (final InflateException | NullPointerException | IOException
                | JSONException | IndexOutOfBoundsException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFont() {
        ObleDorFont.newInstance(this).setB6(textView);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize.newInstance(this).setTextSize(textView, TextSizeConstants.G3);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException,
            IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        if (toolbar != null){
            setSupportActionBar(toolbar);
        }

        if (getSupportActionBar() != null){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is hidden; the bound text view shows the heading instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().invalidateOptionsMenu();
        }

        if (textView != null) {
            textView.setText(getString(R.string.einstellungen));
        }

        if (new TrackingController(this).getTracking()){
            IOLSession.logEvent(IOLEventType.ViewAppeared, "ObleDor Android App", null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_mein_erste_einstellungen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // The up button arrives as android.R.id.home; every other item falls through to the base
        // class.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.einstellungen_main_fragment;
    }


}
