// Stand-in for AppLovin MAX (not served by any registry): why an ad did not load or show.
package com.applovin.mediation;

public interface MaxError {
}
