package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.Term;

/**
 * Interface for a term data source that contains a list of objects
 * @param T the type of objects in the list
 */
public interface TermDataSource<T> extends ListDataSource<T>
{

    /**
     * Used retrieve the list with the type param.
     * @param listener the response listener.
     */
    public void getListByType(String type, String eventId, ResponseCallback listener);

    /**
     * Used to save a list of items.
     * @param list the list of terms to save
     * @param listener the response listener.
     */
    public void saveList(Term.ListTerms list, ResponseCallback listener);

    /**
     * Save a term data source.
     * @param termId term id to put in the path
     * @param term the term to save
     * @param eventId the event id.
     * @param listener the listener that will receive the asynchronous notification
     */
    public void saveTerm(String termId, Term term, String eventId, ResponseCallback listener);

    /**
     * Verifies if the event has any pending term.
     * @param listener the listener that will receive the asynchronous notification
     */
    public void isAnyPendingTerm(String eventId, ResponseCallback listener);

    /**
     * Verifies if the event has any mandatory pending term.
     * @param listener the listener that will receive the asynchronous notification
     */
    public void isAnyMandatoryPendingTerm(ResponseCallback listener);
}
