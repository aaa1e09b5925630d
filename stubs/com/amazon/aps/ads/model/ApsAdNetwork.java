// Stand-in for Amazon Publisher Services (not served by any registry): the mediation network a bid is for.
package com.amazon.aps.ads.model;

public enum ApsAdNetwork {
    MAX
}
