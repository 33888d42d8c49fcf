/*
 * Tutorial screen that paints part of the tutorial image and starts ZGameScreen1 on any touch
 * release with x above 0. The back button returns to the level screen with a click sound.
 */
package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Input;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.List;

public class ZTutorial1 extends Screen {

	public ZTutorial1(Game game) {
		super(game);
		// This hides the ad banner as soon as the screen is built.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
	}
	
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for(int i=0, len=touchEvents.size();i<len;i++){
			Input.TouchEvent event = touchEvents.get(i);
			
			if(event.type==Input.TouchEvent.TOUCH_UP){
				if(event.x>0)
				game.setScreen(new ZGameScreen1(game));
			}
		}
	
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		// Differs from ZTutorial2's call only in the fourth argument, which is 0 here and 330
		// there.
		g.drawImage(ZAssets.tutorial, 0, 0,0,0,550,330);
		
		
		
	}

	@Override
	public void pause() {
		// Menu music is paused and resumed only while Settings.levellock[1] is 1.
		if(Settings.levellock[1]==1)
			Assets.menutheme.pause();
	}

	@Override
	public void resume() {
		if(Settings.levellock[1]==1)
			Assets.menutheme.play();
	}

	@Override
	public void dispose() {
		
		
	}

	@Override
	public void backButton() {
		ZAssets.button.play(10);
		game.setScreen(new ZLevelScreen(game));
		
	}

}
