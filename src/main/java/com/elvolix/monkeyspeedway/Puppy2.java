package com.elvolix.monkeyspeedway;

/**
 * Player for level 2: Puppy on GameScreen2's backgrounds, writing its success flag.
 */
public class Puppy2 extends Puppy {
    public Puppy2() {
        // Scrolls GameScreen2's backgrounds instead of level 1's.
        super(GameScreen2.getBg1(), GameScreen2.getBg2());
    }

    @Override
    void finish() {
        // Same finish rule, but marks level 2 won.
        GameScreen2.success = 1;
    }
}
