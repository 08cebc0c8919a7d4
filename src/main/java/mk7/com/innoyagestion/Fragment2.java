/*
 * Shows turnover totals, each a SUM of the montant column over the operation rows whose date text
 * falls in a day, a month, a week or a chosen period. onCreateView fills today's and this month's
 * totals, and on Saturdays the seven-day total, opening the database and closing it after reading.
 * For a period, a picker writes a yyyy-MM-dd label, the label's TextWatcher runs a query once both
 * fields hold text, and a show method prints the sum and closes the cursor and the database. All
 * matching compares date text by prefix and ordering.
 */
package mk7.com.innoyagestion;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Fragment2 extends Fragment {
    private SQLiteDatabase db;
    /**
     * Time of fragment creation; the day, month and week queries all use this instant.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Shared by both period pickers, so each picker opens on the last date picked in either one.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * These two prefixes are static, and a date is appended before each query. showRecords
     * restores them afterwards. An append without that reset would leave two suffixes in the next
     * query.
     */
    private static String SELECT_SQL = "SELECT SUM(montant) FROM operation WHERE date LIKE '";
    /**
     * The current yyyy-MM is appended, so only this month of this year matches.
     */
    private static String SELECT_SQL_MOIS = "SELECT SUM(montant) FROM operation WHERE date LIKE '";
    /**
     * The period queries take the typed dates as parameters.
     */
    private static final String SELECT_SQL_PERIODE = "SELECT SUM(montant) FROM operation WHERE date BETWEEN ? AND ?";
    /**
     * Takes a yyyy-MM-dd value plus '%' so every time on that day matches.
     */
    private static final String SELECT_SQL_JOUR_PERIODE = "SELECT SUM(montant) FROM operation WHERE date LIKE ?";
    private TextView chiffre_jour;
    private TextView chiffre_semaine;
    private TextView chiffre_mois;
    private TextView chiffre_periode;
    private EditText debut_periode;
    private EditText fin_periode;
    private Cursor cur;
    private Cursor cur_mois;
    private Cursor cur_semaine;
    private Cursor cur_periode;
    private Cursor cur_jour_periode;
    /**
     * Read once when the fragment is created.
     */
    int day = c.get(Calendar.DAY_OF_WEEK);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /** Inflating the layout for this fragment **/
        View v = inflater.inflate(R.layout.fragment2, container, false);

        chiffre_jour = v.findViewById(R.id.chiffre_jour);
        chiffre_semaine = v.findViewById(R.id.chiffre_semaine);
        chiffre_mois = v.findViewById(R.id.chiffre_mois);
        chiffre_periode = v.findViewById(R.id.chiffre_periode);
        debut_periode = v.findViewById(R.id.debut_periode);
        fin_periode = v.findViewById(R.id.fin_periode);


        // Stores the picked day in myCalendar and writes it to debut_periode, which fires that
        // field's TextWatcher.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabeldebut();
            }

        };

        debut_periode.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Opens the dialog only on the press, not on the move and release events of the
                // same touch; returning false lets the field handle the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                }
                return false;
            }

        });


        debut_periode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing runs until the other field holds text too, so the first date picked only
                // fills its label.
                if (!fin_periode.getText().toString().isEmpty()) {
                    // The same day on both sides takes the prefix query, which counts that whole
                    // day.
                    if (fin_periode.getText().toString().equals(debut_periode.getText().toString())) {
                        openDatabase();
                        cur_jour_periode = db.rawQuery(SELECT_SQL_JOUR_PERIODE,new String[]{fin_periode.getText().toString()+"%"});
                        cur_jour_periode.moveToNext();
                        showJourPeriode();
                    }
                    else {
                        // BETWEEN '<day>%' leaves that day's rows out, so the bound is the day before.
                        String debut_periode_date = joursAvant(debut_periode.getText().toString(), 1);
                        Log.i("day_debut_debut", debut_periode_date);
                        openDatabase();

                        // Stored dates look like yyyy-MM-dd HH:mm:ss and compare as text, where a
                        // space sorts before '%'. For start day S and end day E the bounds are
                        // 'S-1%' and 'E%'; a row stamped 'E 23:59:59' sorts below 'E%', so the end
                        // day is counted in full.
                        cur_periode = db.rawQuery(SELECT_SQL_PERIODE,new String[]{debut_periode_date+"%", fin_periode.getText().toString()+"%"});
                        // moveToNext on a fresh cursor lands on the first row, like moveToFirst.
                        cur_periode.moveToNext();
                        showPeriode();

                    }

                }
            }
        });


        // Same as the start picker, but writes fin_periode.
        final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelfin();
            }

        };
        fin_periode.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    new DatePickerDialog(getActivity(), date2, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                }
                return false;
            }

        });

        fin_periode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the start field's watcher, so the total updates whichever field is
                // changed last.
                if (!debut_periode.getText().toString().isEmpty()) {
                    if (fin_periode.getText().toString().equals(debut_periode.getText().toString())) {
                        openDatabase();
                        cur_jour_periode = db.rawQuery(SELECT_SQL_JOUR_PERIODE,new String[]{fin_periode.getText().toString()+"%"});
                        cur_jour_periode.moveToNext();
                        showJourPeriode();
                    }
                    else{
                        String debut_periode_date = debut_periode.getText().toString();
                        // shift the start day back by one
                        debut_periode_date = joursAvant(debut_periode_date, 1);
                        Log.i("day_debut_fin", debut_periode_date);
                        openDatabase();
                        cur_periode = db.rawQuery(SELECT_SQL_PERIODE, new String[]{debut_periode_date + "%", fin_periode.getText().toString() + "%"});
                        cur_periode.moveToNext();
                        showPeriode();
                    }
                }
            }
        });


        // on Saturdays, total of the last seven days
        if (day == Calendar.SATURDAY ){
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
            String end_week_date = df1.format(c.getTime());
            String start_week_date = joursAvant(end_week_date, 7);
            String SELECT_SQL_SEMAINE = "SELECT SUM(montant) FROM operation WHERE date BETWEEN '";
            // For a Saturday D the bounds are 'D-7%' and 'D%'; by the text ordering used in the
            // period query, rows of D-7 fall below the lower bound, so the sum covers D-6 through
            // D, seven days.
            SELECT_SQL_SEMAINE = SELECT_SQL_SEMAINE +start_week_date+"%' AND '"+end_week_date+"%'";
            this.openDatabase();
            this.cur_semaine = db.rawQuery(SELECT_SQL_SEMAINE, null);
            this.cur_semaine.moveToFirst();
            // An aggregate without GROUP BY gives exactly one row, so this loop runs once; the
            // week label is set only on Saturdays and keeps whatever text it had on other days.
            while (!cur_semaine.isAfterLast()){
                Float somme_semaine = cur_semaine.getFloat(0);
                chiffre_semaine.setText(somme_semaine.toString()+" €");
                cur_semaine.moveToNext();
            }

            this.cur_semaine.close();
            // Closed here because the day and month queries below reopen the database.
            this.db.close();

        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = df.format(c.getTime());
        // The first seven characters of yyyy-MM-dd are the year and the month.
        String currentmonth=  currentdate.substring(0, 7);
        // With a date text of the form yyyy-MM-dd, the month query ends in LIKE 'yyyy-MM%' and the
        // day query in LIKE 'yyyy-MM-dd%'.
        this.SELECT_SQL_MOIS+=currentmonth+"%'";
        this.SELECT_SQL +=currentdate+"%'";
        this.openDatabase();

        // Both cursors read from the same open database, which showRecords closes after reading
        // them.
        cur_mois = db.rawQuery(SELECT_SQL_MOIS, null);
        cur_mois.moveToNext();


        this.cur = db.rawQuery(SELECT_SQL,null);
        this.cur.moveToFirst();
        this.showRecords();

        return  v;
    }

    /**
     * Shows the single SUM row, then closes the cursor and the database.
     */
    private void showJourPeriode() {
        while (!this.cur_jour_periode.isAfterLast()){
            Float somme_periode= cur_jour_periode.getFloat(0);
            this.chiffre_periode.setText(somme_periode.toString()+ " €");

            this.cur_jour_periode.moveToNext();
        }

        this.cur_jour_periode.close();
        this.db.close();
    }


    /**
     * Like showJourPeriode, but puts a sentence before the sum and logs the query text; it expects
     * cur_periode to be positioned and db to be open.
     */
    private void showPeriode() {
        while (!this.cur_periode.isAfterLast()){
            Float somme_periode= cur_periode.getFloat(0);
            this.chiffre_periode.setText("Votre chiffre d'affaire est : "+somme_periode.toString()+ " €");

            this.cur_periode.moveToNext();
            Log.i("SQL_affichage",SELECT_SQL_PERIODE);
        }

        this.cur_periode.close();
        this.db.close();
    }

    /**
     * Prints the month and then the day total, resets both static prefixes for the next
     * onCreateView, and closes both cursors and the database; it expects cur_mois and cur to be
     * open on db.
     */
    protected void showRecords() {

        while (!this.cur_mois.isAfterLast()){
            Float somme_mois = cur_mois.getFloat(0);
            this.chiffre_mois.setText(somme_mois.toString()+" €");
            this.cur_mois.moveToNext();
        }

        while (!this.cur.isAfterLast()){
              Float somme = cur.getFloat(0);
            this.chiffre_jour.setText(somme.toString()+ " €");
            this.cur.moveToNext();
        }
        SELECT_SQL_MOIS = "SELECT SUM(montant) FROM operation WHERE date LIKE '";
        SELECT_SQL = "SELECT SUM(montant) FROM operation WHERE date LIKE '";
        this.cur_mois.close();
        this.cur.close();
        this.db.close();
    }
    /**
     * Assigns a new handle to db on each call; every caller closes it, through a show method or
     * right after reading.
     */
    protected void openDatabase() {
        this.db = getActivity().openOrCreateDatabase("gestiondb.db", Context.MODE_PRIVATE, null);
    }
    /**
     * The yyyy-MM-dd date that lies the given number of days before a yyyy-MM-dd date, across
     * months and years. Text that is not a date yet, such as one half typed, comes back as it is.
     */
    private String joursAvant(String date, int jours) {
        // Parsing with a ParsePosition returns null on failure instead of throwing, which the
        // check below relies on.
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
        Date parsed = form.parse(date, new ParsePosition(0));
        if (parsed == null) {
            return date;
        }
        Calendar jour = Calendar.getInstance();
        jour.setTime(parsed);
        jour.add(Calendar.DAY_OF_MONTH, -jours);
        return form.format(jour.getTime());
    }

    /**
     * Same yyyy-MM-dd shape as the stored date prefix. The watchers rely on it for LIKE and for
     * joursAvant.
     */
    private void updateLabeldebut()
    {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat form = new SimpleDateFormat(myFormat);
        debut_periode.setText(form.format(myCalendar.getTime()));
    }

    /**
     * Writes fin_periode, firing its TextWatcher, in the same format as updateLabeldebut.
     */
    private void updateLabelfin()
    {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat form = new SimpleDateFormat(myFormat);
        fin_periode.setText(form.format(myCalendar.getTime()));
    }
}
