// Stand-in for the legacy AdMob SDK's AdRequest: no ad service is reached from this build.
package com.google.ads;

public class AdRequest {
	/** Why a request failed; the stand-in never fails, so it names no reason. */
	public enum ErrorCode {
	}
}
