/*
 * Defines the operation table and lets SQLiteOpenHelper create it the first time gestiondb.db is
 * opened, and recreate it when DATABASE_VERSION rises. The column-name constants carry a trailing
 * space, which SQL ignores both here and in the "id  = n" clauses built by OperationDataSource.
 */
package mk7.com.innoyagestion;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {
    public static final String TABLE_OPERATION="operation";
    public static final String COLUMN_ID= "id ";
    public static final String COLUMN_DATE= "date ";
    public static final String COLUMN_MONTANT= "montant ";
    public static final String COLUMN_SOURCE= "source ";
    public static final String COLUMN_TYPE_PAIEMENT= "type_paiement ";

    private static final String DATABASE_NAME = "gestiondb.db";
    /**
     * Raising this number runs onUpgrade on the next open, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "CREATE TABLE "
            + TABLE_OPERATION + "("+COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ COLUMN_DATE
            + " TEXT NOT NULL,"+ COLUMN_MONTANT + " TEXT NOT NULL,"+ COLUMN_SOURCE + " TEXT NOT NULL,"+ COLUMN_TYPE_PAIEMENT + " TEXT NOT NULL"
            + ")";



    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // All four data columns are TEXT NOT NULL, so montant is stored as text and an insert with
        // a null value is rejected.
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // There is no migration: the table is dropped with its data and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATION);
        onCreate(db);
    }}
