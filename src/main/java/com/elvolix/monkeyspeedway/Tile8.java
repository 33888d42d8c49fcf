/*
 * A single level-8 map tile that scrolls with the background, builds a collision rectangle based
 * on its type while near the visible area, and reacts when it overlaps the puppy. The constructor
 * turns grid coordinates into pixels. Each call to update shifts the tile, moves the falling and
 * sliding types, and passes any contact to a foot check and then a head check. Contact effects go
 * to GameScreen8's static lives and score and to the puppy's jump state.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class Tile8 {
	private Puppy8 puppy = GameScreen8.getPuppy();
	private Background bg = GameScreen8.getBg1();
	private int tileX, tileY , speedX;
	/**
	 * Counts frames of contact with a 'q' or 'w' tile; only the first of them costs a life.
	 */
	private int hitonce;
	/**
	 * Shared by every tile and reset to 0 by each new tile. It is subtracted from the scroll step
	 * and chooses the x threshold at which an 'e' tile drops.
	 */
	static int slow;
	char type;
	public Rect r1;
	public Tile8(int x,int y,char typeChar){
		// Grid cells are 40 px, so cell (3, 2) becomes pixel position (120, 80).
		tileX = x * 40;
		tileY = y * 40;	
		type = typeChar;
	    slow = 0; 
	    hitonce = 0;
	    r1 = new Rect();
	    // Any character outside the handled set becomes '0', which update skips entirely.
	    if(type != '8' && type != '4' && type != '5' && type != '6' && type!='h' && type!='1' && type!='2' && type!='3' && type!='9' && type!='q' && type != 's' && type != 'a' && type != 'b' && type != 'w' 
	    		            && type != 'e' && type != 'd' && type != 'r' && type != 'l')
			type = '0';
	
	}
	public void update(){
		speedX = bg.getSpeedX()*5;
		// With a background speed of -1 and slow at 0, the tile moves 5 px left per frame.
		tileX += speedX - slow;
        // Rectangles and collisions are handled only while x lies between -45 and 805.
        if(tileX <805 && tileX > -45 && type != '0' ){
        if(type == '8' || type == '9' || type == 'l')
      	  r1.set(tileX, tileY, tileX + 40, tileY + 40);
        else if(type == '5')
        	  r1.set(tileX, tileY, tileX + 40, tileY + 40);
        else if(type == '4') 
      	  r1.set(tileX, tileY, tileX + 40, tileY + 40);
        else if(type == '6') 
      	  r1.set(tileX, tileY, tileX + 40, tileY + 40);
    	else if(type == 's') 
      	  r1.set(tileX, tileY, tileX + 40, tileY + 120);
    	else if(type == 'q') 
      	  r1.set(tileX + 10, tileY, tileX + 20, tileY + 40);
    	else if(type == 'a') 
        	  r1.set(tileX, tileY, tileX + 20, tileY + 40);
    	else if(type == 'b') 
        	  r1.set(tileX, tileY, tileX + 40, tileY + 40);
    	else if(type == 'w') {
                  		
        	  r1.set(tileX + 10, tileY + 40, tileX + 20, tileY + 40);      		  
    	}
    	else if(type == 'e') {
    		
              r1.set(tileX , tileY + 40, tileX + 30, tileY + 30);
              // An 'e' tile falls 8 px per frame once it passes x 350, or x 470 when slow is
              // nonzero.
              if(slow == 0)	{
                  	if(tileX < 350)
                  		tileY += 8;
                  	}
                  else {
                  	if(tileX < 470)
                  		tileY += 8;	
                  }
                  		  
	    } 
	    else if(type == 'r') {
	
	            r1.set(tileX , tileY, tileX + 20, tileY + 40);
	            // An 'r' tile slides an extra 8 px left per frame, on top of the scroll.
	            if(tileX <= 800)
	                  	  tileX -= 8;
	    }  
      			  
	// Collisions are checked only while the puppy's overall rectangle overlaps this tile and lives
	// remain.
	if(Rect.intersects(r1, Puppy8.overoll) && GameScreen8.livesleft != 0)
	{
				// The foot check runs first, so a 'b' touched by both feet and head becomes '0'
				// there and scores only once.
				checkVerticalCollision(Puppy8.footrect);
				checkSideCollision(Puppy8.headrect);
		}
		
		
               	  
	}                
	}
	private void checkSideCollision(Rect headrect) {
		
		if(Rect.intersects(r1, headrect) && type == 's') {
			// Touching an 's' tile with the head marks the level as completed.
			puppy.succes = true;
			
			
		}
		else if(Rect.intersects(r1, headrect) && (type == 'q' || type == 'w')) {
			
			hitonce++;
			// Both checks increment hitonce, so a life is lost on the first overlapping frame and
			// never again for this tile.
			if(hitonce == 1) {
				Assets.lifemiss.play(10);
				GameScreen8.livesleft--;
			}
			
		}
		else if(Rect.intersects(r1, headrect) && (type == 'b')) {
		Assets.bonus.play(10);
		GameScreen8.scoreint += 20;
		type = '0';			
		}
		else if(Rect.intersects(r1, headrect) && (type == 'e' || type == 'r')) {
		type = '0';
		Assets.lifemiss.play(10);
		GameScreen8.livesleft--;

		}
		else if(Rect.intersects(r1, headrect) && (type == 'l')) {
		// An 'l' tile grants one extra life and is then consumed.
		type = '0';
		GameScreen8.livesleft++;
		
		}	
				
	}	
	private void checkVerticalCollision(Rect footrect) {
		if(Rect.intersects(r1, footrect) && (type == '8' || type == '9') ) {
	
			puppy.setJumped(false);
			puppy.setSpeedY(0);
			// On landing, the jump flag and vertical speed are cleared and the puppy's centre is
			// set 75 px above the tile top.
			puppy.setCenterY(tileY - 75);
		}
		else if(Rect.intersects(r1, footrect) && (type == 'q' || type == 'w')) {
	
			hitonce++;
			if(hitonce == 1) {
				Assets.lifemiss.play(10);
				GameScreen8.livesleft--;
			}
		}
		else if(Rect.intersects(r1, footrect) && (type == 'a')) {
// An 'a' tile adds 50 points when touched by the feet and is then consumed.
GameScreen8.scoreint += 50;
			type = '0';
		}
		else if(Rect.intersects(r1, footrect) && (type == 'b')) {
			Assets.bonus.play(10);
GameScreen8.scoreint += 20;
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
