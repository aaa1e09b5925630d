/*
 * Covers the name meaning and name facts flows from end to end: the launcher entry, form checks,
 * the name stored on next, End's per-letter endings and gender texts, and the way back through
 * again. It also checks that a closed interstitial starts the same result that the wait would.
 */
package melvenia.namemeaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NameMeaningTest {

    private static Intent nextAfterSixSeconds(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherIsMainActivityUnderMyApplication() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is resolved from the merged manifest, limited to this package by
        // setPackage.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }

    @Test
    public void nameMeaningListsEachLetterBesideAnEndingAndAgainReopensTheForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText name = main.findViewById(R.id.name123);
        main.findViewById(R.id.next).performClick();
        assertEquals("Name is required!", name.getError());

        name.setText("Ann");
        main.findViewById(R.id.next).performClick();
        // The name is stored in the "lol" preferences on the click itself, before the wait that
        // leads to End.
        assertEquals("Ann", main.getSharedPreferences("lol", 0).getString("myname", null));
        Intent result = nextAfterSixSeconds(main);
        assertEquals(End.class.getName(), result.getComponent().getClassName());
        assertEquals("Ann", result.getStringExtra("name"));
        assertEquals("meaning", result.getStringExtra("gamemode"));

        End end = Robolectric.buildActivity(End.class, result).setup().get();
        // Each character is lower-cased and put on its own line, so "Ann" gives "a\nn\nn\n".
        assertEquals("a\nn\nn\n", ((TextView) end.findViewById(R.id.letters12)).getText().toString());
        String[] endings = ((TextView) end.findViewById(R.id.meaning)).getText().toString().split("\n");
        assertEquals(3, endings.length);
        for (int k = 0; k < 3; k++) {
            // A letter's index in the alphabet picks its Meaning, 0 for 'a' and 13 for 'n'; the
            // ending only has to be one of its five words, so the check holds whichever word is
            // shown.
            End.Meaning letter = end.meanings.get("abcdefghijklmnopqrstuvwxyz".indexOf("ann".charAt(k)));
            List<String> words = List.of(letter.word1, letter.word2, letter.word3, letter.word4, letter.word5);
            assertTrue(endings[k], words.contains(endings[k]));
        }

        end.findViewById(R.id.again).performClick();
        // Again goes back to the name form rather than to the menu.
        assertEquals(MainActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCharacterOutsideAToZKeepsTheLaterEndingsBesideTheirLetters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), End.class)
                .putExtra("name", "Jo Ann").putExtra("gamemode", "meaning");
        End end = Robolectric.buildActivity(End.class, intent).setup().get();
        // The space keeps its own line among the letters, six lines in all.
        assertEquals("j\no\n \na\nn\nn\n", ((TextView) end.findViewById(R.id.letters12)).getText().toString());
        // The -1 limit keeps empty strings, so the blank ending beside the space is counted; six
        // endings plus the empty piece after the last newline make seven.
        String[] endings = ((TextView) end.findViewById(R.id.meaning)).getText().toString().split("\n", -1);
        assertEquals(7, endings.length);
        assertEquals("", endings[2]);
        End.Meaning a = end.meanings.get(0);
        // Index 3 is the 'a' of "Ann", so an 'a' word there shows that the blank at index 2 did
        // not shift the later endings off their letters.
        assertTrue(endings[3], List.of(a.word1, a.word2, a.word3, a.word4, a.word5).contains(endings[3]));
    }

    @Test
    public void aClosedInterstitialLeadsOnToTheSameResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.name123)).setText("Ann");
        // No wait is needed here: the closed-ad event alone starts End with the same name and mode
        // extras.
        main.onAdHidden(() -> MaxAdFormat.INTERSTITIAL);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(End.class.getName(), result.getComponent().getClassName());
        assertEquals("Ann", result.getStringExtra("name"));
        assertEquals("meaning", result.getStringExtra("gamemode"));
    }

    @Test
    public void nameFactsShowsADescriptionForTheChosenGenderWithTheName() {
        NameFacts facts = Robolectric.buildActivity(NameFacts.class).setup().get();
        // Choosing female before next is what makes the result carry gender "female".
        facts.findViewById(R.id.femalebtn).performClick();
        ((EditText) facts.findViewById(R.id.name123)).setText("Mia");
        facts.findViewById(R.id.next).performClick();
        Intent result = nextAfterSixSeconds(facts);
        assertEquals("facts", result.getStringExtra("gamemode"));
        assertEquals("female", result.getStringExtra("gender"));

        End end = Robolectric.buildActivity(End.class, result).setup().get();
        List<String> femaleTexts = new ArrayList<>();
        for (End.Meaning2 meaning : end.femaleMeanings) {
            // The stored texts name "Sarah", and the check expects the typed name in its place;
            // contains("Mia") stops a text without "Sarah" from matching unchanged.
            femaleTexts.add(meaning.mean.replace("Sarah", "Mia"));
        }
        String shown = ((TextView) end.findViewById(R.id.info)).getText().toString();
        assertTrue(shown, shown.contains("Mia") && femaleTexts.contains(shown));

        end.findViewById(R.id.again).performClick();
        assertEquals(NameFacts.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }
}
