/*
 * Translates URL slugs back into internal series keys using a fixed lookup table. The static
 * initializer fills seriesKeyToUrlMap with one hand-written key-to-slug pair per series, then
 * builds urlToSeriesMap by swapping each pair, so both maps are complete before any caller can
 * reach getSeriesIdByUrl. The public lookup reads only the inverted map; the forward map exists as
 * the source for that inversion. The pairs follow no mechanical rule: "echtesLeben" maps to
 * "gott-und-die-welt", so the table cannot be replaced by a case conversion of the key.
 */
package com.obledor.obledor.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared final, so it cannot be subclassed; all state is static, so every instance reads the
 * same two maps.
 */
public final class DeeplinkUtils {

    /**
     * Forward table, series key to slug. HashMap replaces on a repeated put, so adding an entry
     * with an existing key overwrites the earlier slug without any error.
     */
    private static Map<String, String> seriesKeyToUrlMap = new HashMap<>();
    /**
     * Reverse table, filled only by inverseMap. If two keys ever shared a slug, only one of them
     * would survive here, and which one depends on HashMap iteration order, so slugs must stay
     * unique for lookups to be predictable.
     */
    private static Map<String, String> urlToSeriesMap = new HashMap<>();

    static {
        // Must run before inverseMap: the inversion copies whatever the forward map holds at that
        // moment, so swapping the two calls would leave urlToSeriesMap empty and every lookup
        // would return null.
        fillMap();
        // Runs once, when the class is first initialized; nothing calls it again, so later changes
        // to the forward map would not reach the reverse map.
        inverseMap();
    }

    /**
     * Registers the known series. Each value is the exact string getSeriesIdByUrl will be asked
     * for, so it must match the incoming slug character for character, including case and any
     * suffix; a pair added here becomes resolvable with no other change.
     */
    private static void fillMap() {
        // Many pairs turn the camel-case key into a lower-case hyphenated slug, as here with
        // "abenteuerWilderWesten" and "abenteuer-wilder-westen", but several entries below depart
        // from that pattern.
        seriesKeyToUrlMap.put("abenteuerWilderWesten", "abenteuer-wilder-westen");
        seriesKeyToUrlMap.put("aenneBurda", "aenne-burda");
        seriesKeyToUrlMap.put("allesKlara", "heiter-bis-toedlich-alles-klara");
        seriesKeyToUrlMap.put("annaUndDieWildenTiere", "anna-und-die-wilden-tiere");
        seriesKeyToUrlMap.put("annewill", "anne-will");
        seriesKeyToUrlMap.put("ardBuffet", "ard-buffet");
        seriesKeyToUrlMap.put("ardSondersendung", "ard-sondersendung");
        seriesKeyToUrlMap.put("babylonBerlin", "babylon-berlin");
        seriesKeyToUrlMap.put("bauhausThemenabendImErsten", "themenabend-bauhaus");
        seriesKeyToUrlMap.put("berichtAusBerlin", "bericht-aus-berlin");
        seriesKeyToUrlMap.put("boerseImErsten", "boerse-im-ersten");
        seriesKeyToUrlMap.put("brecht", "brecht");
        // The slug carries an extra word: a lookup of "brennpunkt-nachrichten" yields
        // "brennpunkt", while "brennpunkt" alone finds nothing.
        seriesKeyToUrlMap.put("brennpunkt", "brennpunkt-nachrichten");
        seriesKeyToUrlMap.put("brisant", "brisant");
        seriesKeyToUrlMap.put("bundestagLive","bundestag-live");
        seriesKeyToUrlMap.put("bundestagswahl2017", "bundestagswahl-2017");
        seriesKeyToUrlMap.put("charite", "charite");
        seriesKeyToUrlMap.put("checkEinsKinder", "check-eins-kinder-allgemein");
        seriesKeyToUrlMap.put("comedySatire", "comedy-und-satire-im-ersten");
        seriesKeyToUrlMap.put("derBesteDeal", "der-beste-deal");
        seriesKeyToUrlMap.put("derBlauePlanet", "blaue-planet");
        seriesKeyToUrlMap.put("derLissabonKrimi", "der-lissabon-krimi");
        // This slug has no hyphens, so "deutschland-dein-tag" does not resolve; only
        // "deutschlanddeintag" returns this key.
        seriesKeyToUrlMap.put("deutschlandDeinTag", "deutschlanddeintag");
        seriesKeyToUrlMap.put("deutschlandDeinTagProtagonisten", "deutschland-dein-tag-protagonisten");
        seriesKeyToUrlMap.put("deutschlandDeineDoerfer", "deutschland-deine-doerfer");
        seriesKeyToUrlMap.put("deutschlandbilder", "deutschlandbilder");
        seriesKeyToUrlMap.put("dieBesteKlasseDeutschlands", "die-beste-klasse-deutschlands");
        seriesKeyToUrlMap.put("dieChecker", "die-checker");
        seriesKeyToUrlMap.put("dieFesteMitFlorianSelbereisen", "die-feste-mit-florian-silbereisen");
        seriesKeyToUrlMap.put("dieHeilandWirsindAnwalt", "die-heiland-wir-sind-anwalt");
        seriesKeyToUrlMap.put("dieKanzlei", "die-kanzlei");
        seriesKeyToUrlMap.put("diePfefferkoerner", "die-pfefferkoerner");
        seriesKeyToUrlMap.put("dieSendungMitDerMaus", "sendung-mit-der-maus");
        // The "-hierarchydocument" suffix is part of the stored value, so the lookup string must
        // contain it to return "dingsda".
        seriesKeyToUrlMap.put("dingsda", "dingsda-hierarchydocument");
        seriesKeyToUrlMap.put("donnaLeon", "donna-leon");
        seriesKeyToUrlMap.put("druckfrisch", "druckfrisch");
        seriesKeyToUrlMap.put("durchDieWildnis", "durch-die-wildnis");
        // Key and slug share no words, so this pair can only be found through the table.
        seriesKeyToUrlMap.put("echtesLeben", "gott-und-die-welt");
        seriesKeyToUrlMap.put("erlebnisErde", "erlebnis-erde");
        seriesKeyToUrlMap.put("europamagazin", "europamagazin");
        seriesKeyToUrlMap.put("europeanChampionships2018", "sportschau-european-championships");
        seriesKeyToUrlMap.put("eurovisionSongContest", "eurovision-song-contest");
        seriesKeyToUrlMap.put("extra3", "extra-3");
        seriesKeyToUrlMap.put("fakt", "fakt");
        seriesKeyToUrlMap.put("falk", "falk");
        seriesKeyToUrlMap.put("familieDrKleist", "familie-dr-kleist");
        seriesKeyToUrlMap.put("farbeBekennen", "farbe-bekennen");
        seriesKeyToUrlMap.put("filmMittwoch", "filmmittwoch");
        seriesKeyToUrlMap.put("filmeImErsten", "filme-im-ersten");
        seriesKeyToUrlMap.put("fragDochMalDieMaus", "frag-doch-mal-die-maus");
        seriesKeyToUrlMap.put("gefragtGejagt", "gefragt-gejagt");
        seriesKeyToUrlMap.put("gestuetHochstetten","gestuet-hochstetten");
        seriesKeyToUrlMap.put("giraffeerdmaennchen", "giraffe");
        seriesKeyToUrlMap.put("gladbeck","gladbeck");
        seriesKeyToUrlMap.put("glaubeLiebeLust","glaube-liebe-lust");
        seriesKeyToUrlMap.put("grossstadtrevier","grossstadtrevier");
        seriesKeyToUrlMap.put("halloSchatz", "hallo-schatz");
        seriesKeyToUrlMap.put("hartAberFair", "hart-aber-fair");
        seriesKeyToUrlMap.put("hindafing", "hindafing");
        seriesKeyToUrlMap.put("hipHorses", "hiphorses");
        seriesKeyToUrlMap.put("hirschhausensCheckup", "hirschhausens-check-up");
        seriesKeyToUrlMap.put("hirschhausensQuizDesMenschen", "hirschhausens-quiz-des-menschen");
        seriesKeyToUrlMap.put("hubertOhneStaller", "hubert-ohne-staller");
        seriesKeyToUrlMap.put("inAllerFreundschaft", "in-aller-freundschaft");
        seriesKeyToUrlMap.put("inAllerFreundschaftDieJungenAerzte", "die-jungen-aerzte");
        seriesKeyToUrlMap.put("inAllerFreundschaftDieKrankenschwestern", "in-aller-freundschaft-die-krankenschwestern");
        seriesKeyToUrlMap.put("inasNacht", "inas-nacht");
        seriesKeyToUrlMap.put("interviewsUndExtras","interviews-extras");
        seriesKeyToUrlMap.put("kannEsJohannes","kann-es-johannes");
        seriesKeyToUrlMap.put("karnevalImErsten", "karneval-im-ersten");
        seriesKeyToUrlMap.put("kinderfilmeUndKinderdokus", "kinderfilmfilm-kinderdoku");
        seriesKeyToUrlMap.put("kirchlicheSendungen", "kirchliche-sendungen");
        seriesKeyToUrlMap.put("kontraste", "kontraste");
        seriesKeyToUrlMap.put("kopfball", "kopfball");
        // The slug starts with a numeric prefix absent from the key; "krieg-der-traeume" without
        // it returns null.
        seriesKeyToUrlMap.put("kriegDerTraeume","18-krieg-der-traeume");
        seriesKeyToUrlMap.put("kriminalreport", "kriminalreport");
        seriesKeyToUrlMap.put("ladiesNight", "ladies-night");
        seriesKeyToUrlMap.put("leichtathletikWm2017London", "leichtathletik-wm-2017-london");
        seriesKeyToUrlMap.put("lindenstrasse", "lindenstrasse");
        seriesKeyToUrlMap.put("liveNachNeun", "live-nach-neun");
        seriesKeyToUrlMap.put("maerchenfilmImErsten", "maerchenmaerchenfilm");
        seriesKeyToUrlMap.put("mainzBleibtMainz","mainz-bleibt-mainz");
        seriesKeyToUrlMap.put("maischberger", "maischberger");
        seriesKeyToUrlMap.put("markencheck", "markencheck");
        seriesKeyToUrlMap.put("meisterDesAlltags", "meister-des-alltags");
        seriesKeyToUrlMap.put("mittagsmagazin", "mittagsmagazin");
        seriesKeyToUrlMap.put("mittenInDeutschlandNsu", "mitten-in-deutschland-nsu");
        seriesKeyToUrlMap.put("moerderischesTalPregau", "moerderisches-tal-pregau");
        seriesKeyToUrlMap.put("monitor", "monitor");
        seriesKeyToUrlMap.put("montagscheckImErsten", "montagscheck");
        seriesKeyToUrlMap.put("mordMitAussicht","mord-mit-aussicht");
        seriesKeyToUrlMap.put("mordenimNorden","heiter-bis-teodlich-morden-im-norden");
        seriesKeyToUrlMap.put("mordkommissionIstanbul", "mordkommission-istanbul");
        seriesKeyToUrlMap.put("morgenmagazin", "morgenmagazin");
        seriesKeyToUrlMap.put("muenchen72","vom-traum-zum-terror-muenchen-72");
        seriesKeyToUrlMap.put("musiksendungenImErsten", "musiksendungen-im-ersten");
        seriesKeyToUrlMap.put("nachtmagazin", "nachtmagazin");
        seriesKeyToUrlMap.put("nashornZebraCo", "nashorn");
        seriesKeyToUrlMap.put("neuneinhalb", "neuneinhalb");
        seriesKeyToUrlMap.put("pandaGorillaJunior ", "panda-gorilla-und-co-junior");
        seriesKeyToUrlMap.put("panorama", "panorama");
        seriesKeyToUrlMap.put("paulaUndDieWildenTiere", "paula-und-die-wilden-tiere");
        seriesKeyToUrlMap.put("plusminus", "plusminus");
        seriesKeyToUrlMap.put("polizeiruf", "polizeiruf-110");
        seriesKeyToUrlMap.put("presseclub", "presseclub");
        seriesKeyToUrlMap.put("programmtrailerObleDor", "programmtrailer-obledor");
        seriesKeyToUrlMap.put("quarksCaspers", "quarks-caspers");
        seriesKeyToUrlMap.put("quizduell", "quizduell");
        seriesKeyToUrlMap.put("rabiat", "rabiat");
        seriesKeyToUrlMap.put("racko", "racko-ein-hund-fuer-alle-faelle");
        seriesKeyToUrlMap.put("rentnercops", "rentnercops");
        seriesKeyToUrlMap.put("reportMainz","report-mainz");
        seriesKeyToUrlMap.put("reportMuenchen","report-muenchen");
        // The slug is much shorter than the key: "dokus" resolves to "reportageUndDokumentation".
        seriesKeyToUrlMap.put("reportageUndDokumentation", "dokus");
        seriesKeyToUrlMap.put("roteRosen", "rote-rosen");
        seriesKeyToUrlMap.put("royalty", "royalty");
        seriesKeyToUrlMap.put("satireGipfel", "satire-gipfel");
        seriesKeyToUrlMap.put("schleichFernsehen", "schleich-fernsehen");
        seriesKeyToUrlMap.put("schmecksplosion", "schmecksplosion");
        seriesKeyToUrlMap.put("showsImErsten", "shows-im-ersten");
        seriesKeyToUrlMap.put("sommerkinoImErsten","sommerkino");
        seriesKeyToUrlMap.put("spielFuerDeinLand", "spiel-fuer-dein-land");
        seriesKeyToUrlMap.put("sportschau", "sportschau");
        seriesKeyToUrlMap.put("sportschauClub", "sportschau-club");
        seriesKeyToUrlMap.put("sportschauLive", "sportschau-live");
        // Another value with the "-hierarchydocument" suffix, matched only in full.
        seriesKeyToUrlMap.put("stadtLandHaus", "stadt-land-haus-hierarchydocument");
        seriesKeyToUrlMap.put("sturmDerLiebe", "sturm-der-liebe");
        seriesKeyToUrlMap.put("tagesschau", "tagesschau");
        seriesKeyToUrlMap.put("tagesthemen", "tagesthemen");
        seriesKeyToUrlMap.put("tatort", "tatort");
        seriesKeyToUrlMap.put("terrorIhrUrteil","terror");
        seriesKeyToUrlMap.put("themenabendDieUnterwerfung", "themenabend-die-unterwerfung");
        seriesKeyToUrlMap.put("tieraerztinDrMaertens", "tieraerztin-dr-mertens");
        seriesKeyToUrlMap.put("tiereBisUntersDach", "tiere-bis-unters-dach");
        seriesKeyToUrlMap.put("tigerentenClub", "tigerentenclub");
        seriesKeyToUrlMap.put("ttt", "ttt");
        seriesKeyToUrlMap.put("uefaFrauenfussballEuropameisterschaft", "uefa--frauen-EM-2017");
        seriesKeyToUrlMap.put("umHimmelsWillen", "um-himmelswillen");
        seriesKeyToUrlMap.put("verruecktNachCamping", "verrueckt-nach-camping");
        seriesKeyToUrlMap.put("verruecktNachMeer", "verrueckt-nach-meer");
        seriesKeyToUrlMap.put("verruecktNachZug", "verrueckt-nach-zug");
        seriesKeyToUrlMap.put("verstehenSieSpass","verstehen-sie-spass");
        seriesKeyToUrlMap.put("vorstadtweiber","vorstadtweiber");
        seriesKeyToUrlMap.put("waPoBodensee","wapo-bodensee");
        seriesKeyToUrlMap.put("weissensee","weissensee");
        seriesKeyToUrlMap.put("weltreiseDeutschland", "weltreise-deutschland");
        seriesKeyToUrlMap.put("weltspiegel", "weltspiegel");
        seriesKeyToUrlMap.put("weltspiegelReportage", "weltspiegel-reportage");
        seriesKeyToUrlMap.put("werWeissDennSowas", "wer-weiss-denn-sowas");
        // Lookup of "wetter" returns the all-lower-case key "wetterimersten", so callers comparing
        // series keys must use that exact spelling.
        seriesKeyToUrlMap.put("wetterimersten", "wetter");
        seriesKeyToUrlMap.put("wildedynastien", "wilde-dynastien");
        seriesKeyToUrlMap.put("williWillsWissen", "willi-wills-wissen");
        seriesKeyToUrlMap.put("wissenMachtAh", "wissen-macht-ah");
        seriesKeyToUrlMap.put("wissenVorAchtMensch", "wissenvorachtmensch");
        seriesKeyToUrlMap.put("wissenVorAchtNatur", "wissen-vor-acht-natur");
        seriesKeyToUrlMap.put("wissenVorAchtWerkstatt", "wissen-vor-acht-werkstatt");
        seriesKeyToUrlMap.put("wissenVorAchtZukunft", "wissen-vor-acht-zukunft");
        seriesKeyToUrlMap.put("woUnserWetterEntsteht", "wo-unser-wetter-entsteht");
        seriesKeyToUrlMap.put("wolfsland", "wolfsland");
        seriesKeyToUrlMap.put("wortZumSonntag", "wort-zum-sonntag");
        seriesKeyToUrlMap.put("wwiewissen", "w-wie-wissen");
        seriesKeyToUrlMap.put("zeigMirDeineWelt", "zeig-mir-deine-welt");
    }

    /**
     * Builds the reverse table by putting every forward pair back with key and value swapped. It
     * adds to urlToSeriesMap without clearing it, and the static initializer is its only caller in
     * this class.
     */
    private static void inverseMap() {
        //simply switches url <=> series
        for(Map.Entry<String, String> entry : seriesKeyToUrlMap.entrySet()) {
            urlToSeriesMap.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Returns the series key registered for an exact slug. Unknown strings and null both give
     * null, since a HashMap lookup of a missing or null key returns null; for example "anne-will"
     * returns "annewill" but "Anne-Will" returns null, so callers must handle a null result.
     */
    public String getSeriesIdByUrl(String url) {
        return urlToSeriesMap.get(url);
    }
}
