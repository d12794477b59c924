/*
 * Static holder; initialized is volatile, so other threads see when it is set.
 */
package X;

import android.speech.tts.TextToSpeech;

/** The app's text-to-speech engine, once made and initialized. */
public final class TextToSpeechHolder {
    public static TextToSpeech textToSpeech;
    public static volatile boolean initialized;
}
