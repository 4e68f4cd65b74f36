// Plain stand-in for com.opentok.android.Subscriber (OpenTok video SDK: its video service can't run
// here, so no stream from others is ever subscribed).
package com.opentok.android;

public class Subscriber {
}
