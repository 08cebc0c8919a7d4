/*
 * Check Fragment2's day, month, week and period totals against six fixed operations: one a year
 * back, one on the last day of November and four in December. show builds a fresh Fragment2 each
 * time and sets its c to the chosen day. It also copies that day's weekday into day before
 * committing the fragment synchronously. The totals asserted are therefore those of that day, not
 * of the run date. Period totals are read back after editing the debut and fin fields, which
 * recompute without any button.
 */
package mk7.com.innoyagestion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * Fragment2's totals, on operations dated around the turn of November and a year back, with the
 * fragment's own Calendar set to a fixed day.
 */
@RunWith(RobolectricTestRunner.class)
public class Fragment2Test {
    private MainActivity main;

    @Before
    public void record() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperationDataSource datasource = new OperationDataSource(main);
        datasource.open();
        // Same month and day as the last December row but a year earlier, so the December total
        // must stay 10+20+30+40 = 100, not 1100.
        datasource.createOperation("2025-12-20 12:00:00", "1000", "IS", "CB");
        // Only the week total starting on Monday November 30 can reach this row.
        datasource.createOperation("2026-11-30 12:00:00", "7", "IS", "CB");
        datasource.createOperation("2026-12-01 12:00:00", "10", "IS", "CB");
        datasource.createOperation("2026-12-05 12:00:00", "20", "IS", "CB");
        datasource.createOperation("2026-12-10 12:00:00", "30", "IS", "CB");
        datasource.createOperation("2026-12-20 12:00:00", "40", "IS", "CB");
    }

    private View show(int year, int month, int day) {
        Fragment2 fragment = new Fragment2();
        fragment.c.set(year, month, day);
        // Set alongside c so the weekday the fragment sees agrees with the chosen date.
        fragment.day = fragment.c.get(Calendar.DAY_OF_WEEK);
        // commitNow runs the transaction at once, so getView below already returns the laid-out
        // view.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commitNow();
        return fragment.getView();
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void dayAndMonthOfThisYearOnly() {
        View v = show(2026, Calendar.DECEMBER, 10);
        assertEquals("30.0 €", text(v, R.id.chiffre_jour));
        // December total of this year only: 10 + 20 + 30 + 40 = 100.0.
        assertEquals("100.0 €", text(v, R.id.chiffre_mois));
        // Not a Saturday: the week total stays empty.
        assertEquals("", text(v, R.id.chiffre_semaine));
    }

    @Test
    public void weekOnASaturdayReachesIntoTheMonthBefore() {
        View v = show(2026, Calendar.DECEMBER, 5);
        // December 5, 2026 is a Saturday; the week total is 7 (Nov 30) + 10 (Dec 1) + 20 (Dec 5) =
        // 37.0.
        assertEquals("37.0 €", text(v, R.id.chiffre_semaine));
    }

    @Test
    public void periodIncludesItsStartDay() {
        View v = show(2026, Calendar.DECEMBER, 10);
        EditText debut = v.findViewById(R.id.debut_periode);
        EditText fin = v.findViewById(R.id.fin_periode);
        debut.setText("2026-12-05");
        fin.setText("2026-12-20");
        // Both ends count: 20 + 30 + 40 = 90.0.
        assertEquals("Votre chiffre d'affaire est : 90.0 €", text(v, R.id.chiffre_periode));
        // Start filled last, with a day whose digits also stand in the year.
        debut.setText("2026-12-20");
        fin.setText("2026-12-31");
        assertEquals("Votre chiffre d'affaire est : 40.0 €", text(v, R.id.chiffre_periode));
        debut.setText("2026-12-01");
        // Changing only the start recomputes: 10 + 20 + 30 + 40 = 100.0.
        assertEquals("Votre chiffre d'affaire est : 100.0 €", text(v, R.id.chiffre_periode));
        debut.setText("2026-12-10");
        fin.setText("2026-12-10");
        // A one-day period shows the bare amount without the sentence prefix.
        assertEquals("30.0 €", text(v, R.id.chiffre_periode));
        // Typed by hand, one character at a time.
        debut.setText("");
        for (char typed : "2026-12-05".toCharArray()) {
            debut.append(String.valueOf(typed));
        }
        // After every partial entry, the final full date gives December 5 to 10: 20 + 30 = 50.0.
        assertEquals("Votre chiffre d'affaire est : 50.0 €", text(v, R.id.chiffre_periode));
    }
}
