package com.elvolix.monkeyspeedway;

/**
 * Player for level 3: Puppy on GameScreen3's backgrounds, writing its success flag.
 */
public class Puppy3 extends Puppy {
    public Puppy3() {
        // Scrolls GameScreen3's backgrounds instead of level 1's.
        super(GameScreen3.getBg1(), GameScreen3.getBg2());
    }

    @Override
    void finish() {
        // Same finish rule, but marks level 3 won.
        GameScreen3.success = 1;
    }
}
