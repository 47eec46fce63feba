/*
 * Runs one of two reads against the event store for a given TransportContext, chosen by kind. Kind
 * 0 checks inside a transaction whether any event row exists for the context; any other kind
 * passes the context to the DAO's query through a QueryFunction and returns the result as an
 * Iterable. Both branches reach the EventDao by casting the provider's dao field.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventContextQuery implements ResultSupplier {
    public final int kind;
    public final SessionListLogger provider;
    public final TransportContext context;

    public EventContextQuery(SessionListLogger provider, TransportContext context, int n) {
        this.kind = n;
        this.provider = provider;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Boolean bl;
                TransportContext transportContext = this.context;
                EventDao publicDao = (EventDao) ((CallbackHolder)this.provider.dao);
                SQLiteDatabase sQLiteDatabase = publicDao.getDatabase();
                // The context id lookup and the existence check share one transaction;
                // endTransaction in the finally block rolls back unless setTransactionSuccessful
                // was reached.
                sQLiteDatabase.beginTransaction();
                try {
                    Long l = EventDao.findContextId(sQLiteDatabase, transportContext);
                    // A context with no stored id yields false without querying events.
                    if (l == null) {
                        bl = Boolean.FALSE;
                    } else {
                        String string = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
                        String[] stringArray = new String[]{l.toString()};
                        Cursor cursor = publicDao.getDatabase().rawQuery(string, stringArray);
                        try {
                            // moveToNext is true only if the LIMIT 1 query returned a row.
                            bl = cursor.moveToNext();
                        }
                        finally {
                            cursor.close();
                        }
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                    return bl;
                }
                finally {
                    sQLiteDatabase.endTransaction();
                }
            }
            default: {
                EventDao publicDao = (EventDao) ((CallbackHolder)this.provider.dao);
                Object obj = publicDao.query(new QueryFunction(1, publicDao, this.context));
                return (Iterable)obj;
            }
        }
    }
}
