/*
 * Holds the images and sounds used by the Z level screens as shared static fields.
 */
package com.elvolix.monkeyspeedway;

import com.sarath.framework.Image;
import com.sarath.framework.Sound;

public class ZAssets {
public static Image mainmenu,life,numbers,house,firingstone,background,tiles,gameassets,level,tutorial,sound,puppy1,puppy2,puppy3,puppy4,hangingstone;
public static Sound lifemiss,bonus,button;
}
