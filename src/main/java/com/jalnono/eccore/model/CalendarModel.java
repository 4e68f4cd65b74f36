package com.jalnono.eccore.model;

/**
 * A device calendar: its display name and its id in the calendar provider.
 */
public class CalendarModel {
    String name;
    String id;

    public CalendarModel(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
