/* Stand-in for Google Mobile Ads, which no package registry serves: the type alone. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
