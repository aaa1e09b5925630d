/*
 * Checks that two screens react to interstitial events by loading again, counting each reload
 * through the retryAttempt field, which is read by reflection.
 */
package melvenia.namemeaning;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.MaxAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

// The stand-in never fills, so each reload fails at once and shows up as one more retry.
@RunWith(RobolectricTestRunner.class)
public class InterstitialReloadTest {

    private static int retries(Object screen) throws Exception {
        Field retryAttempt = screen.getClass().getDeclaredField("retryAttempt");
        retryAttempt.setAccessible(true);
        return retryAttempt.getInt(screen);
    }

    @Test
    public void nameFactsRetriesWhenTheSdkHandsBackAnEqualAdUnitId() throws Exception {
        NameFacts facts = Robolectric.buildActivity(NameFacts.class).setup().get();
        int before = retries(facts);
        // new String gives an object equal in content to the literal but not the same object, so
        // the count rises only if the id is compared by content.
        facts.onAdLoadFailed(new String("ec04a90fe9c41e33"), null);
        assertEquals(before + 1, retries(facts));
    }

    @Test
    public void namesLoadsTheNextInterstitialOnceOneCloses() throws Exception {
        Names names = Robolectric.buildActivity(Names.class).setup().get();
        int before = retries(names);
        // MaxAd has a single method, so a lambda returning INTERSTITIAL can serve as an ad of that
        // format.
        names.onAdHidden(() -> MaxAdFormat.INTERSTITIAL);
        assertEquals(before + 1, retries(names));
    }
}
