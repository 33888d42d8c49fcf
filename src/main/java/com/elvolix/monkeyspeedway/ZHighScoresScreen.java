/*
 * Shows the saved high scores over the menu art. The constructor turns Settings.highscores into
 * strings once, and paint draws them with the digit strip while the banner stays visible.
 */
package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Input.TouchEvent;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.List;

public class ZHighScoresScreen extends Screen {
	String lines[] = new String[5];
	
	//Constructor
	public ZHighScoresScreen(Game game) {
		super(game);
                AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
                
		//Convert the Highscore Integer values to Strings
		for(int i=0;i<5;i++) {
			// drawText turns the leading space into a 21-pixel gap, shifting each score right.
			lines[i] = " " + Settings.highscores[i];
		}		
	}

        //Update: play the button sound on touch
	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP) {
				// A touch-up only plays the button sound; leaving the screen happens through
				// backButton.
				if(event.x > 0){
                                    ZAssets.button.play(10);
				} }				
		}
	}
	//Paint with the Highscore List and Menuscreen
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(ZAssets.background, 0, 0);
		g.drawImage(ZAssets.mainmenu, 0, 0, 0, 330, 550, 330);
		// Only the first three entries are drawn, at y 89, 144 and 199.
		int y = 89;
		for(int i = 0; i < 3; i++){
			drawText(g, lines[i], 220, y);
			y += 55;
		}
	}

	//Draw Text algorithm to use the numbers bitmap
        public void drawText(Graphics g, String line, int x, int y) {
		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);

			if (character == ' ') {
				x += 21;
				continue;
			}

			int srcX = 0;
			int srcWidth = 0;
			if (character == '.') {
				srcX = 21 * 10;
				srcWidth = 10;
			} else {
				srcX = (character - '0') * 21;
				srcWidth = 21;
			}

			g.drawImage(ZAssets.numbers, x, y, srcX, 0, srcWidth, 34);
			x += srcWidth;
		}
	}
	
	//Inherited Screen methods
	@Override
	public void pause() {
		// Menu music follows the setting in levellock[1]: it is paused with the app and played
		// again on resume.
		if(Settings.levellock[1] == 1){
                    Assets.menutheme.pause();
                }
	}
	
	@Override
	public void resume() {
		if(Settings.levellock[1] == 1){
                    Assets.menutheme.play();
                }
	}

	@Override
	public void dispose() {
	}
        
        //Return to the menu if the backbutton is pressed
        @Override 
        public void backButton(){
            ZAssets.button.play(10);
            game.setScreen(new ZMainMenuScreen(game));
        }
}
