/*
 * Stores one ObjectBox row of a key-value store, with one slot each for a string, an int and a
 * boolean value. save, update and delete act through the Box passed in. save and update both call
 * put, which inserts when id is 0 and otherwise overwrites the row with that id. delete removes
 * the row by this entity's id.
 */
package com.base.model;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 键值存储的一行；字段名与 DBEntity_、MyObjectBox 一致
 */
@Entity
public class DBEntity {
    /**
     * An id of 0 marks an entity not yet stored; put assigns it a new id and writes that id back
     * into this field.
     */
    @Id
    private long id;
    private String key;
    private String dataString;
    private int dataInt;
    private boolean dataBoolean;

    public DBEntity() {
    }

    public DBEntity(long id, String key, String dataString, int dataInt, boolean dataBoolean) {
        this.id = id;
        this.key = key;
        this.dataString = dataString;
        this.dataInt = dataInt;
        this.dataBoolean = dataBoolean;
    }

    public void save(Box<DBEntity> box) {
        box.put(this);
    }

    public void update(Box<DBEntity> box) {
        box.put(this);
    }

    public void delete(Box<DBEntity> box) {
        box.remove(this);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public int getDataInt() {
        return dataInt;
    }

    public void setDataInt(int dataInt) {
        this.dataInt = dataInt;
    }

    public boolean isDataBoolean() {
        return dataBoolean;
    }

    public void setDataBoolean(boolean dataBoolean) {
        this.dataBoolean = dataBoolean;
    }
}
