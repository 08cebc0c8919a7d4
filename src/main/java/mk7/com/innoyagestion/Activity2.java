/*
 * Reads every row of the operation table, oldest date first, and writes each amount, date and
 * source to the log; nothing is shown on screen. onCreate opens the database, runs the query, puts
 * the cursor on the first row, lets showRecords walk and close the cursor, then closes the
 * database.
 */
package mk7.com.innoyagestion;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class Activity2 extends AppCompatActivity {
    private Cursor c;
    private SQLiteDatabase db;
    private static final String SELECT_SQL = "SELECT montant,date,source FROM operation ORDER BY date ASC ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.openDatabase();
        // openDatabase must run first, since db stays null until it does.
        this.c = db.rawQuery(SELECT_SQL,null);
        this.c.moveToFirst();
        this.showRecords();
        this.db.close();



    }

    protected void showRecords() {
        while (!c.isAfterLast()){
            String montant= c.getString(0);
            String date= c.getString(1);
            String source = c.getString(2);
            Log.i("montant_from_db ", montant);
            Log.i("date_from_db ", date);
            Log.i("source_from_db ", source);
            c.moveToNext();

        }

        this.c.close();
        }
    protected void openDatabase() {
        this.db = this.openOrCreateDatabase("gestiondb.db", Context.MODE_PRIVATE, null);
    }


}
