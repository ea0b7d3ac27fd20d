package com.obledor.obledor.views.fragments.teaser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.Variante;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.v2.util.glide.GlideApp;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * One page of GalleryActivity: a single gallery image in full size. The info button shows or hides
 * the image's caption, the exit button hands over to the listener, which closes the gallery.
 */
public class TeaserImageFragment extends BaseFragment implements GuiInterface {

    /**
     * Called when the user leaves the image (exit button).
     */
    public interface TeaserImageFragmentListener {
        void exitListener();
    }

    private static final String TEASER_IMAGE = "teaser-image";

    @BindView(R.id.das_image_view)
    ImageView imageView;
    @BindView(R.id.teaser_detail_image_info)
    ImageView infoImageView;
    @BindView(R.id.teaser_detail_image_exit)
    ImageView exitImageview;
    @BindView(R.id.teaser_detail_image_info_text)
    TextView infoTextview;

    private Image image;

    /**
     * Set by the gallery before the page is attached. It is not kept over a re-creation, so a
     * restored page without a listener ignores the exit button.
     */
    private TeaserImageFragmentListener mListener;

    /**
     * The image goes into the arguments, so it survives the fragment being recreated.
     */
    public static TeaserImageFragment newInstance(Image image) {
        TeaserImageFragment fragment = new TeaserImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TEASER_IMAGE, image);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setmListener(TeaserImageFragmentListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            image = (Image) getArguments().getSerializable(TEASER_IMAGE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Failures are only logged; the page then stays empty.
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
    public int getLayoutResourcesId() {
        return R.layout.teaser_image_fragment;
    }

    @Override
    public void setFont() {
        ObleDorFont font = ObleDorFont.newInstance(getContext());
        font.setB6(infoTextview);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize sizeHelper = ObleDorTextSize.newInstance(getContext());
        sizeHelper.setTextSize(infoTextview, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
        if (image == null) {
            return;
        }

        String url = getImageUrl(image);
        if (url != null) {
            GlideApp.with(this).load(url).into(imageView);
        }
        imageView.setContentDescription(image.getAlttext());

        // The caption is preferred; without one the alt text is shown.
        String info = image.getCaption().isEmpty() ? image.getAlttext() : image.getCaption();
        infoTextview.setText(info);
        infoTextview.setVisibility(View.GONE);
        infoImageView.setImageResource(R.drawable.ic_expand_less_white_24dp);
        // Without any text there is nothing to show, so the info button is hidden.
        infoImageView.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
        infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = infoTextview.getVisibility() != View.VISIBLE;
                infoTextview.setVisibility(show ? View.VISIBLE : View.GONE);
                infoImageView.setImageResource(show ? R.drawable.ic_expand_more_white_24dp
                        : R.drawable.ic_expand_less_white_24dp);
            }
        });

        exitImageview.setImageResource(R.drawable.ic_fullscreen_exit_white_36dp);
        exitImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.exitListener();
                }
            }
        });
    }

    /**
     * The large variant ("varl") when there is one, otherwise the last variant of any type.
     */
    private String getImageUrl(Image image) {
        String url = image.getUrl();
        if (url != null) {
            return url;
        }
        List<Variante> variantes = image.getVarianteImageUrls();
        return variantes.isEmpty() ? null : variantes.get(variantes.size() - 1).getUrl();
    }
}
