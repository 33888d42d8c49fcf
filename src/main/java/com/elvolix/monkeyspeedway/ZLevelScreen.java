/*
 * Lets the player pick one of eight levels from a grid of 69 by 69 buttons, and paints grey lock
 * sprites over levels not yet reached. Settings.levellock[0] holds the highest reached level: the
 * button for level n works only when that value is at least n, and paint locks the same buttons.
 * Levels 1 and 4 first open a tutorial screen while their flags in levellock are 1. The flag is
 * then cleared and saved, so each tutorial plays once.
 */
package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Image;
import com.sarath.framework.Input.TouchEvent;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.List;

public class ZLevelScreen extends Screen {
	
	private Image level;

	public ZLevelScreen(Game game) {
		super(game);	
                // The banner stays visible on this menu; ZGameScreen8 hides it when it starts.
                AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
		
		level = ZAssets.level;
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP) {
				// Level 1 is always open. While levellock[2] is 1, a tap opens ZTutorial1 instead;
				// the flag is saved as 0 first, so later taps go straight to the level.
				if(inBounds(event, 86, 76, 69, 69)){
                                    ZAssets.button.play(10);
                                    if(Settings.levellock[2] == 1){
                                        Settings.levellock[2] = 0;
                                        Settings.save(game.getFileIO());
                                        game.setScreen(new ZTutorial1(game));
                                    }else{
                                        game.setScreen(new ZGameScreen1(game));
                                    }
				}
				else if(inBounds(event, 189, 76, 69, 69)) {
					// A tap on a locked level is ignored entirely, with no sound.
					if(Settings.levellock[0] >= 2){
                                            ZAssets.button.play(10);
                                            game.setScreen(new ZGameScreen2(game));
                                        }
				}
				else if(inBounds(event, 292, 76, 69, 69)) {
					if(Settings.levellock[0] >= 3){
                                            ZAssets.button.play(10);
                                            game.setScreen(new ZGameScreen3(game));
					}
				}
				else if(inBounds(event, 395, 76, 69, 69)) {
					if(Settings.levellock[0] >= 4){
                                            ZAssets.button.play(10);
                                            // levellock[3] plays the same one-time role for
                                            // ZTutorial2 before level 4.
                                            if(Settings.levellock[3] == 1){
                                                    Settings.levellock[3] = 0;
                                                    Settings.save(game.getFileIO());
                                                    game.setScreen(new ZTutorial2(game));
                                            }else{   
                                                game.setScreen(new ZGameScreen4(game));
                                            }
					}
				}
				else if(inBounds(event, 86, 186, 69, 69)) {
					if(Settings.levellock[0] >= 5){
                                            ZAssets.button.play(10);
                                            game.setScreen(new ZGameScreen5(game));
                                        }
				}
				else if(inBounds(event, 189, 186, 69, 69)) {
                                    if(Settings.levellock[0] >= 6){
                                        ZAssets.button.play(10);
                                        game.setScreen(new ZGameScreen6(game));   
                                    }
				}
				else if(inBounds(event, 292, 186, 69, 69)) {
                                    if(Settings.levellock[0] >= 7){
                                        ZAssets.button.play(10);
                                        game.setScreen(new ZGameScreen7(game));  
                                    }
				}
				else if(inBounds(event, 395, 186, 69, 69)) {
					if(Settings.levellock[0] >= 8){
                                            ZAssets.button.play(10);
                                            game.setScreen(new ZGameScreen8(game));
                                        }
				}
				
			}			
		}	
	}
	
	//Algorithm to compare object coordinates
	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		// Strict bounds: for a button at (86, 76, 69, 69), taps count for x from 87 to 153 and y
		// from 77 to 143.
		if(event.x > x && event.x < x + width - 1 && 
			event.y > y && event.y < y + height - 1) {
			return true;
		} else 
			return false;
	}
	
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		
		// The right half of the mainmenu sheet is this screen's backdrop.
		g.drawImage(ZAssets.mainmenu, 0, 0, 550, 0, 550, 330);
		
		//Level buttons in two rows of four
		g.drawImage(level, 86, 76, 0 , 0 , 69, 69);
		g.drawImage(level, 189, 76, 69 , 0 , 69, 69);
		g.drawImage(level, 292, 76, 138 , 0 , 69, 69);
		g.drawImage(level, 395, 76, 207 , 0 , 69, 69);
		g.drawImage(level, 86, 186, 276 , 0 , 69, 69);
		g.drawImage(level, 189, 186, 0 , 69 , 69, 69);
		g.drawImage(level, 292, 186, 69 , 69 , 69, 69);
		g.drawImage(level, 395, 186, 138 , 69 , 69, 69);
		
		//Overlap Grey lock sprites
		if(Settings.levellock[0] < 2){
			g.drawImage(level, 189, 76, 276 , 69 , 69, 69); }
		if(Settings.levellock[0] < 3){
		g.drawImage(level, 292, 76, 276 , 69 , 69, 69); }
		if(Settings.levellock[0] < 4){
		g.drawImage(level, 395, 76, 276 , 69 , 69, 69); }
		if(Settings.levellock[0] < 5){
		g.drawImage(level, 86, 186, 276 , 69 , 69, 69); }
		if(Settings.levellock[0] < 6){
		g.drawImage(level, 189, 186, 276 , 69 , 69, 69); }
		if(Settings.levellock[0] < 7){
		g.drawImage(level, 292, 186, 276 , 69 , 69, 69); }
		if(Settings.levellock[0] < 8){
		g.drawImage(level, 395, 186, 276 , 69 , 69, 69); }
	}

	//Inherited Screen methods
	@Override
	public void pause() {
		// Menu music is paused and resumed with the app only when levellock[1] is 1.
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
        
        //Return to MainMenu screen if backbutton is pressed
        @Override 
        public void backButton(){
            ZAssets.button.play(10);
            game.setScreen(new ZMainMenuScreen(game));
        }
}
