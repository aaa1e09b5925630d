// Stand-in for Amazon Publisher Services (not served by any registry): a bid. None is ever made here.
package com.amazon.device.ads;

public class DTBAdResponse {
}
