/*
 * Runs the love calculator from an empty form to the score screen, and checks that the score
 * screen is also reached from the show-result button and from a closed interstitial.
 */
package melvenia.namemeaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NamesTest {

    private static int score(Intent intent) {
        assertEquals(NewEnd.class.getName(), intent.getComponent().getClassName());
        int score = intent.getIntExtra("score", -1);
        // Scores are expected to lie from 73 to 100, and a missing extra gives -1, which fails
        // this range.
        assertTrue(String.valueOf(score), score >= 73 && score <= 100);
        return score;
    }

    @Test
    public void loveCalculatorOpensTheScoreAfterTheWaitFromShowAndWhenTheAdCloses() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("gamemode", "love").commit();
        Names names = Robolectric.buildActivity(Names.class).setup().get();
        EditText theirs = names.findViewById(R.id.name456);
        names.findViewById(R.id.next).performClick();
        // With both names empty, the error checked is the one on the second name field.
        assertEquals("Name Required", theirs.getError());

        ((EditText) names.findViewById(R.id.name123)).setText("Ann");
        theirs.setText("Bob");
        names.findViewById(R.id.next).performClick();
        // Six seconds of main-looper time run the delayed start of the score screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent result = shadowOf(names).getNextStartedActivity();
        int score = score(result);
        NewEnd end = Robolectric.buildActivity(NewEnd.class, result).setup().get();
        assertEquals(score + "%", ((TextView) end.findViewById(R.id.score)).getText().toString());

        View show = names.findViewById(R.id.showResult);
        // After the wait the show-result button is visible, and both it and the closed ad start a
        // further score screen; each getNextStartedActivity takes one intent off the queue.
        assertEquals(View.VISIBLE, show.getVisibility());
        show.performClick();
        score(shadowOf(names).getNextStartedActivity());

        names.onAdHidden(() -> MaxAdFormat.INTERSTITIAL);
        score(shadowOf(names).getNextStartedActivity());
    }
}
