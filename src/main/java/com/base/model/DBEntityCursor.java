/*
 * Writes DBEntity objects into an ObjectBox store through a native cursor. The nested factory
 * creates one cursor per transaction. put pairs each field with its property id from DBEntity_,
 * sends them all in a single collect call, and copies the returned id back into the entity.
 */
package com.base.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DBEntityCursor extends Cursor<DBEntity> {
    static final class Factory implements CursorFactory<DBEntity> {
        @Override
        public Cursor<DBEntity> createCursor(Transaction tx, long cursorPtr, BoxStore boxStoreForEntities) {
            return new DBEntityCursor(tx, cursorPtr, boxStoreForEntities);
        }
    }

    private static final DBEntity_.DBEntityIdGetter ID_GETTER = DBEntity_.__ID_GETTER;

    private final static int __ID_key = DBEntity_.key.id;
    private final static int __ID_dataString = DBEntity_.dataString.id;
    private final static int __ID_dataInt = DBEntity_.dataInt.id;
    private final static int __ID_dataBoolean = DBEntity_.dataBoolean.id;

    public DBEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBEntity entity) {
        String key = entity.getKey();
        // A null string is paired with property id 0 instead of its real id; dataString below
        // follows the same rule.
        int __id2 = key != null ? __ID_key : 0;
        String dataString = entity.getDataString();
        int __id3 = dataString != null ? __ID_dataString : 0;

        // The boolean is sent as 1 or 0 in an integer slot, and every slot that is not used is
        // passed with id 0.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id2, key, __id3, dataString, 0, null, 0, null,
                __ID_dataInt, entity.getDataInt(),
                __ID_dataBoolean, entity.isDataBoolean() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
        // The assigned id is stored on the entity so the caller's object and the store agree on
        // it.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
