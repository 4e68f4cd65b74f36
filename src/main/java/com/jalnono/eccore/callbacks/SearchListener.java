package com.jalnono.eccore.callbacks;

import java.io.Serializable;

/**
 *
 * @param <SearchDone> The object you expect to return
 */
public interface SearchListener<SearchDone> extends Serializable
{
   /**
    * Receives the search result, typed by the interface's parameter.
    */
   void onSearchDone(SearchDone data);
}
