/*
 * Holds static references to the game's shared images, music and sounds so that every screen can
 * reach them without passing them around. The load method assigns only the menu theme, which it
 * creates from the game's audio and sets to loop at near-full volume.
 */
package com.elvolix.monkeyspeedway;

import com.sarath.framework.Image;
import com.sarath.framework.Music;
import com.sarath.framework.Sound;

public class Assets {
    //Resources of the game
    public static Image mainmenu;
    public static Image background;
    public static Image tutorial;
    public static Image hangingstone;
    public static Image firingstone;
    public static Image puppy1;
    public static Image puppy2;
    public static Image puppy3;
    public static Image puppy4;
    public static Image numbers;
    public static Image house;
    public static Image gameassets;
    public static Image tiles;
    public static Image level;
    public static Image sound;
    public static Image life;
    public static Music menutheme;
    public static Sound bonus;
    public static Sound lifemiss;
    public static Sound button;

    public static void load(monkeyspeedway g){
        //Loading resources
        menutheme = g.getAudio().createMusic("menutheme.ogg");
        menutheme.setLooping(true);
        menutheme.setVolume(0.99f);
    }
}
