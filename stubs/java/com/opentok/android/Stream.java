// Plain stand-in for com.opentok.android.Stream (OpenTok video SDK: its video service can't run here).
package com.opentok.android;

public class Stream {
}
