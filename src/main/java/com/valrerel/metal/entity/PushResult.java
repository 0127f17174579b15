/*
 * Wraps a list of PushEntity behind a getter and setter. The list stays null until setEntity is
 * called and is stored as passed.
 */
package com.valrerel.metal.entity;

import java.util.List;

public class PushResult {
    private List<PushEntity> entity;

    public List<PushEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<PushEntity> entity) {
        this.entity = entity;
    }
}
