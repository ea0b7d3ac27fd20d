package com.obledor.obledor.views.fragments.teaser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.View;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.bos.ImageBO;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.teaser.TeaserBilderAdapter;

import java.io.IOException;

import org.json.JSONException;

/**
 * The "Bilder" tab of the teaser detail: the images of the entry's gallery as a grid. A tap on an
 * image hands the whole gallery and the tapped position to the host activity, which opens the
 * gallery.
 */
public class TeaserBilderFragment extends BaseFragment implements GuiInterface {

    /**
     * Implemented by MainActivity; called with the gallery, the tapped position, the serial and
     * the entry id.
     */
    public interface TeaserBilderFragmentListener {
        void bilderSelected(ImageBO imageBO, int position, String serial, String id);
    }

    private static final String BILDER_IMAGE_BO = "bilder-image-bo";
    private static final String BILDER_SERIAL = "bilder-serial";
    private static final String BILDER_ID = "bilder-id";

    /**
     * Columns of the grid on phones; tablets get NUM_COLUMN_TABLET.
     */
    private static final int NUM_COLUMN = 2;
    private static final int NUM_COLUMN_TABLET = 3;

    private ImageBO imageBO;
    private String serial;
    private String id;

    private TeaserBilderFragmentListener listener;

    private RecyclerView recyclerView;

    /**
     * Gallery, serial and entry id go into the arguments, so they survive the fragment being
     * recreated.
     */
    public static TeaserBilderFragment newInstance(ImageBO imageBO, String serial, String id) {
        TeaserBilderFragment fragment = new TeaserBilderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BILDER_IMAGE_BO, imageBO);
        bundle.putString(BILDER_SERIAL, serial);
        bundle.putString(BILDER_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener stays null when the host is not the MainActivity; taps then do nothing.
        if (context instanceof Activity) {
            try {
                listener = (MainActivity) context;
            } catch (ClassCastException cce) {
                Log.e(getClass().getName(), cce.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            imageBO = (ImageBO) getArguments().getSerializable(BILDER_IMAGE_BO);
            serial = getArguments().getString(BILDER_SERIAL);
            id = getArguments().getString(BILDER_ID);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.teaser_detail_mehr_recycle);

        try {
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | NullPointerException | IndexOutOfBoundsException
                | IllegalArgumentException | ClassCastException | InflateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFont() {

    }

    @Override
    public void setTextSize() {

    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        if (recyclerView == null || imageBO == null || getContext() == null) {
            return;
        }

        int columns = DetectDeviceConstant.isSmartPhone(getContext()) ? NUM_COLUMN : NUM_COLUMN_TABLET;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        recyclerView.setAdapter(new TeaserBilderAdapter(imageBO, getContext(), listener, serial, id));
    }

    @Override
    public int getLayoutResourcesId() {
        // The same single RecyclerView layout as the other list tabs of the detail.
        return R.layout.teaser_mehr_videos;
    }

    @Override
    public String getName() {
        return "TeaserBilder";
    }
}
