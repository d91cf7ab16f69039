package com.cyririo.zyfish.event;

/**
 * Posted after a catch with this id was collected or uncollected.
 */
public class CollectionEvent {
    private String id;
    /**
     * True after collecting, false after uncollecting.
     */
    private boolean collection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
