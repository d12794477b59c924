/*
 * Parcelable contract describing an incoming call: source, type, caller id, label, room and video
 * flags.
 */
package com.facebook.lite.webviewrtc;

import android.os.Parcelable;

public interface IncomingCallContext extends Parcelable {
  Integer getCallSource();

  Integer getCallType();

  String getActionLabel();

  long getCallerId();

  boolean isRoomCall();

  boolean isVideoEnabled();
}
