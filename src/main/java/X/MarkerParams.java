package X;

import java.util.HashMap;

/** Extra values attached to a performance marker. */
public class MarkerParams extends HashMap<String, Object> {
}
