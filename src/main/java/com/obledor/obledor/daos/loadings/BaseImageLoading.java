/*
 * Parses teaser image arrays from API JSON into Image objects, each with an id, alt text, caption
 * and a list of Variante entries holding a type and a URL. loadTeaserImage walks the image array
 * and calls loadVarianteImageUrls for each image's "variantes" array; both are static and share no
 * state. Every field is optional and read on its own, so one bad field is printed without losing
 * the rest of the entry.
 */
package com.obledor.obledor.daos.loadings;

import android.util.Log;

import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.Variante;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseImageLoading {

    /**
     * A null imageUrls gives an empty list. Entries that are not objects are logged and skipped. Every
     * parsed image is kept, even one that has none of the fields.
     */
    public static List<Image> loadTeaserImage(JSONArray imageUrls) {
        List<Image> images = new ArrayList<Image>();

        if (imageUrls != null && imageUrls.length() > 0) {
            for (int i = 0; i < imageUrls.length(); i++) {
                try {
                    // A non-object entry throws here, before anything is added, so it is logged
                    // with its position and dropped: an array of an image, a string and an image
                    // gives two Images.
                    JSONObject jsonObject = imageUrls.getJSONObject(i);
                    Image image = new Image();

                    if (jsonObject != null && jsonObject.has("id")) {
                        try {
                            image.setId(jsonObject.getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject != null && jsonObject.has("alttext")) {
                        try {
                            image.setAlttext(jsonObject.getString("alttext"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject != null && jsonObject.has("caption")) {
                        try {
                            image.setCaption(jsonObject.getString("caption"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject != null && jsonObject.has("variantes")) {
                        JSONArray imageUrlsArray = null;

                        try {
                            imageUrlsArray = jsonObject.getJSONArray("variantes");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A "variantes" value that is not an array is printed, and the image gets
                        // no variant list from it.
                        if (imageUrlsArray != null) {
                            List<Variante> variantes = loadVarianteImageUrls(imageUrlsArray);
                            image.setVarianteImageUrls(variantes);
                        }
                    }
                    images.add(image);
                } catch (JSONException e) {
                    Log.d("BaseImageLoading", "issue with image at position " + i);
                }
            }
        }
        return images;
    }

    /**
     * The array must not be null, since its length is read at once; loadTeaserImage checks before
     * calling. Each position adds one Variante, so a non-object entry becomes an empty one and the
     * list always matches the array length.
     */
    public static List<Variante> loadVarianteImageUrls(JSONArray imageUrlsArray) {

        List<Variante> varianteList = new ArrayList<Variante>();

        if (imageUrlsArray.length() > 0) {
            for (int i = 0; i < imageUrlsArray.length(); i++) {
                Variante variante = new Variante();
                JSONObject jsonObject = null;
                try {
                    jsonObject = imageUrlsArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // type and url are read separately, so an entry with only a url gives a Variante
                // whose type stays unset.
                if (jsonObject != null && jsonObject.has("type")) {
                    try {
                        variante.setType(jsonObject.getString("type"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("url")) {
                    try {
                        variante.setUrl(jsonObject.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                varianteList.add(variante);
            }
        }

        return varianteList;
    }
}
