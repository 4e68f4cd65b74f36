package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class Component {
    public static final int speakerItem = R.layout.speaker_item;
}
