/*
 * Form screen that records one operation: an amount, plus a source and a payment mode chosen from
 * two fixed drop-down lists, stamped with the time of the save. onCreateView builds the form,
 * prefills the date field, and opens an OperationDataSource that stays open while the view exists
 * and is closed in onDestroyView. The save button checks that the three inputs are filled, then
 * passes them to createOperation and confirms with a Snackbar, or shows a Toast asking for all
 * fields.
 */
package mk7.com.innoyagestion;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Fragment1 extends Fragment {
    private Button valider;
    private EditText montant;
    private EditText date_heure_op;
    private MaterialBetterSpinner source;
    private MaterialBetterSpinner mode_paiement;
    private OperationDataSource datasource;
    private Button show;
    /**
     * Choices for the source spinner; the chosen text itself is what gets stored.
     */
    String[] list_source = new String[]{"IS","TC","Uber","AlloCab","LeCab","My Sam"};
    String[] list_mode_paiement = new String[]{"CB","Espèce","Chèque","En Compte"};

    public static Fragment1 newInstance() {
        return new Fragment1();
    }
    /**
     * Created once with the fragment. The prefilled field shows this instant; each save takes the
     * time of the click.
     */
    Calendar c = Calendar.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /** Inflating the layout for this fragment **/
        View v = inflater.inflate(R.layout.fragment1, container, false);

        date_heure_op= v.findViewById(R.id.date_heure_op);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentdate = df.format(c.getTime());
        // Display only: saving formats the time of the click instead of reading this field.
        this.date_heure_op.setText(currentdate);

        montant = v.findViewById(R.id.montant);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, this.list_source);
        this.source = v.findViewById(R.id.source);
        this.source.setAdapter(arrayAdapter);
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, this.list_mode_paiement);
        this.mode_paiement = v.findViewById(R.id.mode_paiement);
        this.mode_paiement.setAdapter(arrayAdapter2);
        // Opened here and closed in onDestroyView, so each created view has its own open data
        // source.
        datasource = new OperationDataSource(getContext());
        datasource.open();






        valider = v.findViewById(R.id.valider);


        valider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentdate = df.format(Calendar.getInstance().getTime());
                // Only the three user inputs are checked, and this code does not parse the amount
                // text.
                if (!source.getText().toString().isEmpty() && !mode_paiement.getText().toString().isEmpty() && !montant.getText().toString().isEmpty()) {
                // Argument order is date, amount, source, payment mode.
                datasource.createOperation(currentdate,String.valueOf(montant.getText()),source.getText().toString(),mode_paiement.getText().toString());

                Snackbar.make(v, "OPÉRATION ENREGISTRÉ", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                    // Only the amount is cleared, so source and payment mode stay selected for the
                    // next entry.
                    montant.setText("");} else
                    Toast.makeText(getActivity(),"REMPLIR TOUS LES CHAMPS",Toast.LENGTH_LONG).show();

                }

        });

    return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        datasource.close();
    }






}
