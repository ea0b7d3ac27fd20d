package com.obledor.obledor.exoplayer;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a WebVTT file into its cues, in file order. Cue settings after the timing line are
 * ignored; NOTE, STYLE and REGION blocks are skipped.
 */
public class WebvttDecoder {

    private static final String HEADER = "WEBVTT";
    private static final String ARROW = "-->";
    private static final Pattern TIMESTAMP = Pattern.compile("^(?:(\\d+):)?(\\d{2}):(\\d{2})\\.(\\d{3})$");

    /**
     * @param bytes  the file content, UTF-8
     * @param length how many of the bytes to read
     * @param reset  unused, the decoder keeps no state between calls
     * @throws SubtitleDecoderException when the header is missing or a timing line is malformed
     */
    public WebvttSubtitle decode(byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new ByteArrayInputStream(bytes, 0, length), Charset.forName("UTF-8")));
        List<WebvttCue> cues = new ArrayList<WebvttCue>();
        try {
            String line = reader.readLine();
            // a byte order mark before the header is allowed
            if (line != null && line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }
            if (line == null || !line.startsWith(HEADER)
                    || (line.length() > HEADER.length() && line.charAt(HEADER.length()) != ' '
                    && line.charAt(HEADER.length()) != '\t')) {
                throw new SubtitleDecoderException("Expected WEBVTT header, got: " + line);
            }
            // header lines run up to the first blank line
            while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                // skip
            }
            List<String> block = new ArrayList<String>();
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    parseBlock(block, cues);
                    block.clear();
                } else {
                    block.add(line);
                }
            }
            parseBlock(block, cues);
        } catch (IOException e) {
            throw new SubtitleDecoderException("Could not read WebVTT data: " + e.getMessage());
        }
        return new WebvttSubtitle(cues);
    }

    private void parseBlock(List<String> block, List<WebvttCue> cues) throws SubtitleDecoderException {
        if (block.isEmpty()) {
            return;
        }
        String first = block.get(0);
        if (first.startsWith("NOTE") || first.startsWith("STYLE") || first.startsWith("REGION")) {
            return;
        }
        // an optional cue identifier comes before the timing line
        int timingIndex = first.contains(ARROW) ? 0 : 1;
        if (timingIndex >= block.size() || !block.get(timingIndex).contains(ARROW)) {
            throw new SubtitleDecoderException("Expected a cue timing line in: " + block);
        }
        String timing = block.get(timingIndex);
        int arrow = timing.indexOf(ARROW);
        String start = timing.substring(0, arrow).trim();
        String end = timing.substring(arrow + ARROW.length()).trim();
        // cue settings follow the end time after whitespace
        String[] endParts = end.split("\\s+", 2);
        StringBuilder text = new StringBuilder();
        for (int i = timingIndex + 1; i < block.size(); i++) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(block.get(i));
        }
        cues.add(new WebvttCue(parseTimestamp(start), parseTimestamp(endParts[0]), text.toString()));
    }

    /**
     * Parses hh:mm:ss.mmm or mm:ss.mmm into milliseconds.
     */
    static long parseTimestamp(String timestamp) throws SubtitleDecoderException {
        Matcher matcher = TIMESTAMP.matcher(timestamp);
        if (!matcher.matches()) {
            throw new SubtitleDecoderException("Malformed WebVTT timestamp: " + timestamp);
        }
        long hours = matcher.group(1) != null ? Long.parseLong(matcher.group(1)) : 0;
        long minutes = Long.parseLong(matcher.group(2));
        long seconds = Long.parseLong(matcher.group(3));
        long millis = Long.parseLong(matcher.group(4));
        return ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis;
    }

    /**
     * The cues of one decoded file.
     */
    public static class WebvttSubtitle {

        private final List<WebvttCue> cues;

        WebvttSubtitle(List<WebvttCue> cues) {
            this.cues = Collections.unmodifiableList(cues);
        }

        public List<WebvttCue> getCues() {
            return cues;
        }
    }
}
