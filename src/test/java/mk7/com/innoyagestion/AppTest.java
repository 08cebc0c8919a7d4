/*
 * Robolectric tests that drive MainActivity through its bottom navigation and check entry, totals,
 * the day listing, editing, logging and the data source against stored operations. Each test
 * starts from a freshly set up MainActivity and an OperationDataSource opened on it. Rows created
 * through that data source are the ones the screens read back. show selects a navigation item and
 * drains the main looper before reading the fragment in frame_layout. pickDay builds on show to
 * choose a date in Fragment4's picker and return its list, and row reads one list row's four texts
 * in a fixed order.
 */
package mk7.com.innoyagestion;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app does, each task through MainActivity and the screens it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity main;
    private OperationDataSource datasource;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist before any test touches them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened on the activity itself; the tests rely on rows written here being read by the
        // screens, and rows written by the screens being read here.
        datasource = new OperationDataSource(main);
        datasource.open();
    }

    private Fragment show(int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Runs anything posted by the selection, such as a fragment commit, so the lookup below
        // returns the newly shown fragment rather than the previous one.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnFragment1AndSwitchesScreens() {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof Fragment1);
        assertTrue(show(R.id.nav_chiffre) instanceof Fragment2);
        assertTrue(show(R.id.nav_modifier) instanceof Fragment4);
        assertTrue(show(R.id.nav_saisie) instanceof Fragment1);
    }

    @Test
    public void validerRecordsAFilledOperationOnly() {
        Fragment1 saisie = (Fragment1) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Opened yesterday: the operation still takes the time of the click.
        saisie.c.add(Calendar.DAY_OF_MONTH, -1);
        View v = saisie.getView();
        EditText source = v.findViewById(R.id.source);
        EditText mode = v.findViewById(R.id.mode_paiement);
        ((EditText) v.findViewById(R.id.montant)).setText("12.5");
        source.setText("Uber");
        mode.setText("Espèce");
        // All three fields and montant are filled, so this click is expected to record exactly one
        // operation.
        v.findViewById(R.id.valider).performClick();

        List<Operation> operations = datasource.getAllOperations();
        assertEquals(1, operations.size());
        assertEquals("12.5", operations.get(0).getMontant());
        assertEquals("Uber", operations.get(0).getSource());
        assertEquals("Espèce", operations.get(0).getType_paiement());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(operations.get(0).getDate(), operations.get(0).getDate().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
        // A successful record empties montant, which is why the next click finds a field missing.
        assertEquals("", text(v, R.id.montant));

        // With montant now empty, the click is refused: the count stays at 1 and the warning toast
        // is shown.
        v.findViewById(R.id.valider).performClick();
        assertEquals(1, datasource.getAllOperations().size());
        assertEquals("REMPLIR TOUS LES CHAMPS", ShadowToast.getTextOfLatestToast());

        // Opening the totals now includes what was just recorded.
        assertEquals("12.5 €", text(show(R.id.nav_chiffre).getView(), R.id.chiffre_jour));
    }

    private ListView pickDay(int year, int month, int day) {
        View v = show(R.id.nav_modifier).getView();
        // A single ACTION_DOWN on the date field is enough to open the DatePickerDialog fetched on
        // the next line.
        v.findViewById(R.id.date_a_modifier).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 11 selects December, matching the stored
        // "2026-12-.." dates.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains work posted by the positive button so the list is refreshed before it is
        // returned.
        shadowOf(getMainLooper()).idle();
        return v.findViewById(R.id.listView);
    }

    private List<String> row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row view for that position.
        View row = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        // The order fixes what row returns: date, source, payment mode, then amount, e.g.
        // "2026-12-05 10:00:00", "IS", "CB", "10".
        for (int id : new int[]{R.id.date_op, R.id.source_text, R.id.mode_paiement_text, R.id.price}) {
            texts.add(text(row, id));
        }
        return texts;
    }

    @Test
    public void dayListShowsThatDayOnly() {
        datasource.createOperation("2026-12-05 10:00:00", "10", "IS", "CB");
        datasource.createOperation("2026-12-06 09:00:00", "99", "TC", "CB");
        datasource.createOperation("2026-12-05 18:30:00", "25.5", "Uber", "Chèque");

        // Two of the three operations fall on December 5; the one dated December 6 must be left
        // out.
        ListView list = pickDay(2026, 11, 5);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(List.of("2026-12-05 10:00:00", "IS", "CB", "10"), row(list, 0));
        assertEquals(List.of("2026-12-05 18:30:00", "Uber", "Chèque", "25.5"), row(list, 1));

        // December 7 has no operations, so the list is emptied and the empty-data toast appears.
        list = pickDay(2026, 11, 7);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Aucune donnée disponible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingARowUpdatesTableAndList() {
        datasource.createOperation("2026-12-05 10:00:00", "10", "IS", "CB");
        ListView list = pickDay(2026, 11, 5);
        list.performItemClick(null, 0, 0);
        // Clicking row 0 starts Modifier_Operation for a result; its intent is captured here to
        // build that activity.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();

        Modifier_Operation edit = Robolectric.buildActivity(Modifier_Operation.class, started.intent).setup().get();
        // The edit screen opens prefilled with the clicked row's amount, source and payment mode.
        assertEquals("10", text(edit.getWindow().getDecorView(), R.id.montant_mod));
        assertEquals("IS", text(edit.getWindow().getDecorView(), R.id.source_mod));
        assertEquals("CB", text(edit.getWindow().getDecorView(), R.id.mode_paiement_mod));
        ((EditText) edit.findViewById(R.id.montant_mod)).setText("15");
        ((EditText) edit.findViewById(R.id.source_mod)).setText("Uber");
        ((EditText) edit.findViewById(R.id.mode_paiement_mod)).setText("Espèce");
        edit.findViewById(R.id.valider_mod).performClick();

        // After valider the edit screen returns RESULT_OK, finishes, and has already rewritten the
        // stored row.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        Operation stored = datasource.getAllOperations().get(0);
        assertEquals(List.of("15", "Uber", "Espèce"), List.of(stored.getMontant(), stored.getSource(), stored.getType_paiement()));

        // Robolectric does not deliver the result by itself, so it is passed to main by hand; the
        // row then shows the new values with its date unchanged.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(List.of("2026-12-05 10:00:00", "Uber", "Espèce", "15"), row(list, 0));
    }

    @Test
    public void activity2LogsRowsOldestFirst() {
        datasource.createOperation("2026-12-06 09:00:00", "20", "TC", "CB");
        // Inserted after the later-dated row, so the logged order shows the rows sorted by date,
        // not by insertion.
        datasource.createOperation("2026-12-05 10:00:00", "10", "IS", "CB");
        Robolectric.buildActivity(Activity2.class).setup();

        List<String> logged = new ArrayList<>();
        // Collected tag by tag, so the expected list holds both amounts, then both dates, then
        // both sources.
        for (String tag : new String[]{"montant_from_db ", "date_from_db ", "source_from_db "}) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                logged.add(item.msg);
            }
        }
        assertEquals(List.of("10", "20", "2026-12-05 10:00:00", "2026-12-06 09:00:00", "IS", "TC"), logged);
    }

    @Test
    public void dataSourceCreatesListsAndDeletes() {
        Operation first = datasource.createOperation("2026-12-05 10:00:00", "10", "IS", "CB");
        Operation second = datasource.createOperation("2026-12-06 09:00:00", "20", "TC", "En Compte");
        assertEquals("Operation{id=" + first.getId() + ", date='2026-12-05 10:00:00', montant='10', source='IS', type_paiement='CB'}",
                first.toString());
        // Ids grow with each creation.
        assertTrue(second.getId() > first.getId());
        assertEquals(2, datasource.getAllOperations().size());

        datasource.deleteOperation(first);
        List<Operation> left = datasource.getAllOperations();
        assertEquals(1, left.size());
        // Compared through toString, which includes the id and every field.
        assertEquals(second.toString(), left.get(0).toString());
    }
}
