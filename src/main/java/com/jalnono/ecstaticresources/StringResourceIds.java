package com.jalnono.ecstaticresources;

import com.jalnono.main.R;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class StringResourceIds {
    public static final int ALERT_TEXT_RES = R.string.ALERT_TEXT_RES;
}
