/*
 * Scrolls one 28-pixel level cell with the first screen's background and reacts when the puppy
 * touches it. The constructor turns a grid column and row into pixels and folds any unlisted type
 * character into '0', which update then ignores. Each update shifts tileX by four times the
 * background speed. While the tile is in the visible band, update rebuilds r1 for its type and,
 * when r1 meets the puppy's overall box, runs the foot check before the head check. Both checks
 * change the static score and lives counters on ZGameScreen1 and may clear the tile by setting its
 * type to '0'.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class ZTile1
{
    private int tileX, tileY, speedX;
    char type;
    /**
     * Puppy and background are read once, when the tile is built, so ZGameScreen1 must have
     * created them before any tile exists.
     */
    private  ZPuppy puppy = ZGameScreen1.getPuppy();
    private ZBackground bg = ZGameScreen1.getBg1();
    /**
     * Counts contacts with a 'q' tile. Only the count of 1 costs a life, and the count is never
     * reset, so one tile takes at most one life however many frames the puppy stays on it.
     */
    private int hitonce;
    // Set up the hit reactangles.

    public Rect r1;

    // Sets up the tile from its grid position and type
    public ZTile1(int x, int y, char typeChar)
    {
        // Grid to pixels: column 10, row 5 gives tileX 280 and tileY 140.
        tileX = x * 28;
        tileY = y * 28;
        type = typeChar;
        hitonce = 0;
        r1 = new Rect();
        //Unknown tile types are turned into empty tiles
        if (!(type == '8' || type == '4' || type == '5' || type == '6'
                || type == 'h' || type == '1'|| type == '2' || type == '3' || type == 'q'
                || type == 's'|| type == 'a' || type == 'b'
        )) {
            type = '0';
        }
    }

    public void update() //moves the tile and sets its hit rectangle by type
    {
        // The background speed is used with its sign, so a speed of -2 moves the tile 8 pixels per
        // update.
        speedX = bg.getSpeedX() * 4; //speed of background
        tileX += speedX;
        // Tiles outside the band from -30 to 553 pixels, and '0' tiles, still scroll but get no
        // box and no collision checks.
        if (tileX < 553 && tileX > -30 && type != '0')
        {

                if (type == '8') {
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }
                else if(type == '5'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == '4'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == '6'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == 's'){
                    // Three rows tall (84 pixels), so an 's' box covers this cell and the two
                    // below it.
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 84);
                }else if(type == 'q'){
                    // Only a 7-pixel-wide strip in the middle of the cell, so the puppy must reach
                    // the centre to be hit.
                    r1.set(tileX + 7, tileY, tileX + 14, tileY + 27);
                }else if(type == 'a'){
                    r1.set(tileX, tileY, tileX + 14, tileY + 27);
                } else if(type == 'b'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }


            // The foot check runs first. When it collects a 'b' it sets the type to '0', so the
            // head check in the same frame cannot pay that bonus again. Nothing is processed once
            // livesleft reaches 0.
            if (Rect.intersects(r1, puppy.overoll) && ZGameScreen1.livesleft !=0) { //intersects the puppy's overall rectangle
                checkVerticalCollision(puppy.footrect);
                checkSideCollision(puppy.headrect);

            }
        }

    }

    /**
     * One branch at most runs per call. A 'q' hit here and one in the foot check in the same frame
     * both raise hitonce, but only the first costs a life.
     */
    private void checkSideCollision(Rect headrect) {

  if (Rect.intersects(r1, headrect)
                && (type== 's')) {
      puppy.succes = true;

  }else if (Rect.intersects(r1, headrect)  && (type == 'q')) {
      hitonce++;
      if(hitonce == 1) {
          ZAssets.lifemiss.play(10);
          ZGameScreen1.livesleft--;
      }

  }
      else if (Rect.intersects(r1, headrect)  && (type == 'b')) {
          ZAssets.bonus.play(10);
          ZGameScreen1.scoreint +=20;
          // Clearing the type stops all later updates from boxing or scoring this tile.
          type = '0';

  }
    }



    private void checkVerticalCollision(Rect footrect) {

        if (Rect.intersects(r1, footrect)
                && (type == '8')) {

            // Landing on an '8' ends the jump and stops vertical motion, then sets the puppy's
            // centre 52 pixels above the tile top, so a tile at tileY 140 gives centreY 88.
            puppy.setJumped(false);
            puppy.setSpeedY(0);
            puppy.setCenterY(tileY -52);
        } else if (Rect.intersects(r1, footrect)
                && (type == 'q')) {
            hitonce++;
            if(hitonce == 1) {
                ZAssets.lifemiss.play(10);
                ZGameScreen1.livesleft--;
            }
        }

            else if (Rect.intersects(r1, footrect) && (type == 'a')) {

                // 'a' pays 50 points with no sound, and clearing it makes the pay-out happen once.
                ZGameScreen1.scoreint += 50;
                type = '0';

            }
        else if (Rect.intersects(r1, footrect) && (type == 'b')) {

            ZAssets.bonus.play(10);
            ZGameScreen1.scoreint += 20;
            type = '0';

        }
    }

    public int getTileX() {
        return tileX;
    }

    public void setTileX(int tileX) {
        this.tileX = tileX;
    }

    public int getTileY() {
        return tileY;
    }

    public void setTileY(int tileY) {
        this.tileY = tileY;
    }
}
