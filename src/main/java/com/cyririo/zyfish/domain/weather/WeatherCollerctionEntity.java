package com.cyririo.zyfish.domain.weather;

import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;

/**
 * A weather place collected by the user, as the server keeps it: the place plus its id and the
 * time it was collected.
 */
public class WeatherCollerctionEntity extends CatchesGpsInfoEntity {

    /**
     * Only the id and the collection time are added here; the place fields come from
     * CatchesGpsInfoEntity.
     */
    private String _id;
    private long created;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
