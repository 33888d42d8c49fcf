// Stand-in for the legacy AdMob SDK's Ad: no ad service is reached from this build.
package com.google.ads;

public interface Ad {
}
