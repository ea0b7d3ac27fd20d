/*
 * Lists the images of an ImageBO in a RecyclerView, one row per image, using the
 * teaser_bilder_item layout. Each bind loads the URL of the image's "varm" variant into a
 * Glide-backed view. Tapping the zoom icon hands the listener the whole ImageBO, the row position,
 * the serial and the id. The font and text-size hooks are empty because the rows show no text, so
 * only doWidgets runs on bind. Caught binding errors are logged under the class name.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.Variante;
import com.obledor.obledor.objs.bos.ImageBO;
import com.obledor.obledor.views.adapters.AdapterInterface;
import com.obledor.obledor.views.fragments.teaser.TeaserBilderFragment;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class TeaserBilderAdapter extends RecyclerView.Adapter<TeaserBilderAdapter.ViewHolder> implements AdapterInterface {

    private Context context;
    private ImageBO imageBO;
    private List<Image> images;
    private TeaserBilderFragment.TeaserBilderFragmentListener listener;
    private String serial;
    private String id;

    public TeaserBilderAdapter(ImageBO imageBO, Context context, TeaserBilderFragment.TeaserBilderFragmentListener listener, String serial, String id) {

        this.context = context;

        this.imageBO = imageBO;

        // The image list is read once here, and getItemCount follows it from then on.
        this.images = imageBO.getImages();

        this.listener = listener;

        this.serial = serial;
        this.id = id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(getLayoutResourcesId(), parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            doWidgets(holder, position);

        } catch (JSONException | IOException | NullPointerException | IllegalArgumentException | IndexOutOfBoundsException ex) {

            Log.e(getClass().getName(), ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void setFont(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void setTextSize(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void doWidgets(RecyclerView.ViewHolder holder, final int position) throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        ViewHolder mHolder = (ViewHolder) holder;

        Image image = images.get(position);

        List<Variante> varianteImageUrls = image.getVarianteImageUrls();

        //Load Image Thumbnail
        String thumbIv = null;

        // Every variant is scanned and a later "varm" overwrites an earlier one. For example, with
        // variants varl, varm(a) and varm(b), b is loaded.
        if (!varianteImageUrls.isEmpty())

            for (Variante imageUrl : varianteImageUrls)

                if (imageUrl.getType().equals("varm"))

                    thumbIv = imageUrl.getUrl();

        // Without a "varm" variant, the row's image is cleared.
        mHolder.imageViewContent.loadImage(thumbIv);

        // The listener is replaced on every bind, so a recycled row reports its current position.
        mHolder.imageViewZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener the tap does nothing. The whole ImageBO is passed, so the
                // receiver can use position to find the tapped image.
                if (listener != null)
                    listener.bilderSelected(imageBO, position, serial, id);
            }
        });
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.teaser_bilder_item;
    }

    /**
     * Both fields are required bindings, set by ButterKnife in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bilder_iv)
        ObleDorGlideImageView imageViewContent;
        @BindView(R.id.bilder_full_iv)
        ImageView imageViewZoom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
