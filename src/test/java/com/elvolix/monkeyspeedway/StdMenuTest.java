/*
 * Runs every MenuTest case again on the 800x480 landscape display qualifiers.
 */
package com.elvolix.monkeyspeedway;

import org.robolectric.annotation.Config;

@Config(qualifiers = GameHarness.STD)
public class StdMenuTest extends MenuTest {
}
