/*
 * Creates the phone id lazily on the first getPhoneId call, then returns the stored id on every
 * later call.
 */
package com.facebook.lite.deviceid;

import X.StringLocalizer;

import java.util.UUID;

/** The app's phone id: a random UUID made on first use and kept, with its creation time, in the app's preferences. */
public final class FbLitePhoneIdStore {
    /**
     * An immutable pair of the id and its creation time in epoch milliseconds.
     */
    public static final class PhoneId {
        public final String id;
        public final long timestamp;

        PhoneId(String id, long timestamp) {
            this.id = id;
            this.timestamp = timestamp;
        }
    }

    private static final FbLitePhoneIdStore INSTANCE = new FbLitePhoneIdStore();

    public static FbLitePhoneIdStore getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls in this process cannot each create and store a
     * different UUID.
     */
    public synchronized PhoneId getPhoneId() {
        String id = StringLocalizer.getString("phone_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            StringLocalizer.putString("phone_id", id);
            StringLocalizer.putLong("phone_id_timestamp", System.currentTimeMillis());
        }
        // The timestamp is read back from storage rather than kept in memory, so an id stored
        // without a timestamp reports 0.
        return new PhoneId(id, StringLocalizer.getLong("phone_id_timestamp", 0L));
    }
}
