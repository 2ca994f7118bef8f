/*
 * Describes DBEntity to ObjectBox: its entity name and id, the five stored properties with their
 * positions, ids, Java types and names, which property is the id, and the cursor factory and id
 * getter the store uses. MyObjectBox registers __INSTANCE with the store builder, and
 * DBEntityCursor reads each property's id from here when it writes.
 */
package com.base.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DBEntity".
 */
public final class DBEntity_ implements EntityInfo<DBEntity> {

    public static final String __ENTITY_NAME = "DBEntity";

    public static final int __ENTITY_ID = 1;

    public static final Class<DBEntity> __ENTITY_CLASS = DBEntity.class;

    public static final String __DB_NAME = "DBEntity";

    public static final CursorFactory<DBEntity> __CURSOR_FACTORY = new DBEntityCursor.Factory();

    static final DBEntityIdGetter __ID_GETTER = new DBEntityIdGetter();

    /**
     * Must be declared before the properties, because each Property receives __INSTANCE; in static
     * order, placing it lower would hand them null.
     */
    public static final DBEntity_ __INSTANCE = new DBEntity_();

    /**
     * The second number of each property (1 to 5) matches the property id in MyObjectBox's model,
     * and the true argument marks this one as the id, agreeing with __ID_PROPERTY.
     */
    public static final Property<DBEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<DBEntity> key = new Property<>(__INSTANCE, 1, 2, String.class, "key");

    public static final Property<DBEntity> dataString = new Property<>(__INSTANCE, 2, 3, String.class, "dataString");

    public static final Property<DBEntity> dataInt = new Property<>(__INSTANCE, 3, 4, int.class, "dataInt");

    public static final Property<DBEntity> dataBoolean = new Property<>(__INSTANCE, 4, 5, boolean.class, "dataBoolean");

    /**
     * The array order follows each property's first number, 0 to 4.
     */
    public static final Property<DBEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            key,
            dataString,
            dataInt,
            dataBoolean
    };

    public static final Property<DBEntity> __ID_PROPERTY = id;

    @Override
    public Class<DBEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<DBEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id straight from the entity for the store.
     */
    static final class DBEntityIdGetter implements IdGetter<DBEntity> {
        @Override
        public long getId(DBEntity object) {
            return object.getId();
        }
    }
}
