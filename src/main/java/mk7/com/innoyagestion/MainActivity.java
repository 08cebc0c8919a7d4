package mk7.com.innoyagestion;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Calendar;

/**
 * Blank activity: onCreate sets no layout, so these fields are never bound to views here.
 */
@TargetApi(24)
public class MainActivity extends AppCompatActivity {
    private OperationDataSource datasource;
    private MaterialBetterSpinner source;
    private MaterialBetterSpinner mode_paiement;
    private EditText montant;
    private EditText date_heure_op;
    /**
     * Same entries and order as the lists in Modifier_Operation; keep both in step.
     */
    String[] list_source = {"IS","TC","Uber","AlloCab","LeCab","My Sam"};
    String[] list_mode_paiement = {"CB","Espèce","Chèque","En Compte"};
    Calendar c = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
