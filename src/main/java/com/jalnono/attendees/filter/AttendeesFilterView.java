/*
 * Actions the filter presenter calls on its screen, on top of those inherited from BannerView.
 */
package com.jalnono.attendees.filter;

import com.jalnono.eccore.callbacks.BannerView;

public interface AttendeesFilterView extends BannerView {
    public void expandGroup(int pos);

    public void showMessage(String message);

    void resetExpandableListFilters();
    void setUpResetButtonFilter();


}
