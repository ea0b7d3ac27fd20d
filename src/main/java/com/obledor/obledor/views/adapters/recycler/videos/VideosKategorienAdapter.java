/*
 * Lists Kategorien in a RecyclerView, each row showing the headline and an image picked from the
 * first image's variants. Binding applies font and text size, then doWidgets fills the row and
 * wires the click. On tablets it also paints the focused row and reports the row at positionSelect
 * to the listener. Clicks write focusedItem and positionSelect; setPositionSelect changes
 * positionSelect from outside and rebinds every row. The click handler redraws the old and new
 * focused rows and forwards key and headline to onKategorienSelected.
 */
package com.obledor.obledor.views.adapters.recycler.videos;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TrackingController;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.Variante;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.listeners.OnKategorienSelected;
import com.obledor.obledor.widgets.font.ObleDorFont;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class VideosKategorienAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterInterface {

    private List<Kategorien> kategoriens;
    private Context context;
    private OnKategorienSelected onKategorienSelected;
    /**
     * -1 until the first click, so on tablets no row gets the focused colors before then.
     */
    private int focusedItem = -1;
    /**
     * The row whose binding calls the listener on tablets; it is set by the constructor, by clicks
     * and by setPositionSelect.
     */
    private int positionSelect;

    public VideosKategorienAdapter(List<Kategorien> kategoriens, Context context, OnKategorienSelected onKategorienSelected, int positionSelect) {
        this.kategoriens = kategoriens;
        this.context = context;
        this.onKategorienSelected = onKategorienSelected;
        this.positionSelect = positionSelect;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's; the later font, text size, color
        // and tracking calls all use this one.
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);

        return new VideosKategorienAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Font and text size run outside the try, so exceptions from them are not caught here;
        // only IOException and JSONException from doWidgets are printed.
        setFont(holder);

        setTextSize(holder);

        try {
            doWidgets(holder, position);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return kategoriens.size();
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {
        VideosKategorienAdapter.ViewHolder vH = (VideosKategorienAdapter.ViewHolder) holder;

        ObleDorFont obleDorFont = ObleDorFont.newInstance(context);

        obleDorFont.setB6(vH.textView);
    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {
        VideosKategorienAdapter.ViewHolder vH = (VideosKategorienAdapter.ViewHolder) holder;

        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(context);

        obleDorTextSize.setTextSize(vH.textView, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, final int position) throws
            IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        VideosKategorienAdapter.ViewHolder vH = (VideosKategorienAdapter.ViewHolder) holder;

        final Kategorien kategorien = kategoriens.get(position);

        List<Image> images = kategorien.getImages();

        // Only the first image is used. With no images, or no "varm" or "varl" variant, the row's
        // image is cleared.
        String url = null;
        if (!images.isEmpty()) {
            List<Variante> varianten = images.get(0).getVarianteImageUrls();
            if (!varianten.isEmpty()) {
                // The last "varm" or "varl" variant in the list wins
                for (Variante variante : varianten) {
                    if (variante.getType().equals("varm")) {
                        url = variante.getUrl();
                    } else if (variante.getType().equals("varl")) {
                        url = variante.getUrl();
                    }
                }
            }
        }
        vH.imageView.loadImage(url);

        String headline = kategorien.getHeadline();

        vH.textView.setText(headline);

        // The listener is replaced on every bind so the captured position and kategorien match the
        // row's current data.
        vH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws the previously focused row, then the clicked one, so on tablets the
                // highlight moves; clicking row 3 after row 1 rebinds rows 1 and 3.
                notifyItemChanged(focusedItem);
                focusedItem = position;
                positionSelect = position;
                notifyItemChanged(focusedItem);
                if (onKategorienSelected != null) {
                    onKategorienSelected.onKategorienSelected(kategorien.getKey(), kategorien.getHeadline());
                }
                TrackingController trackingController = new TrackingController(context);

                if (trackingController.getTracking()) {
                    IOLSession.logEvent(IOLEventType.ViewAppeared, "ObleDor Android App", null);
                }
            }
        });

        // Runs on every bind of the row at positionSelect on a tablet. A click therefore reaches
        // the listener in onClick and again when notifyItemChanged rebinds the clicked row, and
        // setPositionSelect reaches it without any click.
        if (DetectDeviceConstant.isTablet(context) && position == positionSelect) {
            if (onKategorienSelected != null) {
                onKategorienSelected.onKategorienSelected(kategorien.getKey(), kategorien.getHeadline());
            }
        }

        // On phones neither color is set here, so text and background keep what the inflated
        // layout defines.
        if (DetectDeviceConstant.isTablet(context)) {
            // The focused row has white text on the accent color, the others accent text on white.
            // -1 is the ARGB int for opaque white.
            if (focusedItem == position) {
                vH.textView.setTextColor(-1);
                vH.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                vH.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                vH.itemView.setBackgroundColor(-1);
            }
        }
    }

    public void setOnKategorienSelected(OnKategorienSelected onKategorienSelected) {
        this.onKategorienSelected = onKategorienSelected;
    }

    public int getPositionSelect() {
        return positionSelect;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so on tablets the row at the new position calls the
     * listener. focusedItem is left unchanged, so the highlight stays where it was until a click.
     */
    public void setPositionSelect(int positionSelect) {
        this.positionSelect = positionSelect;

        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.videos_kategorien_item;
    }

    /**
     * Static nested holder; ButterKnife.bind fills textView and imageView through
     * VideosKategorienAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videos_kategorien_tv)
        TextView textView;
        @BindView(R.id.videos_kategorien_iv)
        ObleDorGlideImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
