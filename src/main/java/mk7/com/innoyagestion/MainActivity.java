/*
 * Hosts a bottom navigation bar and swaps the fragment shown in frame_layout each time an item is
 * chosen. On first creation it selects nav_saisie in code, which fires the same listener and loads
 * Fragment1 through its fallback branch. When the activity is recreated, that selection is skipped
 * so the fragment restored by the fragment manager stays in place.
 */
package mk7.com.innoyagestion;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Calendar;

/**
 * Starts the app on Fragment1; the bottom navigation switches to Fragment2 and Fragment4. The
 * fields below are never bound to views here: each fragment binds its own.
 */
@TargetApi(24)
public class MainActivity extends AppCompatActivity {
    private OperationDataSource datasource;
    private MaterialBetterSpinner source;
    private MaterialBetterSpinner mode_paiement;
    private EditText montant;
    private EditText date_heure_op;
    String[] list_source = {"IS","TC","Uber","AlloCab","LeCab","My Sam"};
    String[] list_mode_paiement = {"CB","Espèce","Chèque","En Compte"};
    Calendar c = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // A new fragment on each choice, so Fragment2 computes its totals again.
                Fragment fragment;
                if (item.getItemId() == R.id.nav_chiffre) {
                    fragment = new Fragment2();
                } else if (item.getItemId() == R.id.nav_modifier) {
                    fragment = new Fragment4();
                } else {
                    // Any item other than nav_chiffre and nav_modifier lands here, nav_saisie
                    // included.
                    fragment = Fragment1.newInstance();
                }
                // replace drops whatever fragment was in frame_layout, and nothing is added to the
                // back stack, so Back leaves the activity instead of returning to the previous
                // tab.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        if (savedInstanceState == null) {
            navigation.setSelectedItemId(R.id.nav_saisie);
        }
    }
}
