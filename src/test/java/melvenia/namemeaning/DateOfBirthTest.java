/*
 * Drives the date-of-birth screen through Robolectric in its star sign and life path modes, from
 * an empty form through the date dialog to the result screen it starts. Each test first writes the
 * "gamemode" preference, then builds the screen, picks a date and presses next, and the helpers
 * wait out the delay before the result screen starts.
 */
package melvenia.namemeaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DateOfBirthTest {

    private static dateofbirth open(String gamemode) {
        // commit writes synchronously, so the mode is stored before the screen is built and reads
        // it during setup; the title checks depend on that order.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("gamemode", gamemode).commit();
        return Robolectric.buildActivity(dateofbirth.class).setup().get();
    }

    // Taps the date field and picks the date in its dialog; month is 1 to 12.
    private static void pick(dateofbirth screen, int year, int month, int day) {
        screen.findViewById(R.id.date123).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so March, passed in as 3, becomes 2.
        dialog.updateDate(year, month - 1, day);
        // Pressing OK hands the date to the screen's listener, and idling the main looper then
        // runs any work that posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextAfterSixSeconds(dateofbirth screen) {
        screen.findViewById(R.id.next).performClick();
        // With Robolectric's paused main looper, idleFor moves the clock on six seconds and runs
        // what falls due by then, so a result screen started after a wait is already in the
        // started-activity queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void starSignNeedsADateAndShowsTheSignOfThePickedOne() {
        dateofbirth screen = open("star");
        assertEquals("Star Sign", ((TextView) screen.findViewById(R.id.nameTitle)).getText().toString());
        TextView date = screen.findViewById(R.id.date123);
        screen.findViewById(R.id.next).performClick();
        assertEquals("DOB is required!", date.getError());

        pick(screen, 1990, 3, 5);
        // Day, short month name and year are joined by " - ", and the check includes the trailing
        // space.
        assertEquals("5 - Mar - 1990 ", date.getText().toString());
        Intent result = nextAfterSixSeconds(screen);
        assertEquals(End.class.getName(), result.getComponent().getClassName());
        assertEquals("star", result.getStringExtra("gamemode"));

        End end = Robolectric.buildActivity(End.class, result).setup().get();
        // Early March falls between the February 19 and March 20 Pisces rows of starSignCutOffs.
        assertEquals("PISCES", ((TextView) end.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) end.findViewById(R.id.info)).getText().toString().startsWith("Pisceans"));

        end.findViewById(R.id.again).performClick();
        assertEquals(dateofbirth.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void starSignCutOffs() {
        dateofbirth screen = open("star");
        // Each row is month, day and expected sign, and the rows come in pairs on either side of a
        // boundary: 1/19 and 1/20 check the last Capricorn day and the first Aquarius day.
        Object[][] cases = {
                {1, 19, "capricorn"}, {1, 20, "aquarius"}, {2, 18, "aquarius"}, {2, 19, "pisces"},
                {3, 20, "pisces"}, {3, 21, "aries"}, {4, 19, "aries"}, {4, 20, "taurus"},
                {7, 22, "cancer"}, {7, 23, "leo"}, {11, 21, "scorpio"}, {11, 22, "sagittarius"},
                {12, 21, "sagittarius"}, {12, 22, "capricorn"},
        };
        for (Object[] c : cases) {
            pick(screen, 2000, (Integer) c[0], (Integer) c[1]);
            // The "starsign" preference is read only after LoadAd, so the sign is expected to be
            // written by then; one screen is reused, so each pick replaces the last.
            screen.LoadAd();
            assertEquals(c[0] + "/" + c[1], c[2],
                    PreferenceManager.getDefaultSharedPreferences(screen).getString("starsign", null));
        }
    }

    @Test
    public void lifePathShowsTheNameAndTheDigitSumOfTheDate() {
        dateofbirth screen = open("lifepath");
        assertEquals("Life Path", ((TextView) screen.findViewById(R.id.nameTitle)).getText().toString());
        ((TextView) screen.findViewById(R.id.name123)).setText("Ann");
        pick(screen, 1997, 9, 29);
        Intent result = nextAfterSixSeconds(screen);
        assertEquals(lifepath.class.getName(), result.getComponent().getClassName());
        // The month extra is 1-based, 9 for September, not the dialog's 8.
        assertEquals(9, result.getIntExtra("month", 0));
        assertTrue(screen.isFinishing());

        // 2+9 + 9 + 1+9+9+7 = 46, then 4+6 = 10, then 1+0 = 1.
        lifepath path = Robolectric.buildActivity(lifepath.class, result).setup().get();
        assertEquals("Ann", ((TextView) path.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) path.findViewById(R.id.number)).getText().toString());
    }
}
