/*
 * A ListDataSource under a lead-specific name, adding no members.
 */
package com.jalnono.myleads.repository;

import com.jalnono.eccore.callbacks.ListDataSource;

public interface LeadRepository extends ListDataSource {

}
