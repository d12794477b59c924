/*
 * Tests how incoming-call JSON is parsed into P2P and MW call contexts, that those contexts
 * survive a Parcel round trip, and how the P2P JavaScript bridge handles its nonce. P2P_OFFER and
 * mwRing build the input JSON, and roundTrip writes a context to a Parcel and reads it back
 * through a creator. Parse failures are checked through the entries that Robolectric's ShadowLog
 * collects under the CrashReporter tag.
 */
package com.facebook.lite.webviewrtc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import X.AnalyticsLogger;
import X.CallTypeConstants;
import X.EventLogger;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallContextTest {
    /**
     * The caller '42' and the payload's videoon true feed the caller and video assertions. call_id
     * is beyond the int range, so the session id is expected to be its Long.hashCode.
     */
    static final String P2P_OFFER = "{msg_type:'offer',call_id:123456789012,id:7,from:'42',payload:'{\"videoon\":true}'}";
    /**
     * Two room_metadata messages: the first has empty data and the second carries the room fields
     * that the MW assertions read.
     */
    static final String ROOM_MESSAGE = "{body:{genericMessage:{topic:'room_metadata',data:'{}'}}},"
            + "{body:{genericMessage:{topic:'room_metadata',data:'{link_hash:\"h\",room_name:\"Room\",profile_url:\"u\",ring_subtitle:\"Sub\"}'}}}";

    /**
     * others sets how many ids from "1,2" go into otherParticipants: 1 gives substring(0, 1) = "1"
     * and 2 gives substring(0, 3) = "1,2". With 0 the end is -1, and with 3 it is 5, past the
     * string's length, so any other count throws StringIndexOutOfBoundsException.
     */
    static String mwRing(String messages, int others) {
        return "{messageType:'RING',jsonPayload:{header:{transactionId:'t',conferenceName:'c',conferenceType:2},"
                + "body:{ringRequest:{ringType:3,caller:'42',appMessages:[" + messages + "],otherParticipants:[" + "1,2".substring(0, others * 2 - 1) + "]}}}}";
    }

    /**
     * Writing leaves the data position at the end, so without the rewind to 0 the creator would
     * read past the data. The unchecked cast relies on the caller passing the creator of the
     * value's own class.
     */
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return (T) creator.createFromParcel(parcel);
    }

    @Test
    public void p2pOfferParsesAndComesBackThroughParcel() throws Exception {
        P2PIncomingCallContext back = roundTrip(new P2PIncomingCallContext(new JSONObject(P2P_OFFER)), P2PIncomingCallContext.CREATOR);
        assertEquals(42L, back.callerId);
        assertTrue(back.videoEnabled);
        // Long.hashCode XORs the high 32 bits into the low ones, so this ties the int session id
        // to the whole 64-bit call_id rather than its truncated low half.
        assertEquals(Long.hashCode(123456789012L), back.sessionId);
    }

    @Test
    public void p2pOnlyOfferReadsCallerAndBadCallerIsReported() throws Exception {
        // With msg_type 'answer' the caller and the video flag keep their defaults, so only an
        // offer fills them.
        P2PIncomingCallContext other = new P2PIncomingCallContext(new JSONObject(P2P_OFFER.replace("'offer'", "'answer'")));
        assertEquals(0L, other.callerId);
        assertFalse(other.videoEnabled);
        // A non-numeric caller does not throw out of the constructor: the caller stays 0, and the
        // first CrashReporter entry carries the NumberFormatException.
        P2PIncomingCallContext bad = new P2PIncomingCallContext(new JSONObject(P2P_OFFER.replace("'42'", "'x'")));
        assertEquals(0L, bad.callerId);
        assertTrue(ShadowLog.getLogsForTag("CrashReporter").get(0).throwable instanceof NumberFormatException);
    }

    @Test
    public void mwRoomRingSkipsBadMetadataAndComesBackThroughParcel() throws Exception {
        // The context is read back through its CREATOR before any check, so every field asserted
        // below must survive the Parcel.
        MWIncomingCallContext back = roundTrip(new MWIncomingCallContext(new JSONObject(mwRing(ROOM_MESSAGE, 1))), MWIncomingCallContext.CREATOR);
        assertSame(CallTypeConstants.ROOM, back.type);
        assertEquals("Room", back.roomMetadata.roomName);
        assertEquals("Sub", back.roomMetadata.ringSubtitle);
        assertEquals("c", back.serverInfoData.conferenceName);
        assertTrue(back.videoEnabled);
        assertEquals(42L, back.callerId);
        // Exactly one crash report: the empty first room_metadata message is reported, and the
        // second still fills roomMetadata with "Room" and "Sub".
        assertEquals(1, ShadowLog.getLogsForTag("CrashReporter").size());
    }

    @Test
    public void mwRoomTypeFollowsMessageAndParticipants() throws Exception {
        // Two other participants give GROUP, and roomState is expected to be the Long.hashCode of
        // the nonce, as the P2P session id is for call_id.
        MWIncomingCallContext group = roundTrip(new MWIncomingCallContext(new JSONObject(mwRing("", 2))), MWIncomingCallContext.CREATOR);
        assertSame(CallTypeConstants.GROUP, group.roomType);
        assertEquals(Long.hashCode(group.nonce), group.roomState);
        MWIncomingCallContext one = new MWIncomingCallContext(new JSONObject(mwRing("", 1)));
        assertSame(CallTypeConstants.ONE_ON_ONE, one.roomType);
        assertEquals("incoming group call", RTCIncomingCallActivity.getCallTitle(group));
        // The case-sensitive replace changes only messageType, because ringRequest and ringType
        // are lowercase. The dismiss keeps type GROUP but leaves roomType UNKNOWN.
        MWIncomingCallContext dismiss = roundTrip(new MWIncomingCallContext(new JSONObject(mwRing("", 1).replace("RING", "DISMISS"))), MWIncomingCallContext.CREATOR);
        assertSame(CallTypeConstants.GROUP, dismiss.type);
        assertSame(CallTypeConstants.UNKNOWN, dismiss.roomType);
    }

    @Test
    public void javascriptNoncePostsTaskOnlyWhenInteger() {
        P2PJavaScriptInterface js = new P2PJavaScriptInterface();
        // EventLogger.INSTANCE is shared, so the test compares growth from this size rather than
        // an absolute count.
        int before = EventLogger.INSTANCE.pending.size();
        js.notifyOnReadyToAcceptMessages("p", null);
        js.notifyOnReadyToAcceptMessages("p", "x");
        // Running the main looper first means any task posted for the null or the "x" nonce would
        // have added an event before the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, EventLogger.INSTANCE.pending.size());
        // Both the null and the non-numeric nonce leave a crash report, one each.
        assertEquals(2, ShadowLog.getLogsForTag("CrashReporter").size());
        js.notifyOnReadyToAcceptMessages("p", "17");
        shadowOf(Looper.getMainLooper()).idle();
        // The numeric nonce posts an event, and its params keep the nonce as the string "17".
        AnalyticsLogger event = (AnalyticsLogger) EventLogger.INSTANCE.pending.getLast();
        assertEquals("rtc_p2p_ready_to_accept_messages", event.name);
        assertEquals("17", event.params.get("nonce"));
    }
}
