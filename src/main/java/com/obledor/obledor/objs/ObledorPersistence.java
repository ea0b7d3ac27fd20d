/*
 * Keeps the app's loaded content (start page, categories, programme, detail views, comments,
 * search, series and more) in one Observable and reloads each piece on request. Each refresh or
 * load method starts an asynchronous request through the matching model class and passes a
 * CallbackLoadingListener. The callback stores the result through the setter, then calls
 * setChanged and notifyObservers, and registered observers read the new value through the getter.
 * Some notifications carry a string argument naming the part that changed, while others pass none.
 * setDetailTeaserVideo also filters related content and may issue a second request to fill in
 * assets before it notifies.
 */
package com.obledor.obledor.objs;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.TeaserDetailController;
import com.obledor.obledor.objs.bos.ABisZBO;
import com.obledor.obledor.objs.bos.ABisZSendungenBO;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.objs.bos.KategorienBO;
import com.obledor.obledor.objs.bos.SendungenBO;
import com.obledor.obledor.objs.bos.SucheCompleteBO;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.listeners.CallbackLoadingListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;

/**
 * Diese Klasse ist die Hauptkomponente der Datenverwaltung der App.
 * Hier werden alle Daten nach dem Observer Pattern in die Klassen des Objs Packages Persistiert und bei dementsprechender
 * Anfrage per Notifyobserver in den Presenter aktualisiert.
 **/
public class ObledorPersistence extends Observable implements Serializable {

    /**
     * Type strings that setDetailTeaserVideo compares against RelatedContent.getType() in its
     * switch; any other type is ignored there.
     */
    public static final String VIDEO = "video";
    public static final String ADD_VIDEO = "additionalVideos";
    public static final String ADD_LINKS = "additionalLinks";
    /**
     * Each content field below is written only by its setter, mostly from a load callback, and
     * observers read it through the getter after a notification.
     */
    private Start start;
    private KategorienBO kategorienBO;
    private SendungenBO sendungenBO;
    private ABisZSendungenBO sendungenPreview;
    private EntryBO kategorienTeasers;
    private ABisZBO aBisZBO;
    private Start kontakt;
    private ProgrammDate programmDate;
    private TeaserDetail programmDetail;
    private TeaserDetail detailKontakt;
    /**
     * Written by setDetailTeaserVideo after filtering, or set to null by loadApiTeaserDetail when
     * the request returns nothing.
     */
    private TeaserDetail detailTeaserVideo;
    private Kommentare kommentare;
    private Suche suche;
    private SucheCompleteBO sucheCompleteBO;
    private Serial serial;
    private Sendereihe sendereihe;
    private MehrEntries mehrEntries;


    /**
     * Holds a string resource id, not text; setDetailTeaserVideo turns it into the localized title
     * with activity.getString before comparing.
     */
    public static final int QUIZ = R.string.quiz;

    public TeaserDetail getDetailTeaserVideo() {
        return detailTeaserVideo;
    }

    /**
     * Setzt ein TeaserDetail Object ganz neu. Wenn Assets, Subtitles onvorhanden sind werden vom TeaserDetail die Assets zusammen mit einem weiteren API-Call geladen.
     *
     * @param teaserDetailController
     * @param detailTeaser
     * @param activity
     */
    public void setDetailTeaserVideo(TeaserDetailController teaserDetailController, @NonNull final TeaserDetail detailTeaser, final Activity activity, final boolean teaser) {
        // The quiz links collected below are later removed with removeAll on this list, so those
        // removals change the related content of detailTeaser.
        final List<RelatedContent> relatedContents = detailTeaser.getRelatedContent();
        // Collects the ADD_LINKS items whose title is the quiz string; they are dropped in every
        // path except a successful second request.
        final List<RelatedContent> relatedContentsTmp = new ArrayList<>();
        // Starts as an empty RelatedContent so the fallback branch can read its entries when no
        // ADD_VIDEO item is present.
        RelatedContent relatedContentVideo = new RelatedContent();
        // Stays null unless a VIDEO item is found; a non-null value takes priority as the source
        // of the entry to load.
        RelatedContent relatedContentLinks = null;
        // Becomes true when the teaser's own entry already passes checkUrl, which skips the second
        // request.
        boolean assetsRequestFinished = false;

        if (!relatedContents.isEmpty()) {
            for (RelatedContent relatedContent : relatedContents) {
                // When several items share a type, the later one replaces the earlier for
                // ADD_VIDEO and VIDEO, while every matching quiz link is collected.
                switch (relatedContent.getType()) {
                    case ADD_LINKS:
                        // The null check guards equalsIgnoreCase; a title "QUIZ" matches a
                        // resource text "Quiz" because case is ignored.
                        if (relatedContent.getTitle() != null && relatedContent.getTitle().equalsIgnoreCase(activity.getString(QUIZ))) {
                            relatedContentsTmp.add(relatedContent);
                        }
                        break;
                    case ADD_VIDEO:
                        relatedContentVideo = relatedContent;
                        break;
                    case VIDEO:
                        // VIDEO items go into relatedContentLinks, and its first entry is the id
                        // used for the detail request.
                        relatedContentLinks = relatedContent;
                        break;
                }
            }
        }

        // A null entry leaves the flag false, so the request can still run when teaser is true.
        if (detailTeaser.getEntry() != null && detailTeaser.getEntry().checkUrl()) {
            assetsRequestFinished = true;
        }
        // Assigned exactly once in each branch below; the result is a real entry or a fresh Entry
        // when nothing fits.
        final Entry entry;
        if (relatedContentLinks != null) {
            List<Entry> entries = relatedContentLinks.getEntries();
            // The first VIDEO entry is taken; with an empty list a new Entry is used, and its id
            // decides whether a request follows.
            if (!entries.isEmpty()) {
                entry = entries.get(0);
            } else {
                entry = new Entry();
            }
        } else {
            // Without a VIDEO item, the last entry of the ADD_VIDEO item that reports
            // isVideoTeaser is used; for entries A (teaser), B, C (teaser) the loop ends with C.
            Entry tmpEntry = new Entry();
            List<Entry> entries = relatedContentVideo.getEntries();
            int size = entries.size();
            if (size > 0) {
                for (Entry en : entries) {
                    if (en.isVideoTeaser())
                        tmpEntry = en;
                }
            }
            entry = tmpEntry;
        }
        String url;
        // The second request runs only for teaser calls whose entry does not yet pass checkUrl;
        // all other calls notify immediately.
        if (!assetsRequestFinished && teaser) {
            // An empty id gives nothing to request, so that case goes to the immediate
            // notification in the else branch.
            if (!entry.getId().equals("")) {
                // The detail URL is BASE_LIVE, TEASER_DETAIL, the entry id and BASE_FULL joined in
                // this order.
                url = UrlConfig.BASE_LIVE + UrlConfig.TEASER_DETAIL + entry.getId() + UrlConfig.BASE_FULL;
                // The new TeaserDetail only starts the request; the loaded data arrives as the
                // callback argument.
                new TeaserDetail().loadJsonFromAPI(teaserDetailController, url, activity, new CallbackLoadingListener<TeaserDetail>() {
                    @Override
                    public void onSuccess(@Nullable TeaserDetail newTeaserDetail) {
                        // A failed load keeps detailTeaser as it is, except that the quiz links
                        // are removed.
                        if (newTeaserDetail == null) {
                            relatedContents.removeAll(relatedContentsTmp);
                        } else {
                            // Only the listed fields are copied from the full entry into the
                            // existing entry, so the rest of detailTeaser keeps its first-load
                            // values.
                            Entry full = newTeaserDetail.getEntry();
                            detailTeaser.getEntry().setAssets(full.getAssets());
                            detailTeaser.getEntry().setSubtitles(full.getSubtitles());
                            detailTeaser.getEntry().setRelatedContent(full.getRelatedContent());
                            detailTeaser.getEntry().setBroadcastId(full.getBroadcastId());
                            detailTeaser.getEntry().setBroadExId(full.getBroadExId());
                            detailTeaser.getEntry().setSerialProgramm(full.getSerialProgramm());

                            // The preview VTT URL is copied only when the full entry has a
                            // non-empty one, so an existing value is not overwritten with an empty
                            // one.
                            if (full.getPreviewImagesVttUrl() != null && !full.getPreviewImagesVttUrl().equals("")) {
                                detailTeaser.getEntry().setPreviewImagesVttUrl(full.getPreviewImagesVttUrl());
                            }
                        }
                        // The field is set only after the merge, so observers that call
                        // getDetailTeaserVideo after the notification see the completed assets.
                        detailTeaserVideo = detailTeaser;
                        // java.util.Observable ignores notifyObservers unless setChanged was
                        // called first; each notification in this class depends on this pair.
                        setChanged();
                        notifyObservers();
                    }
                });
            } else {
                // No id means no request; the quiz links are removed and the teaser is published
                // without extra assets.
                relatedContents.removeAll(relatedContentsTmp);
                detailTeaserVideo = detailTeaser;
                setChanged();
                notifyObservers();
            }
        } else {
            // Non-teaser calls, and entries that already pass checkUrl, publish right away after
            // the quiz links are removed.
            relatedContents.removeAll(relatedContentsTmp);
            detailTeaserVideo = detailTeaser;
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Aktualisiert die von der URI geladenen Objekte
     *
     * @param teaserDetailController
     * @param uri
     * @param activity
     * @throws IOException
     * @throws JSONException
     */
    public void refreshDetailTeaserVideo(final TeaserDetailController teaserDetailController, @NonNull final String uri, @NonNull final Activity activity, boolean teaser) throws IOException, JSONException {
        // Forwards to loadApiTeaserDetail; the work and the notification happen later in the
        // callback.
        loadApiTeaserDetail(teaserDetailController, uri, activity, teaser);
    }

    /**
     * Methode wird benutzt um die TeaserDetail-Klasse asynchron von der API zu aktualisieren.
     */
    private void loadApiTeaserDetail(final TeaserDetailController teaserDetailController, @NonNull final String uri, final Activity activity, final boolean teaser) {
        // A successful load goes through setDetailTeaserVideo, so one refresh can make two
        // requests before observers are notified.
        new TeaserDetail().loadJsonFromAPI(teaserDetailController, uri, activity, new CallbackLoadingListener<TeaserDetail>() {
            @Override
            public void onSuccess(@Nullable TeaserDetail teaserDetail) {
                if (teaserDetail != null) {
                    setDetailTeaserVideo(teaserDetailController, teaserDetail, activity, teaser);
                } else {
                    // On failure the field is set to null and observers are still notified, so
                    // they learn of the failure from getDetailTeaserVideo returning null.
                    detailTeaserVideo = teaserDetail;
                    setChanged();
                    notifyObservers();
                }

            }
        });
    }

    public Kommentare getKommentare() {
        return kommentare;
    }

    public void setKommentare(@NonNull Kommentare kommentare) {
        this.kommentare = kommentare;
    }

    public void refreshKommentare(@Nullable String uri, @NonNull final Context context) throws IOException, JSONException {
        // test is 0, so the switch runs case 0 and calls loadApiKommentare.
        int test = 0;
        switch (test) {
            case 0:
                loadApiKommentare(uri, context);
                break;
            case 1:
                loadApiKommentare(uri, context);
                break;
            default:
                break;
        }
    }

    private void loadApiKommentare(@Nullable final String uri, @NonNull final Context context) {
        // String.valueOf prints "null" for a missing uri instead of throwing.
        Log.d("loading kommentare ", String.valueOf(uri));
        // Without a uri, no request is made and observers are not notified.
        if (uri == null)
            return;
        new Kommentare().loadJsonFromAPI(uri, context, new CallbackLoadingListener<Kommentare>() {
            @Override
            public void onSuccess(Kommentare kommentare) {
                Log.d("ObledorPersistence", String.valueOf(kommentare));
                // The result is stored only when it has an entries list; otherwise observers are
                // still notified, but getKommentare returns the previous value.
                if (kommentare != null && kommentare.getEntries() != null) {
                    Log.d("scroll", kommentare.toString());
                    setKommentare(kommentare);
                    setChanged();
                    notifyObservers();
                } else {
                    setChanged();
                    notifyObservers();
                }
            }
        });
    }

    public TeaserDetail getDetailKontakt() {
        return detailKontakt;
    }

    public void setDetailKontakt(@NonNull TeaserDetail detailKontakt) {
        this.detailKontakt = detailKontakt;
    }

    public void refreshDetailKontakt(final TeaserDetailController teaserDetailController, @NonNull final String uri, @NonNull final Activity activity) throws IOException, JSONException {
        // test is 0, so case 0 runs and calls loadApiKontaktDetail.
        int test = 0;
        switch (test) {
            case 0:
                loadApiKontaktDetail(teaserDetailController, uri, activity);
                break;
            case 1:
                loadApiKontaktDetail(teaserDetailController, uri, activity);
                break;
            default:
                break;
        }


    }

    private void loadApiKontaktDetail(TeaserDetailController teaserDetailController, @NonNull String uri, @NonNull final Activity activity) {
        // Observers are notified after every response, and a null result is stored too, so
        // getDetailKontakt may then return null.
        new TeaserDetail().loadJsonFromAPI(teaserDetailController, uri, activity, new CallbackLoadingListener<TeaserDetail>() {
            @Override
            public void onSuccess(@Nullable TeaserDetail kontaktDetail) {
                try {
                    setDetailKontakt(kontaktDetail);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                setChanged();
                notifyObservers();
            }
        });
    }


    public Start getKontakt() {
        return kontakt;
    }

    public void setKontakt(@NonNull Start kontakt) {
        this.kontakt = kontakt;
    }

    public void refreshKontakt(@Nullable final String uri, @NonNull final Context context) throws IOException, JSONException {
        loadApiKontakt(uri, context);
    }

    private void loadApiKontakt(@Nullable final String uri, @NonNull final Context context) {
        // Without a uri, no request is made and observers are not notified.
        if (uri == null)
            return;
        // Uses the static Start loader for the contact page, separate from the one that
        // refreshStart uses.
        Start.loadJsonKontaktFromAPI(uri, context, new CallbackLoadingListener<Start>() {
            @Override
            public void onSuccess(@Nullable Start kontakt) {
                // Only a non-null result is stored and announced; after a failed load, observers
                // hear nothing and getKontakt keeps its old value.
                if (kontakt != null) {
                    setKontakt(kontakt);
                    setChanged();
                    notifyObservers();
                }
            }
        });

    }

    public ProgrammDate getProgrammDate() {
        return programmDate;
    }

    public void setProgrammDate(@Nullable ProgrammDate programmDate) {
        this.programmDate = programmDate;
    }

    /**
     * Builds the programme URL from the date and a filter code, then starts the load; the filter
     * is carried through to the notification.
     */
    public void refreshProgramm(@NonNull final Date date, final int filter, @NonNull final Context context) throws NullPointerException, JSONException {
        String uri;
        switch (filter) {
            case 0:
                // Each URL is BASE_LIVE, PROGRAMM and the value of
                // DateUtils.convertDateToLong(date), followed by a suffix chosen by the filter.
                uri = UrlConfig.BASE_LIVE + UrlConfig.PROGRAMM + DateUtils.convertDateToLong(date) + ".json";
                break;
            case 1:
                uri = UrlConfig.BASE_LIVE + UrlConfig.PROGRAMM + DateUtils.convertDateToLong(date) + "_va-true.json";
                break;
            case 2:
                uri = UrlConfig.BASE_LIVE + UrlConfig.PROGRAMM + DateUtils.convertDateToLong(date) + "_st-true.json";
                break;
            case 3:
                uri = UrlConfig.BASE_LIVE + UrlConfig.PROGRAMM + DateUtils.convertDateToLong(date) + "_ad-true.json";
                break;
            // Filter codes other than 1 to 3, such as 7, give the same URL as filter 0.
            default:
                uri = UrlConfig.BASE_LIVE + UrlConfig.PROGRAMM + DateUtils.convertDateToLong(date) + ".json";
                break;
        }
        loadApiProgramm(context, uri, filter);
    }

    /**
     * Methode wird benutzt um die Programm-Klasse asynchron von der API zu aktualisieren.
     */
    private void loadApiProgramm(@NonNull final Context context, @NonNull String uri, final int filter) {
        new ProgrammDate().loadJsonFromAPI(uri, context, new CallbackLoadingListener<ProgrammDate>() {
            @Override
            public void onSuccess(@Nullable ProgrammDate programmDate) {
                if (programmDate != null) {
                    setProgrammDate(programmDate);
                    setChanged();
                    // The filter is sent as a string argument, so observers can tell which
                    // filtered view arrived; filter 2 notifies with "2".
                    notifyObservers(String.valueOf(filter));
                }

            }
        });

    }

    public TeaserDetail getProgrammDetail() {
        return programmDetail;
    }

    public void setProgrammDetail(TeaserDetail programmDetail) {
        this.programmDetail = programmDetail;
    }

    public void refreshProgrammDetail(final TeaserDetailController teaserDetailController, @NonNull final String uri, @NonNull final Activity activity) throws IOException, JSONException {
        loadApiProgrammDetail(teaserDetailController, uri, activity);
    }

    private void loadApiProgrammDetail(TeaserDetailController teaserDetailController, @NonNull final String uri, @NonNull final Activity activity) {
        // Only a non-null detail is stored and announced; on failure observers are not notified.
        new TeaserDetail().loadJsonFromAPI(teaserDetailController, uri, activity, new CallbackLoadingListener<TeaserDetail>() {
            @Override
            public void onSuccess(@Nullable TeaserDetail programmDetail) {
                if (programmDetail != null) {
                    setProgrammDetail(programmDetail);
                    setChanged();
                    notifyObservers();
                }
            }
        });
    }

    public Start getStart() {
        return start;
    }

    public void setStart(@NonNull Start start) {
        this.start = start;
    }

    public void refreshStart(@Nullable final String url, @NonNull final Context context) throws IOException, JSONException {
        loadApiStart(url, context);
    }

    /**
     * Methode wird benutzt um die Start-Klasse asynchron von der API zu aktualisieren.
     */
    private void loadApiStart(@Nullable final String url, @NonNull final Context context) {
        if (url == null)
            return;
        // Both outcomes notify observers, with "start-success" or "start-fail"; on failure the
        // previous start value stays.
        Start.loadJsonFromAPI(url, context, new CallbackLoadingListener<Start>() {
            @Override
            public void onSuccess(@Nullable Start start) {
                if (start != null) {
                    setStart(start);
                    setChanged();
                    notifyObservers("start-success");
                } else {
                    setChanged();
                    notifyObservers("start-fail");
                }
            }
        });
    }

    public void refreshLive(@NonNull final String uri, @NonNull final Context context) throws IOException, JSONException {
        // Forwards to loadApiLive, which neither stores a result in this class nor notifies its
        // observers.
        loadApiLive(uri, context);
    }

    private void loadApiLive(@NonNull final String uri, @NonNull final Context context) {

        // The static Entry loader handles the live request by itself; this class passes only the
        // uri and context.
        Entry.loadLiveFromApi(uri, context);
    }


    public ABisZBO getaBisZBO() {
        return aBisZBO;
    }

    public void setaBisZBO(ABisZBO aBisZBO) {
        this.aBisZBO = aBisZBO;
    }

    public void loadABisZ(@NonNull final String url, @NonNull final Context context) {
        // The listener is raw, so the result is cast to ABisZBO; a null result is stored as null
        // and observers are notified in every case.
        ABisZBO.loadJsonFromAPI(url, new CallbackLoadingListener() {
            @Override
            public void onSuccess(@Nullable Object result) {
                setaBisZBO((ABisZBO) result);
                setChanged();
                notifyObservers();
            }
        },context);
    }


    public KategorienBO getKategorienBO() {
        return kategorienBO;
    }

    public void setKategorienBO(@NonNull KategorienBO kategorienBO) {
        this.kategorienBO = kategorienBO;
    }

    public void refreshKategorien(@Nullable final String uri, @NonNull final Context context) throws IOException, JSONException {
        // test is 0, so case 0 runs and calls loadApiKategoriens.
        int test = 0;
        switch (test) {
            case 0:
                loadApiKategoriens(uri, context);
                break;
            case 1:
                loadApiKategoriens(uri, context);
                break;
            default:
                break;
        }
    }

    private void loadApiKategoriens(@Nullable final String uri, @NonNull final Context context) {
        // Without a uri, no request is made and observers are not notified.
        if (uri == null)
            return;
        // The instance built with an empty list only starts the request; the callback argument is
        // what gets stored.
        new KategorienBO(new ArrayList<>()).loadJsonFromAPI(uri, context, new CallbackLoadingListener<KategorienBO>() {
            @Override
            public void onSuccess(@Nullable KategorienBO kategorien) {
                if (kategorien != null) {
                    setKategorienBO(kategorien);
                    setChanged();
                    notifyObservers();
                }
            }
        });
    }

    public SendungenBO getSendungenBO() {
        return sendungenBO;
    }

    public void setSendungenBO(@NonNull SendungenBO sendungenBO) {
        this.sendungenBO = sendungenBO;
    }

    public void refreshSendungen(@NonNull final String uri, @NonNull final Context context) {
        loadApiSendungens(uri, context);
    }

    private void loadApiSendungens(@NonNull final String uri, @NonNull final Context context) {

        // The instance built with null only starts the request; only a non-null callback result
        // replaces sendungenBO.
        new SendungenBO(null).loadJsonFromAPI(uri, context, new CallbackLoadingListener<SendungenBO>() {
            @Override
            public void onSuccess(@Nullable SendungenBO sendungenBO) {
                if (sendungenBO != null) {
                    setSendungenBO(sendungenBO);
                    setChanged();
                    notifyObservers();
                }
            }
        });
    }

    public ABisZSendungenBO getSendungenPreview() {
        return sendungenPreview;
    }

    public void setSendungenPreview(ABisZSendungenBO sendungenPreview) {
        this.sendungenPreview = sendungenPreview;
    }

    public void refreshSendungenPreview(@NonNull final String uri, @NonNull final Context context, boolean a_z) {
        loadApiSendungenPreview(uri, context, a_z);
    }

    private void loadApiSendungenPreview(@NonNull final String uri, @NonNull final Context context, boolean a_z) {

        // The arguments follow loadSendungenPreview's order: context, listener, uri, then the a_z
        // flag; success notifies with "abisz-preview".
        new ABisZSendungenBO(null).loadSendungenPreview(context, new CallbackLoadingListener<ABisZSendungenBO>() {
            @Override
            public void onSuccess(@Nullable ABisZSendungenBO sendungenBO) {
                if (sendungenBO != null) {
                    setSendungenPreview(sendungenBO);
                    setChanged();
                    notifyObservers("abisz-preview");
                }
            }
        }, uri, a_z);
    }


    public EntryBO getKategorienTeasers() {
        return kategorienTeasers;
    }

    public void setKategorienTeasers(EntryBO kategorienTeasers) {
        this.kategorienTeasers = kategorienTeasers;
    }

    public void loadKategorienTeaser(@NonNull final String uri, @NonNull final Context context) throws IOException, JSONException {
        loadApiKategorienTeaser(uri, context);
    }

    /**
     * Methode wird benutzt um die TeaserKategorienDetail-Klasse asynchron von der API zu aktualisieren.
     */
    private void loadApiKategorienTeaser(@NonNull final String uri, @NonNull final Context context) {
        // Uses loadJsonKategorienFromApi on a throwaway EntryBO; only a non-null result is stored
        // and announced.
        new EntryBO(null).loadJsonKategorienFromApi(uri, context, new CallbackLoadingListener<EntryBO>() {
            @Override
            public void onSuccess(@Nullable EntryBO kategorienTeasers) {
                if (kategorienTeasers != null) {
                    setKategorienTeasers(kategorienTeasers);
                    setChanged();
                    notifyObservers();
                }
            }
        });
    }

    public Suche getSuche() {
        return suche;
    }

    public void setSuche(@NonNull Suche suche) {
        this.suche = suche;
    }

    public void refreshSuche(@Nullable final String uri, @NonNull final Context context) throws IOException, JSONException {
        loadApiSuche(uri, context);
    }

    private void loadApiSuche(@Nullable final String uri, Context context) {
        // Without a uri, no request is made and observers are not notified.
        if (uri == null)
            return;
        // Observers get "result" even when the search fails; getSuche then still returns the
        // previous search.
        new Suche().loadJsonFromAPI(uri, context, new CallbackLoadingListener<Suche>() {
            @Override
            public void onSuccess(@Nullable Suche suche) {
                if (suche != null) {
                    setSuche(suche);
                }
                setChanged();
                notifyObservers("result");
            }
        });
    }

    public SucheCompleteBO getSucheCompleteBO() {
        return sucheCompleteBO;
    }

    public void setSucheCompleteBO(@NonNull SucheCompleteBO sucheCompleteBO) {
        this.sucheCompleteBO = sucheCompleteBO;
    }

    public void autoComplete(String url, Context context) throws IOException, JSONException {
        // test is 0, so case 0 runs and calls loadApiSucheComplete.
        int test = 0;
        switch (test) {
            case 0:
                loadApiSucheComplete(url, context);
                break;
            case 1:
                loadApiSucheComplete(url, context);
                break;
            default:
                break;
        }
    }

    private void loadApiSucheComplete(@Nullable String url, Context context) {
        if (url == null)
            return;
        // Observers get "auto_complete" after every response, while sucheCompleteBO is replaced
        // only by a non-null result.
        new SucheCompleteBO(new ArrayList<>()).loadJsonFromAPI(url, context, new CallbackLoadingListener<SucheCompleteBO>() {
            @Override
            public void onSuccess(@Nullable SucheCompleteBO sucheCompleteBO) {
                if (sucheCompleteBO != null) {
                    setSucheCompleteBO(sucheCompleteBO);
                }
                setChanged();
                notifyObservers("auto_complete");
            }
        });
    }

    public Sendereihe getSendereihe() {
        return sendereihe;
    }

    public void setSendereihe(Sendereihe sendereihe) {
        this.sendereihe = sendereihe;
    }

    public void refreshSendereihe(@NonNull String uri, @NonNull Context context) throws IOException, JSONException {
        loadSendereihe(uri, context);
    }

    private void loadSendereihe(@NonNull final String uri, @NonNull final Context context) {
        // Only a non-null Sendereihe is stored and announced with a notification that has no
        // argument.
        new Sendereihe().loadJsonFromAPI(uri, context, new CallbackLoadingListener<Sendereihe>() {
            @Override
            public void onSuccess(@Nullable Sendereihe sendereihe) {
                if (sendereihe != null) {
                    setSendereihe(sendereihe);
                    setChanged();
                    notifyObservers();
                }
            }
        });

    }

    public Serial getSerial() {
        return serial;
    }

    public void setSerial(Serial serial) {
        this.serial = serial;
    }

    /**
     * The parameter order is context, then url, which is the reverse of most refresh methods here.
     */
    public void refreshSerial(Context context, String url) {
        loadSerial(context, url);
    }

    private void loadSerial(Context context, String url) {

        // Only a non-null Serial is stored, and observers are notified with "serial".
        new Serial().loadSerial(context, url, new CallbackLoadingListener<Serial>() {
            @Override
            public void onSuccess(@Nullable Serial serial) {
                if (serial != null) {
                    setSerial(serial);
                    setChanged();
                    notifyObservers("serial");
                }
            }
        });

    }

    public MehrEntries getMehrEntries() {
        return mehrEntries;
    }

    public void setMehrEntries(MehrEntries mehrEntries) {
        this.mehrEntries = mehrEntries;
    }

    public void refreshMehrEntries(Context context) {
        // No URL is passed; MehrEntries.refreshMehrEntries gets only the context, and only a
        // non-null result is stored and announced.
        new MehrEntries().refreshMehrEntries(context, new CallbackLoadingListener<MehrEntries>() {
            @Override
            public void onSuccess(@Nullable MehrEntries mehrEntries) {
                if (mehrEntries != null) {
                    setMehrEntries(mehrEntries);
                    setChanged();
                    notifyObservers();
                }
            }
        });


    }
}
