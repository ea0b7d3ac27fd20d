#!/usr/bin/env python3
"""Stand-in for the broadcaster's content server (not served here).

The app reads its start page, shows, categories, programme, details, comments, live data and
media from the broadcaster's content server (the "Sophora index" JSON paths the app builds from
UrlConfig). That server cannot be reached here, so this program answers the same
requests from its own small data set (data.json beside this file) and serves its own media:
placeholder PNG images, tiny MP4 files, HLS playlists and WebVTT files.

Start:  python3 stubs/server/content_server.py --port 8765 [--geo geo=de] [--verbose]

Every answer is computed from the request and the data set; every URL in an answer points back
at this server (the Host the request came in on). The path prefix before the index path
(UrlConfig's directory, app/, tvapp/, mobileapp/, ...) is ignored: requests are matched on their suffix.
Python 3 standard library only.
"""

import argparse
import datetime
import json
import os
import re
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

try:
    from zoneinfo import ZoneInfo
    TZ = ZoneInfo("Europe/Berlin")
except Exception:  # no tz database: fall back to the machine's local time
    TZ = None

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGE_TYPES = ["varxl", "varl", "varm", "vars", "varxs", "stage2bg996", "stage2bg754"]
LETTERS = [chr(c) for c in range(ord("A"), ord("Z") + 1)]
VIDEO_TYPES = ("sendung", "sendebeitrag")
QUALITIES = [("1.2.3.15.1", "hd"), ("1.2.3.11.1", "mittel"), ("1.2.3.7.1", "niedrig")]
HLS_TERM_ID = "1.2.3.19.1"


# ---------------------------------------------------------------- time helpers

def now_ms():
    return int(time.time() * 1000)


def local_now():
    return datetime.datetime.now(TZ) if TZ else datetime.datetime.now()


def local_ms(day, hhmm):
    """Epoch ms of a local wall-clock time on a date."""
    h, m = (int(x) for x in hhmm.split(":"))
    dt = datetime.datetime(day.year, day.month, day.day, h, m)
    if TZ:
        dt = dt.replace(tzinfo=TZ)
        return int(dt.timestamp() * 1000)
    return int(time.mktime(dt.timetuple()) * 1000)


def today():
    return local_now().date()


def fold(text):
    """Lower case without umlauts, for matching letters, prefixes and words."""
    t = text.lower()
    for a, b in (("ä", "a"), ("ö", "o"), ("ü", "u"), ("ß", "ss")):
        t = t.replace(a, b)
    return t


# ---------------------------------------------------------------- media

def png_bytes(seed, width=32, height=18):
    """A small solid-colour PNG; the colour comes from the seed so images differ."""
    h = zlib.crc32(seed.encode("utf-8"))
    rgb = bytes([((h >> 16) & 0x7F) + 64, ((h >> 8) & 0x7F) + 64, (h & 0x7F) + 64])
    raw = b"".join(b"\x00" + rgb * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw))
            + chunk(b"IEND", b""))


def mp4_bytes():
    """A tiny MP4 with a valid box structure (ftyp, moov with one empty video track, mdat)."""
    def box(kind, payload=b""):
        return struct.pack(">I", 8 + len(payload)) + kind + payload

    def full(kind, flags, payload=b""):
        return box(kind, struct.pack(">I", flags) + payload)

    matrix = struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    mvhd = full(b"mvhd", 0, struct.pack(">IIII", 0, 0, 1000, 0) + struct.pack(">IH", 0x10000, 0x100)
                + b"\x00" * 10 + matrix + b"\x00" * 24 + struct.pack(">I", 2))
    tkhd = full(b"tkhd", 3, struct.pack(">IIIII", 0, 0, 1, 0, 0) + b"\x00" * 8
                + struct.pack(">hhhH", 0, 0, 0, 0) + matrix + struct.pack(">II", 320 << 16, 180 << 16))
    mdhd = full(b"mdhd", 0, struct.pack(">IIII", 0, 0, 1000, 0) + struct.pack(">HH", 0x55C4, 0))
    hdlr = full(b"hdlr", 0, b"\x00" * 4 + b"vide" + b"\x00" * 12 + b"VideoHandler\x00")
    vmhd = full(b"vmhd", 1, b"\x00" * 8)
    dinf = box(b"dinf", full(b"dref", 0, struct.pack(">I", 1) + full(b"url ", 1)))
    stbl = box(b"stbl", full(b"stsd", 0, struct.pack(">I", 0)) + full(b"stts", 0, struct.pack(">I", 0))
               + full(b"stsc", 0, struct.pack(">I", 0)) + full(b"stsz", 0, struct.pack(">II", 0, 0))
               + full(b"stco", 0, struct.pack(">I", 0)))
    trak = box(b"trak", tkhd + box(b"mdia", mdhd + hdlr + box(b"minf", vmhd + dinf + stbl)))
    return (box(b"ftyp", b"isom" + struct.pack(">I", 512) + b"isomiso2avc1mp41")
            + box(b"moov", mvhd + trak) + box(b"mdat"))


MP4 = mp4_bytes()
# MPEG transport stream segment: null packets only (sync byte 0x47, PID 0x1FFF).
TS_SEGMENT = (b"\x47\x1f\xff\x10" + b"\xff" * 184) * 8


def vtt_time(seconds):
    return "%02d:%02d:%02d.000" % (seconds // 3600, seconds // 60 % 60, seconds % 60)


# ---------------------------------------------------------------- data set and state

class Store:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.data = json.load(f)
        d = self.data
        self.station = d.get("station", "")
        self.shows = {s["key"]: s for s in d["shows"]}
        self.categories = {c["key"]: c for c in d["categories"]}
        self.videos = {v["id"]: v for v in d["videos"]}
        self.broadcasts = {b["id"]: b for b in d["broadcasts"]}
        self.pages = {p["id"]: p for p in d["pages"]}
        self.lock = threading.Lock()
        start = now_ms()
        self.comments = [dict(c, timestamp=start - c.get("minutesAgo", 0) * 60000) for c in d["comments"]]
        self.ratings = {v["id"]: list(v.get("rating", [])) for v in d["videos"]}

    # ---- lookups
    def broadcast_of_video(self, vid):
        v = self.videos.get(vid)
        return self.broadcasts.get(v.get("broadcast")) if v else None

    def resolve_broadcast(self, ext):
        """A broadcast from its externalId, its id, or one of its videos' ids."""
        for b in self.broadcasts.values():
            if ext in (b["id"], b.get("externalId")):
                return b
        return self.broadcast_of_video(ext)

    def videos_for_rating(self, ext):
        b = self.resolve_broadcast(ext)
        if b:
            return [v for v in self.videos.values() if v.get("broadcast") == b["id"] or v["id"] == b.get("video")]
        return [self.videos[ext]] if ext in self.videos else []

    def rating_average(self, vid):
        with self.lock:
            r = self.ratings.get(vid, [])
            return round(sum(r) / len(r), 2) if r else 0.0

    def sorted_videos(self, videos=None):
        videos = self.videos.values() if videos is None else videos
        return sorted(videos, key=lambda v: (v["daysAgo"], -v.get("hour", 0)))


# ---------------------------------------------------------------- answers

class Answers:
    """Builds every JSON answer; base is the server's own URL ("http://host:port/")."""

    def __init__(self, store, base, geo):
        self.s = store
        self.base = base
        self.geo = geo

    # ---- shared pieces
    def image(self, kind, key, alttext):
        return {"id": "bild-%s-%s" % (kind, key), "alttext": alttext, "caption": alttext,
                "variantes": [{"type": t, "url": "%simg/%s/%s/%s.png" % (self.base, kind, quote(key), t)}
                              for t in IMAGE_TYPES]}

    def video_date(self, v):
        return local_ms(today() - datetime.timedelta(days=v["daysAgo"]), "%02d:00" % v.get("hour", 20))

    def show_name(self, key):
        show = self.s.shows.get(key)
        return show["name"] if show else ""

    def show_weburl(self, show):
        return "%sserien/%s/index.html" % (self.base, show["slug"])

    def video_entry(self, v):
        first = self.video_date(v)
        e = {"id": v["id"], "type": "video", "headline": v["headline"],
             "teaserHeadlineLong": v["headline"], "teaserTextLong": v["text"],
             "teaserImages": [self.image("video", v["id"], v["headline"])],
             "videoDuration": v["duration"], "broadcastingChannel": self.s.station,
             "firstBroadcastDate": first, "referenceDate": first, "endDate": first + 180 * 86400000,
             "serialProgram": v["show"], "serialProgramName": self.show_name(v["show"]),
             "videoTeaser": True, "weburl": "%svideos/%s.html" % (self.base, v["id"])}
        if v["videoType"] == "trailer":
            e["subType"] = "trailer"
        if v.get("geoblocking"):
            e["geoblocking"] = v["geoblocking"]
        if v.get("fsk"):
            e["fskRating"] = v["fsk"]
        return e

    def broadcast_entry(self, b):
        ref = local_ms(today() - datetime.timedelta(days=b.get("daysAgo", 0)), "20:15")
        return {"id": b["id"], "type": "broadcast", "headline": b["headline"],
                "teaserHeadlineLong": b["headline"], "teaserImages": [self.image("sendung", b["id"], b["headline"])],
                "broadcastingChannel": self.s.station, "referenceDate": ref, "firstBroadcastDate": ref,
                "serialProgram": b["show"], "serialProgramName": self.show_name(b["show"]),
                "weburl": "%ssendung/%s.html" % (self.base, b["id"])}

    def info_entry(self, show):
        return {"id": "info-" + show["key"], "type": "story", "headline": "Mehr zu " + show["name"],
                "teaserHeadlineLong": "Mehr zu " + show["name"], "teaserTextLong": show["synopsis"], "teaserImages": [self.image("sendereihe", show["key"], show["name"])],
                "serialProgram": show["key"], "serialProgramName": show["name"], "weburl": self.show_weburl(show)}

    def assets(self, v):
        vid = v["id"]
        urls = [{"termId": term, "url": "%smedia/%s/%s.mp4" % (self.base, vid, name), "preferred": False}
                for term, name in QUALITIES]
        urls.append({"termId": HLS_TERM_ID, "url": "%smedia/%s/master.m3u8" % (self.base, vid), "preferred": True})
        out = [{"id": vid + "-tv", "type": "tv_version", "trackVersion": "tv_version", "urls": urls}]
        if v.get("audiodesc"):
            out.append({"id": vid + "-ad", "type": "audiodesc", "trackVersion": "audiodesc",
                        "urls": [{"termId": "1.2.3.15.1", "url": "%smedia/%s-ad/hd.mp4" % (self.base, vid), "preferred": False},
                                 {"termId": HLS_TERM_ID, "url": "%smedia/%s-ad/master.m3u8" % (self.base, vid), "preferred": True}]})
        return out

    def paged(self, entries, page, size):
        return {"resultCount": len(entries), "pageNumber": page, "pageSize": size,
                "entries": entries[page * size:(page + 1) * size]}

    # ---- start page, mehr pages
    def start(self):
        """The sections of data.json's "start", in its order; each one's "entries" names the list it shows."""
        s = self.s
        lists = {
            "highlights": [self.video_entry(v) for v in s.sorted_videos() if v.get("highlight")],
            "newest": [self.video_entry(v) for v in s.sorted_videos()[:8]],
            "missed": [self.broadcast_entry(b) for b in sorted(s.broadcasts.values(), key=lambda b: b.get("daysAgo", 0))],
            "shows": [self.info_entry(show) for show in s.shows.values()]}
        result = []
        for section in s.data["start"]:
            entries = list(lists[section["entries"]])
            for link in section.get("links", []):
                entries.append({"id": "link-" + link["page"], "type": "link", "headline": link["headline"],
                                "teaserHeadlineLong": link["headline"],
                                "teaserImages": [self.image("link", link["page"], link["headline"])],
                                "weburl": "%sseite/%s.html" % (self.base, link["page"])})
            result.append({"type": section["type"], "sectionHeadline": section["headline"], "entries": entries})
        return {"result": result}

    def mehr(self):
        entries = []
        for pid in self.s.data.get("mehr", []):
            p = self.s.pages.get(pid)
            if p:
                entries.append({"id": p["id"], "type": "story", "headline": p["headline"],
                                "weburl": "%sseite/%s.html" % (self.base, p["id"])})
        return {"result": [{"type": "mehr", "sectionHeadline": "Mehr", "entries": entries}]}

    # ---- A to Z
    def letter_of(self, name):
        c = fold(name)[:1].upper()
        return c if c in LETTERS else "0-9"

    def a_to_z(self):
        used = {self.letter_of(s["name"]) for s in self.s.shows.values()}
        return {"result": [{"charIndex": c, "hasContent": c in used} for c in LETTERS]}

    def shows_of_letter(self, letter):
        letter = unquote(letter).upper()
        shows = sorted((s for s in self.s.shows.values() if self.letter_of(s["name"]) == letter), key=lambda s: fold(s["name"]))
        return {"result": [{"id": s["key"], "headline": s["name"], "label": s["name"], "serial": s["key"], "key": s["key"],
                            "imageUrls": [self.image("sendereihe", s["key"], s["name"])]} for s in shows]}

    def shows_grouped(self):
        out = []
        for c in LETTERS:
            shows = sorted((s for s in self.s.shows.values() if self.letter_of(s["name"]) == c), key=lambda s: fold(s["name"]))
            # the preview keys its letters in lower case (VideosSendungensTabletFragment looks them up so)
            out.append({"charIndex": c.lower(), "hasContent": bool(shows),
                        "content": [{"serial": s["key"], "headline": s["name"],
                                     "imageUrls": [self.image("sendereihe", s["key"], s["name"])]} for s in shows]})
        return {"result": out}

    # ---- categories
    def category_list(self):
        return {"result": [{"key": c["key"], "headline": c["headline"],
                            "teaserImages": [self.image("kategorie", c["key"], c["headline"])]}
                           for c in self.s.categories.values()]}

    def category_videos(self, key, size):
        key = unquote(key)
        if key not in self.s.categories:
            return None
        videos = self.s.sorted_videos(v for v in self.s.videos.values() if key in v.get("categories", []))
        return {"entries": [self.video_entry(v) for v in videos[:size]]}

    # ---- shows
    def show_info(self, key):
        show = self.s.shows.get(unquote(key))
        if not show:
            return None
        return {"headline": show["name"], "serialKey": show["key"],
                "teaserImages": [self.image("sendereihe", show["key"], show["name"])],
                "broadcastTime": show.get("broadcastTime", []), "synopsis": show["synopsis"],
                "weburl": self.show_weburl(show)}

    def show_videos(self, key, types, page):
        wanted = {t.strip() for t in unquote(types).split(",") if t.strip()}
        videos = self.s.sorted_videos(v for v in self.s.videos.values()
                                      if v["show"] == unquote(key) and v["videoType"] in wanted)
        return self.paged([self.video_entry(v) for v in videos], page, self.s.data.get("seriesPageSize", 10))

    # ---- details
    def detail(self, doc_id, preferred_only=False):
        s = self.s
        if doc_id in s.videos:
            return self.video_detail(s.videos[doc_id], preferred_only)
        if doc_id in s.broadcasts:
            return self.broadcast_detail(s.broadcasts[doc_id])
        if doc_id in s.pages:
            p = s.pages[doc_id]
            return {"id": p["id"], "type": "story", "headline": p["headline"],
                    "copytext": [{"type": "text", "text": p["text"]}],
                    "weburl": "%sseite/%s.html" % (self.base, p["id"])}
        if doc_id.startswith("info-") and doc_id[5:] in s.shows:
            show = s.shows[doc_id[5:]]
            e = self.info_entry(show)
            e["copytext"] = [{"type": "text", "text": show["synopsis"]},
                             {"type": "text", "text": "Sendetermine: %s" % ", ".join(show.get("broadcastTime", []))}]
            e["relatedContent"] = [{"type": "additionalVideos", "title": "Videos",
                                    "entries": [self.video_entry(v) for v in s.sorted_videos(
                                        v for v in s.videos.values() if v["show"] == show["key"])]}]
            return e
        if doc_id in ("live-de-102", "live-int-102"):
            loc = "int" if "-int-" in doc_id else "de"
            return {"id": doc_id, "type": "live", "headline": "Livestream", "assets": self.live_assets(loc)}
        m = re.match(r"^programm-(\d{8})-(\d{4})$", doc_id)
        if m:
            return self.programme_detail(m.group(1), m.group(2))
        return None

    def video_detail(self, v, preferred_only=False):
        s = self.s
        e = self.video_entry(v)
        b = s.broadcast_of_video(v["id"])
        e["broadId"] = b["id"] if b else v["id"]
        e["externalId"] = "ext-" + v["id"]
        if b:
            e["broadExId"] = b["externalId"]
        e["replayMap"] = self.replays(v["id"])
        e["copytext"] = [{"type": "text", "text": v["text"]}]
        # the info tab lists tables of type "cast" (role, actor) and "staff" (job, name)
        e["dynamicTable"] = [{"type": t, "rows": [{"key": k, "value": x} for k, x in v[t]]}
                             for t in ("cast", "staff") if v.get(t)]
        same_show = [x for x in s.sorted_videos() if x["show"] == v["show"] and x["id"] != v["id"]]
        similar = [x for x in s.sorted_videos() if x["show"] != v["show"]
                   and set(x.get("categories", [])) & set(v.get("categories", []))]
        e["relatedContent"] = [
            {"type": "additionalVideos", "title": "Mehr Videos", "entries": [self.video_entry(x) for x in same_show]},
            {"type": "similarVideos", "title": "Ähnliche Videos", "entries": [self.video_entry(x) for x in similar]}]
        e["tvTip"] = bool(v.get("highlight"))
        e["producingBroadcastingAgency"] = [s.station]
        attrs = []
        if v.get("subtitles"):
            attrs.append("UT")
        if v.get("audiodesc"):
            attrs.append("AD")
        e["broadcastAttributes"] = attrs
        e["rateable"] = True
        e["commentable"] = b is not None
        e["ratingAverage"] = s.rating_average(v["id"])
        e["wordsForTagCloud"] = v.get("tags", [])
        assets = self.assets(v)
        if preferred_only:
            for a in assets:
                a["urls"] = [u for u in a["urls"] if u["preferred"]]
        e["assets"] = assets
        if v.get("subtitles"):
            e["subtitles"] = {"subtitleWebVTT": "%ssubtitles/%s.vtt" % (self.base, v["id"]),
                              "subtitleWebVTTNoColors": "%ssubtitles/%s-nocolors.vtt" % (self.base, v["id"]),
                              "subtitleSrt": "%ssubtitles/%s.srt" % (self.base, v["id"])}
        e["previewImagesVttUrl"] = "%sthumbs/%s.vtt" % (self.base, v["id"])
        return e

    def broadcast_detail(self, b):
        s = self.s
        e = self.broadcast_entry(b)
        e["broadId"] = b["id"]
        e["broadExId"] = b["externalId"]
        e["externalId"] = b["externalId"]
        show = s.shows.get(b["show"])
        v = s.videos.get(b.get("video"))
        e["copytext"] = [{"type": "text", "text": v["text"] if v else b["headline"]}]
        e["replayMap"] = self.replays(b.get("video"))
        e["rateable"] = True
        e["commentable"] = True
        e["ratingAverage"] = s.rating_average(b.get("video"))
        e["wordsForTagCloud"] = v.get("tags", []) if v else []
        related = []
        if v:
            related.append({"type": "video", "title": "Video", "entries": [self.video_entry(v)]})
        others = [x for x in s.sorted_videos() if x["show"] == b["show"] and x["id"] != b.get("video")]
        related.append({"type": "additionalVideos", "title": "Mehr Videos", "entries": [self.video_entry(x) for x in others]})
        related.append({"type": "imageGalleries", "title": "Bilder", "entries": [
            {"id": "galerie-" + b["id"], "type": "imageGallery", "headline": "Bilder: " + b["headline"],
             "teaserImages": [self.image("galerie", b["id"] + "-0", b["headline"])],
             "imagesUrls": [self.image("galerie", "%s-%d" % (b["id"], i), "%s, Bild %d" % (b["headline"], i + 1))
                            for i in range(3)]}]})
        if show:
            related.append({"type": "additionalLinks", "title": "Mehr zur Sendung", "entries": [self.info_entry(show)]})
        e["relatedContent"] = related
        return e

    def replays(self, vid):
        """Airing dates of a video: its programme slots today and tomorrow."""
        out = []
        for offset in (0, 1):
            day = today() + datetime.timedelta(days=offset)
            slots = self.s.data["programme"]
            for i, slot in enumerate(slots):
                if vid and slot.get("video") == vid:
                    start = local_ms(day, slot["time"])
                    out.append({"startTime": start, "endTime": self.slot_end(day, i), "station": self.s.station,
                                "firstRun": not slot.get("rerun", False), "rerun": bool(slot.get("rerun")),
                                "intermediate": bool(slot.get("intermediate"))})
        return out

    # ---- programme
    def slot_end(self, day, i):
        slots = self.s.data["programme"]
        if i + 1 < len(slots):
            return local_ms(day, slots[i + 1]["time"])
        return local_ms(day + datetime.timedelta(days=1), slots[0]["time"])

    def programme_entry(self, day, i, slot, now):
        start = local_ms(day, slot["time"])
        end = self.slot_end(day, i)
        video = slot.get("video")
        key = slot.get("show")
        return {"id": "programm-%s-%s" % (day.strftime("%Y%m%d"), slot["time"].replace(":", "")),
                "headline": slot["headline"], "subheadline": slot.get("subheadline", ""),
                "referenceDate": start,
                "hasVideo": bool(video) and (start <= now or bool(slot.get("rerun"))),
                "videoAvailableSoon": bool(video) and start > now and not slot.get("rerun"),
                "isLive": start <= now < end,
                "intermediate": bool(slot.get("intermediate")),
                "teaserImages": [self.image("sendereihe" if key else "programm", key or fold(slot["headline"]).replace(" ", "-"),
                                            slot["headline"])]}

    def programme(self, date, flt):
        try:
            day = datetime.datetime.strptime(date, "%Y%m%d").date()
        except ValueError:
            return None
        now = now_ms()
        groups = []
        for i, slot in enumerate(self.s.data["programme"]):
            if flt == "va" and not slot.get("video"):
                continue
            if flt == "st" and not slot.get("subtitles"):
                continue
            if flt == "ad" and not slot.get("audiodesc"):
                continue
            entry = self.programme_entry(day, i, slot, now)
            if not groups or groups[-1]["daytime"] != slot["daytime"]:
                groups.append({"daytime": slot["daytime"], "entries": []})
            groups[-1]["entries"].append(entry)
        return {"result": groups}

    def programme_detail(self, date, hhmm):
        try:
            day = datetime.datetime.strptime(date, "%Y%m%d").date()
        except ValueError:
            return None
        slots = self.s.data["programme"]
        for i, slot in enumerate(slots):
            if slot["time"].replace(":", "") == hhmm:
                e = self.programme_entry(day, i, slot, now_ms())
                key = slot.get("show")
                e.update({"type": "broadcast", "teaserHeadlineLong": slot["headline"],
                          "teaserTextLong": slot.get("subheadline", ""), "broadcastingChannel": self.s.station,
                          "endDate": self.slot_end(day, i),
                          "replayMap": [{"startTime": e["referenceDate"], "endTime": self.slot_end(day, i),
                                         "station": self.s.station, "firstRun": not slot.get("rerun", False),
                                         "rerun": bool(slot.get("rerun")), "intermediate": bool(slot.get("intermediate"))}],
                          "copytext": [{"type": "text", "text": slot.get("subheadline") or slot["headline"]}]})
                if key:
                    e["serialProgram"] = key
                    e["serialProgramName"] = self.show_name(key)
                v = self.s.videos.get(slot.get("video"))
                if v:
                    e["relatedContent"] = [{"type": "video", "title": "Video", "entries": [self.video_entry(v)]}]
                return e
        return None

    def live_slot(self):
        """The programme slot running now: (day, index, slot)."""
        now = now_ms()
        for offset in (0, -1):
            day = today() + datetime.timedelta(days=offset)
            for i, slot in enumerate(self.s.data["programme"]):
                if local_ms(day, slot["time"]) <= now < self.slot_end(day, i):
                    return day, i, slot
        slots = self.s.data["programme"]
        return today(), len(slots) - 1, slots[-1]

    def live_assets(self, loc):
        if loc == "int":
            return [{"id": "live-int-102-stream", "type": "tv_version", "trackVersion": "tv_version",
                     "urls": [{"termId": HLS_TERM_ID, "url": self.base + "media/live/int/master.m3u8", "preferred": True}]}]
        return [{"id": "live-de-102-stream", "type": "tv_version", "trackVersion": "tv_version",
                 "urls": [{"termId": HLS_TERM_ID, "url": self.base + "media/live/de/master.m3u8", "preferred": True}]},
                {"id": "live-de-102-ut", "type": "subtitles", "trackVersion": "subtitles",
                 "urls": [{"termId": HLS_TERM_ID, "url": self.base + "media/live/ut/master.m3u8", "preferred": True}]}]

    def live(self, loc):
        day, i, slot = self.live_slot()
        key = slot.get("show")
        img = self.image("sendereihe" if key else "programm", key or fold(slot["headline"]).replace(" ", "-"), slot["headline"])
        current = {"headline": slot.get("subheadline") or slot["headline"], "serialProgramName": slot["headline"],
                   "referenceDate": local_ms(day, slot["time"]), "endDate": self.slot_end(day, i), "teaserImages": [img]}
        return {"current": [current], "assets": self.live_assets(loc)}

    # ---- search, tags, autocomplete, recommendations
    def matches(self, v, text):
        """The one rule of search and autocomplete counts: every word of the text is in the video's
        headline, one of its tags or one of its category names."""
        words = fold(text).split()
        fields = [v["headline"]] + v.get("tags", []) + [self.s.categories[c]["headline"]
                                                        for c in v.get("categories", []) if c in self.s.categories]
        searched = "\n".join(fold(x) for x in fields)
        return bool(words) and all(w in searched for w in words)

    def search(self, text, size):
        hits = [v for v in self.s.sorted_videos() if self.matches(v, unquote(text))]
        return {"result": [self.paged([self.video_entry(v) for v in hits], 0, size)]}

    def tag_search(self, tag):
        t = fold(unquote(tag)).strip()
        hits = [v for v in self.s.sorted_videos() if any(fold(x) == t for x in v.get("tags", []))]
        return {"result": [self.paged([self.video_entry(v) for v in hits], 0, 50)]}

    def autocomplete(self, term):
        t = fold(term).strip()
        terms = []
        for name in [s["name"] for s in self.s.shows.values()] + [c["headline"] for c in self.s.categories.values()] \
                + [x for v in self.s.sorted_videos() for x in v.get("tags", [])]:
            if name not in terms:
                terms.append(name)
        out = []
        for name in terms:
            if t and fold(name).startswith(t):
                count = sum(1 for v in self.s.videos.values() if self.matches(v, name))
                out.append({"name": name, "displayName": name, "resultcount": count})
        return out

    def recommend(self, body):
        seeds = []

        def walk(x):
            if isinstance(x, str):
                for part in re.split(r"[\s,;]+", x):
                    if part in self.s.videos and part not in seeds:
                        seeds.append(part)
                    elif part in self.s.broadcasts and self.s.broadcasts[part].get("video") not in seeds:
                        seeds.append(self.s.broadcasts[part].get("video"))
            elif isinstance(x, dict):
                for y in x.values():
                    walk(y)
            elif isinstance(x, list):
                for y in x:
                    walk(y)

        walk(body)
        seeds = [x for x in seeds if x in self.s.videos]
        if seeds:
            shows = {self.s.videos[x]["show"] for x in seeds}
            cats = {c for x in seeds for c in self.s.videos[x].get("categories", [])}
            tags = {fold(t) for x in seeds for t in self.s.videos[x].get("tags", [])}

            def score(v):
                return (3 if v["show"] in shows else 0) + 2 * len(cats & set(v.get("categories", []))) \
                    + len(tags & {fold(t) for t in v.get("tags", [])})
            pool = [v for v in self.s.sorted_videos() if v["id"] not in seeds and score(v) > 0]
            pool.sort(key=lambda v: -score(v))
        else:
            pool = self.s.sorted_videos()
        return {"result": [self.paged([self.video_entry(v) for v in pool], 0, 10)]}

    # ---- comments
    def comments(self, broad_id, page):
        b = self.s.resolve_broadcast(unquote(broad_id))
        key = b["id"] if b else unquote(broad_id)
        with self.s.lock:
            items = sorted((c for c in self.s.comments if c["broadcast"] == key), key=lambda c: -c["timestamp"])
        size = max(1, self.s.data.get("commentsPageSize", 10))
        pages = (len(items) + size - 1) // size
        page = max(0, page)  # ~getComments.json is page 0; the app's next page after it is _page-1
        return {"noOfPages": pages, "noOfResults": len(items), "currentPage": page,
                "entries": [{"username": c["username"], "content": c["content"], "timestamp": c["timestamp"],
                             "headline": c["headline"]} for c in items[page * size:(page + 1) * size]]}

    def series_check(self, web_path):
        m = re.search(r"/([a-z0-9-]+)/index\.html$", web_path)
        show = None
        if m:
            show = next((s for s in self.s.shows.values() if s["slug"] == m.group(1)), None)
        entries = []
        if show:
            entries.append({"id": show["key"], "type": "series", "headline": show["name"],
                            "serialProgram": show["key"], "serialProgramName": show["name"],
                            "weburl": self.show_weburl(show)})
        return {"result": [{"type": "series", "sectionHeadline": show["name"] if show else "",
                            "resultCount": len(entries), "pageNumber": 0, "pageSize": 1, "entries": entries}]}


# ---------------------------------------------------------------- HTTP

class Handler(BaseHTTPRequestHandler):
    server_version = "ContentServerStandIn/1.0"
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if self.server.verbose:
            sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    # ---- plumbing
    def base(self):
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        return "http://%s/" % host

    def send(self, status, body, ctype, headers=None):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def json(self, obj, status=200, headers=None):
        if obj is None:
            return self.json({"error": "not found", "path": self.path}, 404)
        self.send(status, json.dumps(obj, ensure_ascii=False), "application/json; charset=utf-8", headers)

    def read_body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def split(self):
        parts = urlsplit(self.path)
        path = parts.path
        try:  # raw UTF-8 in the request line arrives as latin-1
            path = path.encode("latin-1").decode("utf-8")
        except (UnicodeEncodeError, UnicodeDecodeError):
            pass
        return path, parse_qs(parts.query, keep_blank_values=True), path.rsplit("/", 1)[-1]

    def answers(self):
        return Answers(self.server.store, self.base(), self.server.geo)

    # ---- methods
    def do_HEAD(self):
        self.do_GET()

    def do_GET(self):
        try:
            self.route_get()
        except (BrokenPipeError, ConnectionResetError):
            pass

    def do_POST(self):
        try:
            self.route_post()
        except (BrokenPipeError, ConnectionResetError):
            pass

    def route_post(self):
        path, query, seg = self.split()
        raw = self.read_body()
        a = self.answers()
        store = self.server.store
        if seg in ("submitComment.jsp", "submitRating.jsp"):
            form = {k: v[-1] for k, v in parse_qs(raw.decode("utf-8", "replace"), keep_blank_values=True).items()}
            ext = form.get("externalId", "").strip()
            if seg == "submitComment.jsp":
                content = form.get("content", "").strip()
                if not ext or not content:
                    return self.json({"result": False}, 400)
                b = store.resolve_broadcast(ext)
                with store.lock:
                    store.comments.append({"broadcast": b["id"] if b else ext, "username": form.get("username", ""),
                                           "headline": form.get("headline", ""), "content": content,
                                           "timestamp": now_ms()})
                return self.json({"result": True})
            videos = store.videos_for_rating(ext)
            try:
                value = float(form.get("value", ""))
            except ValueError:
                value = None
            if not videos or value is None or not 1 <= value <= 5:
                return self.json({"result": False}, 400)
            with store.lock:
                for v in videos:
                    store.ratings.setdefault(v["id"], []).append(value)
            return self.json({"result": True})
        if seg == "index~recommend.json":
            try:
                body = json.loads(raw.decode("utf-8")) if raw else {}
            except ValueError:
                body = raw.decode("utf-8", "replace")
            return self.json(a.recommend(body))
        return self.json(None)

    def route_get(self):
        path, query, seg = self.split()
        a = self.answers()
        low = path.lower()

        if seg in ("submitComment.jsp", "submitRating.jsp"):
            return self.json({"error": "POST only"}, 405, {"Allow": "POST"})
        if seg == "autocompletesearch.servlet":
            return self.json(a.autocomplete(query.get("searchTerm", [""])[-1]))
        if "/media/" in path:
            return self.media(path, a)
        if re.search(r"\.(png|jpe?g|gif|webp)$", low):
            return self.send(200, png_bytes(path), "image/png")
        if "/subtitles/" in path:
            return self.subtitles(seg, a)
        if "/thumbs/" in path and seg.endswith(".vtt"):
            return self.thumbnails(seg[:-4], a)

        decoded = unquote(seg)
        if "/" in decoded:  # Retrofit series check: the whole web path as one encoded segment
            return self.json(a.series_check(decoded))
        if seg == "index.json":
            if re.search(r"/app/[^/]+/start/index\.json$", path):
                return self.json(a.start())
            if re.search(r"/app/[^/]+/mehr/index\.json$", path):
                return self.json(a.mehr())
            return self.json(None)
        if seg == "index~recommend.json":
            return self.json(a.recommend({}))

        routes = [
            (r"^index~series\.json$", lambda m: a.a_to_z()),
            (r"^index~series_plain-false\.json$", lambda m: a.shows_grouped()),
            (r"^index~series_c-(.+)\.json$", lambda m: a.shows_of_letter(m.group(1))),
            (r"^index~series_serial-(.+?)_types-(.+?)(?:_pageNumber-(\d+))?\.json$",
             lambda m: a.show_videos(m.group(1), m.group(2), int(m.group(3) or 0))),
            (r"^index~categories\.json$", lambda m: a.category_list()),
            (r"^index~categories_pageSize-(\d+)_catVideo-(.+)\.json$",
             lambda m: a.category_videos(m.group(2), int(m.group(1)))),
            (r"^index~categories_series-(.+)\.json$", lambda m: a.show_info(m.group(1))),
            (r"^index~program_pd-(\d{8})(?:_(va|st|ad)-true)?\.json$", lambda m: a.programme(m.group(1), m.group(2))),
            (r"^index~search_tag-(.*)\.json$", lambda m: a.tag_search(m.group(1))),
            (r"^index~search_.*_searchText-(.*?)(?:_pageSize-(\d+))?\.json$",
             lambda m: a.search(m.group(1), int(m.group(2) or 50))),
            (r"^index~live_loc-(de|int)_countTo-\d+_countFrom-\d+\.json$", lambda m: a.live(m.group(1))),
            (r"^(.+)~getComments\.json$", lambda m: a.comments(m.group(1), 0)),
            (r"^(.+)~getComments_page-(\d+)\.json$", lambda m: a.comments(m.group(1), int(m.group(2)))),
            (r"^(.+)~full_onlyPreferred-false\.json$", lambda m: a.detail(unquote(m.group(1)))),
            (r"^(.+)~full\.json$", lambda m: a.detail(unquote(m.group(1)))),
        ]
        for pattern, fn in routes:
            m = re.match(pattern, seg)
            if m:
                headers = None
                if re.match(r"^live-(de|int)-102~full", seg):  # geo probe: only the header matters
                    headers = {"x-wr-geo": self.server.geo}
                return self.json(fn(m), headers=headers)
        if low.endswith(".html"):
            return self.page(path)
        return self.json(None)

    # ---- media and pages
    def media(self, path, a):
        m = re.search(r"/media/(.+)/([^/]+)$", path)
        if not m:
            return self.json(None)
        item, name = m.group(1), m.group(2)
        if name.endswith(".mp4"):
            return self.send(200, MP4, "video/mp4")
        if name.endswith(".ts"):
            return self.send(200, TS_SEGMENT, "video/mp2t")
        live = item.startswith("live/")
        if name == "master.m3u8":
            body = ("#EXTM3U\n#EXT-X-VERSION:3\n"
                    "#EXT-X-STREAM-INF:BANDWIDTH=1800000,RESOLUTION=960x540\n%smedia/%s/index.m3u8\n"
                    % (a.base, item))
            return self.send(200, body, "application/vnd.apple.mpegurl")
        if name == "index.m3u8":
            seq = int(time.time() // 6) if live else 0
            lines = ["#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:6", "#EXT-X-MEDIA-SEQUENCE:%d" % seq]
            for n in range(seq, seq + 3):
                lines += ["#EXTINF:6.0,", "%smedia/%s/segment%d.ts" % (a.base, item, n)]
            if not live:
                lines.append("#EXT-X-ENDLIST")
            return self.send(200, "\n".join(lines) + "\n", "application/vnd.apple.mpegurl")
        return self.json(None)

    def subtitles(self, seg, a):
        m = re.match(r"^(.+?)(-nocolors)?\.(vtt|srt)$", seg)
        v = self.server.store.videos.get(m.group(1)) if m else None
        if not v:
            return self.json(None)
        lines = [v["headline"], v["text"], "Untertitel: " + self.server.store.station]
        if m.group(3) == "srt":
            body = "".join("%d\n%s --> %s\n%s\n\n" % (i + 1, vtt_time(i * 5 + 1).replace(".", ","),
                                                     vtt_time(i * 5 + 4).replace(".", ","), t)
                           for i, t in enumerate(lines))
            return self.send(200, body, "application/x-subrip; charset=utf-8")
        colour = "" if m.group(2) else "<c.textYellow>%s</c>"
        body = "WEBVTT\n\n" + "".join("%s --> %s\n%s\n\n" % (vtt_time(i * 5 + 1), vtt_time(i * 5 + 4),
                                                            (colour % t) if colour else t)
                                      for i, t in enumerate(lines))
        return self.send(200, body, "text/vtt; charset=utf-8")

    def thumbnails(self, vid, a):
        v = self.server.store.videos.get(vid)
        if not v:
            return self.json(None)
        step = 10
        count = max(1, min(v["duration"], 300) // step)
        body = "WEBVTT\n\n" + "".join("%s --> %s\n%simg/thumbs/%s/%d.png\n\n" % (
            vtt_time(i * step), vtt_time((i + 1) * step), a.base, quote(vid), i) for i in range(count))
        return self.send(200, body, "text/vtt; charset=utf-8")

    def page(self, path):
        title = unquote(path.rsplit("/", 1)[-1])[:-5]
        body = ("<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>%s</title></head>"
                "<body><h1>%s</h1><p>Webseite des Inhalte-Servers (Platzhalter).</p></body></html>") % (title, title)
        return self.send(200, body, "text/html; charset=utf-8")


class Server(ThreadingHTTPServer):
    daemon_threads = True


def main():
    p = argparse.ArgumentParser(description="Stand-in for the broadcaster's content server.")
    p.add_argument("--port", type=int, default=8765)
    p.add_argument("--bind", default="127.0.0.1", help="address to listen on (default 127.0.0.1)")
    p.add_argument("--geo", default="geo=de", help="value of the x-wr-geo header of the geo probe (default geo=de)")
    p.add_argument("--data", default=os.path.join(HERE, "data.json"), help="data set (default: data.json beside this file)")
    p.add_argument("--verbose", action="store_true", help="log every request to stderr")
    args = p.parse_args()
    server = Server((args.bind, args.port), Handler)
    server.store = Store(args.data)
    server.geo = args.geo
    server.verbose = args.verbose
    print("content server stand-in on http://%s:%d/ (x-wr-geo: %s)" % (args.bind, server.server_address[1], args.geo),
          flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
