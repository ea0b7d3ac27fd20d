/*
 * Unit tests of the teaser entry parser in BaseTeaserLoading and of how Entry picks its player and
 * audio-description URLs from its assets. The asset and url helpers build the asset fixtures.
 */
package com.obledor.obledor.objs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obledor.obledor.daos.loadings.BaseTeaserLoading;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules every teaser list and the player rest on: the common entry parser, its image and its stream URL. */
@RunWith(RobolectricTestRunner.class)
public class EntryRulesTest {

    @Test
    public void entryParserTakesOptionalKeysAndTheFirstImagesLastMatchingVariant() throws Exception {
        // An entry with only an id parses, and without teaserImages any variant lookup gives null.
        Entry bare = BaseTeaserLoading.newInstance().loadEntry(new JSONObject("{\"id\":\"x\"}"));
        assertEquals("x", bare.getId());
        assertNull(bare.getUrlImage("varm"));

        Entry entry = BaseTeaserLoading.newInstance().loadEntry(new JSONObject("{\"id\":\"y\",\"teaserImages\":["
                + "{\"variantes\":[{\"type\":\"varm\",\"url\":\"m1\"},{\"type\":\"varl\",\"url\":\"l\"},{\"type\":\"varm\",\"url\":\"m2\"}]},"
                + "{\"variantes\":[{\"type\":\"varxs\",\"url\":\"xs\"}]}]}"));
        // Only the first image's variants are searched, and the last "varm" wins: m1 is passed
        // over for m2.
        assertEquals("m2", entry.getUrlImage("varm"));
        // "varxs" exists only in the second image, so it is not found.
        assertNull(entry.getUrlImage("varxs"));
    }

    @Test
    public void playerUrlIsTheFirstTvVersionWithAPreferredUrl() {
        Entry entry = new Entry();
        // A new entry with no assets has no usable URL.
        assertFalse(entry.checkUrl());
        entry.setAssets(Arrays.asList(
                asset("audiodesc", url("ad.mp4", true)),
                asset("tv_version", url("low.mp4", false)),
                asset("tv_version", url("hd.mp4", false), url("master.m3u8", true))));
        // The first tv_version asset has no preferred URL and is skipped. In the second one,
        // master.m3u8 is preferred and hd.mp4 is not.
        assertEquals("master.m3u8", entry.getPlayerUrl());
        // The audiodesc asset supplies the audio-description URL.
        assertEquals("ad.mp4", entry.getAdUrl());
        assertTrue(entry.checkUrl());
    }

    private static Asset asset(String type, AssetUrl... urls) {
        Asset asset = new Asset();
        asset.setType(type);
        // Arrays.asList keeps the given order, which the first-match rules depend on.
        asset.setUrls(Arrays.asList(urls));
        return asset;
    }

    private static AssetUrl url(String url, boolean preferred) {
        AssetUrl assetUrl = new AssetUrl();
        assetUrl.setUrl(url);
        assetUrl.setPreferred(preferred);
        return assetUrl;
    }
}
