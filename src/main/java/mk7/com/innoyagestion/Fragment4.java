/*
 * Lets the user pick a day, lists that day's operations, and opens an editing screen for a tapped
 * row. A date picker writes the yyyy-MM-dd label and calls setList, which reads every matching row
 * of the operation table into dataModels and shows it through a CustomAdapter. A tap sends the
 * row's id, amount, source and payment mode to Modifier_Operation with request code 1; when that
 * screen returns RESULT_OK, update rebuilds the list for the same date text.
 */
package mk7.com.innoyagestion;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Fragment4 extends Fragment {
    private SQLiteDatabase db;
    private Cursor cur;
    private ListView list;
    ArrayList<Operation> dataModels;
    /**
     * Static, so it is shared by every instance of this fragment; update relies on setList having
     * set it.
     */
    private static CustomAdapter adapter;
    /**
     * Takes the picked day plus '%' so every time on that day matches.
     */
    private static final String SELECT_SQL = "SELECT * FROM operation WHERE date LIKE ?";
    private EditText date_a_modif;
    /**
     * Starts at the current date and keeps the last picked day, which the next dialog opens on.
     */
    Calendar myCalendar = Calendar.getInstance();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /** Inflating the layout for this fragment **/
        View v = inflater.inflate(R.layout.fragment4, container, false);

        list = v.findViewById(R.id.listView);
        date_a_modif = v.findViewById(R.id.date_a_modifier);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabeldate();
            }

        };

        date_a_modif.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                }
                return false;
            }

        });




        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dataModels backs the adapter, so both hold the same rows in the same order and
                // the list position indexes dataModels directly.
                Operation dataModel = dataModels.get(position);
                Intent i = new Intent(getActivity(),Modifier_Operation.class);
                // The id goes as a string, and the date is not passed.
                i.putExtra("id",String.valueOf(dataModel.getId()));
                i.putExtra("montant",dataModel.getMontant());
                i.putExtra("source",dataModel.getSource());
                i.putExtra("mode_paiement",dataModel.getType_paiement());
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(i,1);
            }
        });

        return v;
    }

    private void updateLabeldate()
    {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat form = new SimpleDateFormat(myFormat);
        date_a_modif.setText(form.format(myCalendar.getTime()));
        setList();
    }

    private void setList(){
        this.openDatabase();
        // Reads the field text, not myCalendar, so the query matches what the label shows.
        this.cur  = db.rawQuery(SELECT_SQL,new String[]{date_a_modif.getText().toString()+"%"});
        this.cur.moveToFirst();

        dataModels= new ArrayList<>();

        // With no rows, an empty adapter replaces any previous day's list before the Toast.
        if (cur.getCount() == 0) {
            dataModels.clear();
            adapter = new CustomAdapter(dataModels, getContext());
            list.setAdapter(adapter);
            Toast.makeText(getContext(),"Aucune donnée disponible",Toast.LENGTH_LONG).show();
        } else {
            while (!this.cur.isAfterLast()){
                // Column indexes assume the table order id, date, amount, source, payment mode;
                // the constructor takes them in a different order, with the date last.
                int id_op = cur.getInt(0);
                String date_op= cur.getString(1);
                String montant_op = cur.getString(2);
                String source_op = cur.getString(3);
                String mode_p_op = cur.getString(4);

                dataModels.add(new Operation(id_op,montant_op,source_op,mode_p_op,date_op));

                adapter = new CustomAdapter(dataModels, getContext());

                list.setAdapter(adapter);
                this.cur.moveToNext();
            }
        }
        this.cur.close() ;
        this.db.close();
    }


    protected void openDatabase() {

        this.db =  getActivity().openOrCreateDatabase("gestiondb.db", Context.MODE_PRIVATE, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if( requestCode == 1 && resultCode == Activity.RESULT_OK) {
            update();
        }
    }

    private void update(){
        // Clears the current rows, then setList queries again with the unchanged date field, so
        // the edited row shows its new values.
        adapter.clear();
        this.setList();

    }

}
