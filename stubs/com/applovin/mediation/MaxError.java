// Stand-in for the AppLovin MAX ad SDK (an ad service, not served): a blank ad, nothing fetched.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
