/*
 * When the base fragment reports a non-safety context, navigation is handed to the StartupRouter
 * instance to open its default activity.
 */
package com.jalnono.main.navigation;

import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.NonSafetyContextListener;

public class NavigationFallbackFragment extends BaseFragment implements NonSafetyContextListener {

    @Override
    public void OnNonSafetyContext() {
        StartupRouter navMap = StartupRouter.getInstance();
        navMap.openDefaultActivty();
    }
}
