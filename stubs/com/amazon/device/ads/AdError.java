// Stand-in for Amazon Publisher Services (not served by any registry): why no bid came back.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
