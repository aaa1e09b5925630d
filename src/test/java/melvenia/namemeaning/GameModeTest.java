/*
 * Checks that each menu button opens its screen in the right mode, and that back on each result
 * screen returns to the menu.
 */
package melvenia.namemeaning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameModeTest {

    // Presses a menu button and opens the screen it starts.
    private static Activity choose(int buttonId, Class<? extends Activity> expected) {
        // Each call builds a fresh menu, so the next started activity is the one this click
        // produced.
        GameMode menu = Robolectric.buildActivity(GameMode.class).setup().get();
        menu.findViewById(buttonId).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The target is built from the intent the button sent, after the click has written any
        // mode preference, so it starts as it would for a user.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachButtonOpensItsScreenInItsMode() {
        choose(R.id.meaningMode, MainActivity.class);
        choose(R.id.factsMode, NameFacts.class);
        // Meaning and facts are checked only for their target; each mode screen is checked by
        // something the mode changes: a title, the gamemode field or a heading.
        assertEquals("Star Sign", text(choose(R.id.starMode, dateofbirth.class), R.id.nameTitle));
        assertEquals("lifepath", ((dateofbirth) choose(R.id.lifepathMode, dateofbirth.class)).gamemode);
        assertEquals("Love\nCalculator", text(choose(R.id.loveMode, Names.class), R.id.imageView));
        // Love and friendship run in that order in one test, so the friendship heading also shows
        // that the second click overwrote the "love" preference.
        assertEquals("Friendship\nTest", text(choose(R.id.bffMode, Names.class), R.id.imageView));
    }

    @Test
    public void backOnAResultScreenOpensTheMenu() {
        // Each result screen gets the extras its onCreate reads, such as NewEnd's int "score".
        Activity[] results = {
                Robolectric.buildActivity(End.class, new Intent().putExtra("gamemode", "meaning").putExtra("name", "Ann")).setup().get(),
                Robolectric.buildActivity(lifepath.class, new Intent().putExtra("name", "Ann").putExtra("day", 5)
                        .putExtra("month", 3).putExtra("year", 1990)).setup().get(),
                Robolectric.buildActivity(NewEnd.class, new Intent().putExtra("score", 90)).setup().get(),
        };
        for (Activity result : results) {
            result.onBackPressed();
            assertEquals(GameMode.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
