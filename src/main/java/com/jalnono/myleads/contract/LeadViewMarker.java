package com.jalnono.myleads.contract;

/* Marker interface for lead screens */
public interface LeadViewMarker {
}
