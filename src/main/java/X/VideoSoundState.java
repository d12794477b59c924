/*
 * Static shared state: one atomic sound flag that starts off, and a concurrent map from video id
 * to saved position.
 */
package X;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Whether inline videos play with sound, and the positions videos were left at. */
public final class VideoSoundState {
    public static final AtomicBoolean soundOn = new AtomicBoolean(false);
    public static final Map<String, Integer> positions = new ConcurrentHashMap<>();

    public static void savePosition(String videoId, int position) {
        // ConcurrentHashMap rejects null keys, so a null id is skipped. Saving under an id that is
        // already present overwrites the earlier position.
        if (videoId != null) {
            positions.put(videoId, position);
        }
    }
}
