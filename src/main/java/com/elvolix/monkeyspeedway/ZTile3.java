/*
 * Scrolls one level cell with ZGameScreen3's background and handles the puppy's touches, as on the
 * earlier screens. This version adds type 'w', a hazard that shares the one-life rule and the
 * hitonce counter with 'q'. Each update moves tileX by four times the background speed. While the
 * tile is in the band from -30 to 555, update sets r1 by type and, when r1 meets the puppy's
 * overall box, runs the foot check and then the head check. Score and lives live in static fields
 * on ZGameScreen3.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class ZTile3
{
    private int tileX, tileY, speedX;
    char type;
    /**
     * Read when the tile is constructed, so ZGameScreen3's puppy and background must be set up
     * before the level's tiles are made.
     */
    private  ZPuppy3 puppy = ZGameScreen3.getPuppy();
    private ZBackground bg = ZGameScreen3.getBg1();
    /**
     * A single counter covers both 'q' and 'w' and both the head and foot paths, so each tile
     * costs one life at most.
     */
    private int hitonce;

    public Rect r1;

    // Sets up the tile from its grid position and type
    public ZTile3(int x, int y, char typeChar)
    {
        // A cell at column 0, row 10 starts at x 0, y 280.
        tileX = x * 28;
        tileY = y * 28;
        type = typeChar;
        hitonce = 0;
        r1 = new Rect();

        // 'w' is accepted here, unlike on the first two screens; any other letter becomes an inert
        // '0' tile.
        if (!(type == '8' ||type == '9'|| type == '4' || type == '5' || type == '6' 
                || type == 'h' || type == '1'|| type == '2' || type == '3' || type == 'q' 
                || type == 's'|| type == 'a' || type == 'b' || type == 'w')) {
            type = '0';
        }
    }

    public void update() //moves the tile and sets its hit rectangle by type
    {
        // Four times the background speed, with its sign, is added each update: -1 gives -4
        // pixels.
        speedX = bg.getSpeedX() * 4;
        tileX += speedX;
        if (tileX < 555 && tileX > -30 && type != '0')
        {

            if(type == '8' || type == '9') {
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == '5'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == '4'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == '6'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == 's'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 84);
                }else if(type == 'q'){
                    r1.set(tileX + 7, tileY, 
                            (tileX + 14), tileY + 28);
                }else if(type == 'a'){
                    // The 'a' box is half a cell wide and stops one pixel short of the cell's
                    // bottom edge.
                    r1.set(tileX, tileY, 
                            (tileX + 14), tileY + 27);
                } else if(type == 'b'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == 'w'){
                    r1.set(tileX + 7, tileY + 28, 
                            tileX + 14, tileY + 28);
                }

            // The foot check runs first, so a 'b' taken by the feet is cleared before the head
            // check. After lives reach 0, overlaps are ignored.
            if (Rect.intersects(r1, puppy.overoll) && ZGameScreen3.livesleft !=0) { //intersects the puppy's overall rectangle
                checkVerticalCollision(puppy.footrect);
                checkSideCollision(puppy.headrect);

            }
        }

    }

    private void checkSideCollision(Rect headrect) {

  if (Rect.intersects(r1, headrect)
                && (type== 's')) {
      puppy.succes = true;

  }else if (Rect.intersects(r1, headrect)  && (type == 'q' || type == 'w')) {
      hitonce++;
      if(hitonce == 1) {
          ZAssets.lifemiss.play(10);
          ZGameScreen3.livesleft--;
      }

  }
      else if (Rect.intersects(r1, headrect)  && (type == 'b')) {
          ZAssets.bonus.play(10);
          ZGameScreen3.scoreint +=20;
          type = '0';

  }
    }



    private void checkVerticalCollision(Rect footrect) {

        if (Rect.intersects(r1, footrect)
                && (type == '8' || type == '9')) {

            puppy.setJumped(false);
            puppy.setSpeedY(0);
            // Snaps the puppy's centre to 52 pixels above the tile top and ends its jump: a tile
            // at row 6 (y 168) gives 116.
            puppy.setCenterY(tileY -52);
        } else if (Rect.intersects(r1, footrect)
                && (type == 'q' || type == 'w')) {
            hitonce++;
            if(hitonce == 1) {
                ZAssets.lifemiss.play(10);
                ZGameScreen3.livesleft--;
            }
        }

            else if (Rect.intersects(r1, footrect) && (type == 'a')) {

                // Foot-only pick-up worth 50. Setting '0' keeps it from paying again.
                ZGameScreen3.scoreint += 50;
                type = '0';

            }
        else if (Rect.intersects(r1, footrect) && (type == 'b')) {

            ZAssets.bonus.play(10);
            ZGameScreen3.scoreint += 20;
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
