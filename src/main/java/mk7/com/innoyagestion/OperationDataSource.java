/*
 * Wraps MySQLiteHelper to insert, list and delete operation rows. open() must be called first,
 * since database stays null until then. close() shuts the helper's connection. Every read goes
 * through cursorToOperation, which maps columns by position, in allColumns order.
 */
package mk7.com.innoyagestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OperationDataSource {

    // Database fields
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    /**
     * This order matches cursorToOperation's indexes 0 to 4; reordering it would put values into
     * the wrong fields.
     */
    private String[] allColumns = { MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_DATE,MySQLiteHelper.COLUMN_MONTANT,MySQLiteHelper.COLUMN_SOURCE,MySQLiteHelper.COLUMN_TYPE_PAIEMENT};

    public OperationDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public Operation createOperation(String date,String montant, String source, String type_paiement ) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_DATE, date);
        values.put(MySQLiteHelper.COLUMN_MONTANT, montant);
        values.put(MySQLiteHelper.COLUMN_SOURCE, source);
        values.put(MySQLiteHelper.COLUMN_TYPE_PAIEMENT, type_paiement);
        // insert returns -1 if the row is rejected, for example a null into a NOT NULL column. The
        // query below then finds nothing, moveToFirst returns false, and reading the cursor
        // throws.
        long insertId = database.insert(MySQLiteHelper.TABLE_OPERATION, null ,values);
        // Reads the row back so the returned Operation holds the id SQLite just assigned.
        Cursor cursor = database.query(MySQLiteHelper.TABLE_OPERATION,
                allColumns, MySQLiteHelper.COLUMN_ID + " = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        Operation newOperation = cursorToOperation(cursor);
        cursor.close();
        return newOperation;
    }

    public void deleteOperation(Operation operation) {
        long id = operation.getId();
        Log.i("Deleted Operation Log","Opearion deleted with id: " + id);
        // Matches on id only; an id with no row deletes nothing and raises no error.
        database.delete(MySQLiteHelper.TABLE_OPERATION, MySQLiteHelper.COLUMN_ID
                + " = " + id, null);
    }

    public List<Operation> getAllOperations() {
        List<Operation> operations = new ArrayList<Operation>();

        // No ORDER BY, so the list comes in whatever order SQLite returns.
        Cursor cursor = database.query(MySQLiteHelper.TABLE_OPERATION,
                allColumns, null,null, null, null, null);

        // On an empty table the cursor is already after the last row, so the loop never runs and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Operation operation = cursorToOperation(cursor);
            operations.add(operation);
            cursor.moveToNext();
        }
        // assurez-vous de la fermeture du curseur
        cursor.close();
        return operations;
    }

    /**
     * Reads the cursor's current row without moving it. The caller positions the cursor and owns
     * closing it.
     */
    private Operation cursorToOperation(Cursor cursor) {
        Operation operation = new Operation();
        operation.setId(cursor.getLong(0));
        operation.setDate(cursor.getString(1));
        operation.setMontant(cursor.getString(2));
        operation.setSource(cursor.getString(3));
        operation.setType_paiement(cursor.getString(4));
        return operation;
    }

}
