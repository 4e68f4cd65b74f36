package com.jalnono.ecstaticresources;

import com.jalnono.main.R;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class StaticStringIds {
    public static final int alertTitle = R.string.alertTitle;
    public static final int app_name = R.string.app_name;
}
