/*
 * Edits one stored operation. It reads id, montant, source and mode_paiement from the launching
 * intent's extras and pre-fills the amount field and the two dropdowns with them. On the validate
 * button it writes the three edited values back to the row with that id, then returns RESULT_OK
 * and finishes. It opens gestiondb.db directly rather than through MySQLiteHelper, so it depends
 * on the operation table that helper creates.
 */
package mk7.com.innoyagestion;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class Modifier_Operation extends AppCompatActivity {
    String id_op;
    String montant_op;
    String source_op;
    String paiement_op;
    private Button valider;
    private EditText montant;
    private MaterialBetterSpinner source;
    private MaterialBetterSpinner mode_paiement;
    private SQLiteDatabase db;
    private Cursor cur;
    private static String UPDATE_SQL = "UPDATE operation SET montant='";
    private Intent i = new Intent();
    String[] list_source = {"IS","TC","Uber","AlloCab","LeCab","My Sam"};
    String[] list_mode_paiement = {"CB","Espèce","Chèque","En Compte"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifier__operation);
        /**retrieving the operation passed in the intent extras**/
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Without extras all four values stay null. The fields start empty, and the update
            // binds a null id, which matches no row.
            id_op = extras.getString("id");
            montant_op = extras.getString("montant");
            source_op = extras.getString("source");
            paiement_op = extras.getString("mode_paiement");

        }
        /**montant initialization**/
        montant = findViewById(R.id.montant_mod);

        /**source**/
        ArrayAdapter<String> source_adapter_mod = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list_source);
        source = findViewById(R.id.source_mod);
        source.setAdapter(source_adapter_mod);
        // Shows the operation's current source before the user picks anything; the adapter only
        // supplies the choices.
        source.setText(source_op);
        /**mode paiement**/
        ArrayAdapter<String> paiement_adapter_mod = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list_mode_paiement);
        mode_paiement = findViewById(R.id.mode_paiement_mod);
        mode_paiement.setAdapter(paiement_adapter_mod);
        mode_paiement.setText(paiement_op);
        montant.setText(montant_op);


        /**button listener**/
        valider = findViewById(R.id.valider_mod);
        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatabase();
                // Values go in as bound arguments, so typed text is never parsed as SQL. The date
                // column is left as it was.
                db.execSQL("UPDATE operation SET montant=?, source=?, type_paiement=? WHERE id=?",
                        new Object[]{montant.getText().toString(), source.getText().toString(),
                                mode_paiement.getText().toString(), id_op});
                // Each click opens and closes its own connection.
                db.close();
                // i carries no data, so the caller learns only that the edit succeeded.
                setResult(RESULT_OK,i);
                finish();
            }
        });


    }
    protected void openDatabase() {
        // Uses the same file name as MySQLiteHelper. If that file does not exist yet, an empty
        // database is created, and the UPDATE then throws because there is no operation table.
        db = openOrCreateDatabase("gestiondb.db", Context.MODE_PRIVATE,null);
    }

}
