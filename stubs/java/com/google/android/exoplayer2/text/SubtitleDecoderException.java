/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.text.SubtitleDecoderException (not
 * served here): the exception the app catches around subtitle decoding.
 */
package com.google.android.exoplayer2.text;

/**
 * Thrown when subtitle data cannot be decoded.
 */
public class SubtitleDecoderException extends Exception {

    public SubtitleDecoderException(String message) {
        super(message);
    }

    public SubtitleDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
