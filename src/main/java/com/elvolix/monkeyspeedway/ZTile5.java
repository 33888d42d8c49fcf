/*
 * Moves one level cell with ZGameScreen5's background and handles contacts with ZPuppy5, using the
 * same rules as the fourth screen. These include the falling 'e' type and the shared static slow
 * value. Each update shifts the tile by four times the background speed minus slow. While the tile
 * is in the band from -30 to 555 and not '0', update sets its box by type, may drop an 'e' tile,
 * and on overlap with the puppy's overall box runs the foot check and then the head check. Score
 * and lives are the static fields on ZGameScreen5.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class ZTile5
{
    private int tileX, tileY, speedX;
    char type;
    /**
     * Fetched once at construction from ZGameScreen5, which must have made its puppy and
     * background first.
     */
    private  ZPuppy5 puppy = ZGameScreen5.getPuppy();
    private ZBackground bg = ZGameScreen5.getBg1();
    private int hitonce;
    /**
     * One value for all ZTile5 objects. Any new tile resets it to 0 for the whole set, so it must
     * be changed only after the level's tiles are built.
     */
    static int slow; //subtracted from the tile speed each update

    public Rect r1;

    // Sets up the tile from its grid position and type
    public ZTile5(int x, int y, char typeChar)
    {
        // Column 5, row 9 gives pixel position 140, 252.
        tileX = x * 28;
        tileY = y * 28;
        type = typeChar;
        slow = 0;
        hitonce = 0;
        r1 = new Rect();

        if (!(type == '8' ||type == '9'|| type == '4' || type == '5' || type == '6' 
                || type == 'h' || type == '1'|| type == '2' || type == '3' || type == 'q' 
                || type == 's'|| type == 'a' || type == 'b' || type == 'w' || type == 'e' || type =='d')) {
            type = '0';
        }
    }

    public void update() //moves the tile and sets its hit rectangle by type
    {
        speedX = bg.getSpeedX() * 4;
        // Example: a background speed of -1 gives speedX -4, and with slow at 1 the tile moves -5
        // pixels per update.
        tileX += speedX -slow;
        if (tileX < 555 && tileX > -30 && type != '0')
        {

            if(type == '8' || type == '9') {
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                } else if(type == '5'){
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
                    r1.set(tileX, tileY, 
                            (tileX + 14), tileY + 28);
                } else if(type == 'b'){
                    r1.set(tileX, tileY, tileX + 28,
                            tileY + 28);
                }else if(type == 'w'){
                    r1.set(tileX + 7, tileY + 28, 
                            tileX + 14, tileY + 28);
                }else if(type == 'e'){
                    // The box is computed before this update's fall, so collision uses the
                    // position from before the 6-pixel drop.
                    r1.set(tileX, tileY + 28, 
                            tileX + 21, tileY + 21);
                    // With slow at 0 the tile starts falling once tileX is under 241; otherwise it
                    // starts under 323. Each qualifying update adds 6 to tileY, so ten updates
                    // lower it by 60 pixels.
                    if(slow == 0) {
                        if(tileX < 241) //spikes only start falling once past this point
                        tileY += 6; //moves the spikes down slowly
                    }
                    else  {
                        if(tileX < 323)
                        tileY += 6;
                    }
                }

            // Order matters: the foot check may clear a 'b' so the head check cannot pay for it
            // again. Overlaps are skipped once ZGameScreen5.livesleft is 0.
            if (Rect.intersects(r1, puppy.overoll) && ZGameScreen5.livesleft !=0) { //intersects the puppy's overall rectangle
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
          ZGameScreen5.livesleft--;
      }

  }
      else if (Rect.intersects(r1, headrect)  && (type == 'b')) {
          ZAssets.bonus.play(10);
          ZGameScreen5.scoreint +=20;
          type = '0';

  }else if (Rect.intersects(r1, headrect)  && (type == 'e')) {

          // Clearing 'e' first is what limits it to one life, since it does not use hitonce.
          type = '0';
          ZAssets.lifemiss.play(10);
          ZGameScreen5.livesleft--;


  }
    }



    private void checkVerticalCollision(Rect footrect) {

        if (Rect.intersects(r1, footrect)
                && (type == '8' || type == '9')) {

            puppy.setJumped(false);
            puppy.setSpeedY(0);
            // The puppy's centre goes 52 pixels above the tile top and its jump ends: y 252 gives
            // 200.
            puppy.setCenterY(tileY -52);
        } else if (Rect.intersects(r1, footrect)
                && (type == 'q' || type == 'w')) {
            hitonce++;
            if(hitonce == 1) {
                ZAssets.lifemiss.play(10);
                ZGameScreen5.livesleft--;
            }
        }

            else if (Rect.intersects(r1, footrect) && (type == 'a')) {

                // 50 points for touching 'a' with the feet; it is then cleared so the points come
                // once.
                ZGameScreen5.scoreint += 50;
                type = '0';

            }
        else if (Rect.intersects(r1, footrect) && (type == 'b')) {

            // The feet give the same 20-point bonus as the head, and clearing the type here stops
            // the head check from paying it again.
            ZAssets.bonus.play(10);
            ZGameScreen5.scoreint += 20;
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
