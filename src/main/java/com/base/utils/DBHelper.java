/*
 * Persistent key-value store built on ObjectBox, where each key has one DBEntity row with separate
 * string, int and boolean fields. init opens the store and must run before any other call. Every
 * get and set goes through getEntity, which reuses one cached query and only changes its key
 * parameter. The typed getData overloads return the caller's default only when no row exists for
 * the key, and the setData overloads insert a new row or update the existing one.
 */
package com.base.utils;

import com.base.BaseData;
import com.base.application.BaseFrameApplication;
import com.base.model.DBEntity;
import com.base.model.DBEntity_;
import com.base.model.MyObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.List;

/**
 * DB帮助类
 */
public class DBHelper implements BaseData {
    /**
     * Key names for stored values.
     */
    public static final String KEY_IS_FIRST_START = "key_is_first_start";
    public static final String KEY_USER = "key_user";
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_SECRET = "key_secret";

    /**
     * 邀请模块标识
     */
    public static final String KEY_BADGE_INVITE_VISIBLE = "key_badge_invite_visible";

    /**
     * Null until init runs, so any read or write before init fails.
     */
    private Box<DBEntity> entityBox;
    /**
     * Built on the first lookup and then reused for every later key.
     */
    private Query<DBEntity> entityQuery;

    public static DBHelper getInstance() {
        return DBHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final DBHelper instance = new DBHelper();
    }

    private DBHelper() {

    }

    public void init() {
        BoxStore boxStore = MyObjectBox.builder()
                .androidContext(BaseFrameApplication.getInstance())
                .build();

        entityBox = boxStore.boxFor(DBEntity.class);
    }

    public List<DBEntity> getEntityList() {
        // Returns all rows, ordered by id.
        return entityBox.query().order(DBEntity_.id).build().find();
    }

    public void delete(String key) {
        DBEntity entity = getEntity(key);
        if (null != entity) {
            entity.delete(entityBox);
        }
    }

    /**
     * Returns the first row whose key matches, or null; on later calls only the key parameter of
     * the cached query changes.
     */
    private DBEntity getEntity(String key) {
        // 复用已构建的查询，只替换参数
        if (null == entityQuery) {
            entityQuery = entityBox.query().equal(DBEntity_.key, key).build();
        } else {
            entityQuery = entityQuery.setParameter(DBEntity_.key, key);
        }
        return entityQuery.findFirst();
    }

    public String getData(String key, String whenEmpty) {
        DBEntity entity = getEntity(key);
        // Returns the row's string field even if the key was only ever written as an int or a
        // boolean, so whenEmpty applies only when no row exists.
        return null != entity ? entity.getDataString() : whenEmpty;
    }

    /**
     * Upsert: a missing key gets a new row, and an existing row has only its string field
     * replaced, leaving its int and boolean fields as they were.
     */
    public void setData(String key, String value) {
        DBEntity entity = getEntity(key);
        if (null == entity) {
            entity = new DBEntity();
            entity.setKey(key);
            entity.setDataString(value);
            entity.save(entityBox);
        } else {
            entity.setDataString(value);
            entity.update(entityBox);
        }
    }

    public int getData(String key, int whenEmpty) {
        DBEntity entity = getEntity(key);
        return null != entity ? entity.getDataInt() : whenEmpty;
    }

    public void setData(String key, int value) {
        DBEntity entity = getEntity(key);
        if (null == entity) {
            entity = new DBEntity();
            entity.setKey(key);
            entity.setDataInt(value);
            entity.save(entityBox);
        } else {
            entity.setDataInt(value);
            entity.update(entityBox);
        }
    }

    public boolean getData(String key, boolean whenEmpty) {
        DBEntity entity = getEntity(key);
        return null != entity ? entity.isDataBoolean() : whenEmpty;
    }

    public void setData(String key, boolean value) {
        DBEntity entity = getEntity(key);
        if (null == entity) {
            entity = new DBEntity();
            entity.setKey(key);
            entity.setDataBoolean(value);
            entity.save(entityBox);
        } else {
            entity.setDataBoolean(value);
            entity.update(entityBox);
        }
    }
}
