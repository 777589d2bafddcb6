/*
 * Hosts the Cocos2d-x game in an activity and exposes public methods that take a JSONObject for
 * the native side. They cover banner and interstitial ads, store links, process exit and
 * leaderboard submission. onCreate registers this activity with AndroidNDKHelper, posts the banner
 * setup to the UI thread and sets up gameHelper, whose sign-in outcome arrives in
 * onSignInSucceeded or onSignInFailed. Most handlers post their view and ad work through
 * runOnUiThread. highScore is shared between submitHighScoreLeaderboard and onSignInSucceeded, so
 * a score given before sign-in is still submitted once sign-in completes.
 */
package com.galletro.brickblockpuzzle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.a.a.a.a;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class BrickPuzzleLegend extends Cocos2dxActivity implements a.a_2{

	/**
	 * Set in onCreate, so getInstance returns null before the first onCreate and the most recently
	 * created activity after it.
	 */
	private static BrickPuzzleLegend instance;

	private String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";


	private String emptyText = new String("");
	// ------
	protected RelativeLayout bannerLayout;
	private AdView adBanner;
	private InterstitialAd interstitialAd;
	a gameHelper;
	private int highScore = 0;
	private boolean flag = false;
	static{
		// Loads the native game library when the class is initialized, before any activity
		// instance runs.
		System.loadLibrary("cocos2dcpp");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Registers this instance with AndroidNDKHelper.
		AndroidNDKHelper.SetNDKReciever(this);	
	    
		// The banner is built in a posted runnable, so adBanner can still be null when other
		// lifecycle methods run; the null checks in onResume, onPause and onDestroy cover that.
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	// Create a relativelayout
		    	bannerLayout = new RelativeLayout(BrickPuzzleLegend.this);
			    // addContentView layers the full-size RelativeLayout over the GL view that is
			    // already there instead of replacing it.
			    addContentView(bannerLayout, new ViewGroup.LayoutParams
			      (ViewGroup.LayoutParams.FILL_PARENT,
			       ViewGroup.LayoutParams.FILL_PARENT));			
			    
			 // Create an ad.
				adBanner = new AdView(BrickPuzzleLegend.this);
				adBanner.setAdSize(AdSize.g);
				adBanner.setAdUnitId(bannerAdUnitId);
				
				// Set the banner location in relativelayout.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
							       (RelativeLayout.LayoutParams.WRAP_CONTENT, 
							       RelativeLayout.LayoutParams.WRAP_CONTENT);
			   // These two rules pin the banner to the bottom edge, centered horizontally.
			   params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			   params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			   adBanner.setLayoutParams(params);

			   bannerLayout.addView(adBanner);

			   // Initiate a generic request to load it with an ad.
			   AdRequest adRequest = new AdRequest.Builder().build();
			   adBanner.loadAd(adRequest);
	        }
	    });
		
		// gameHelper is built with this activity and then gets this activity through setup;
		// onActivityResult passes every result on to it.
		gameHelper = new a(this, 1);
		gameHelper.setup(this);		
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are red, green, blue, alpha, depth and stencil bits: RGB565, no alpha, a
		// 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        gameHelper.onActivityResult(requestCode, resultCode, intent);
    }
	
	public static BrickPuzzleLegend getInstance() {
	    return instance;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume the AdView.
	    if (adBanner != null) {
	      adBanner.resume();
	    }
	}

	@Override
	public void onPause() {	
		// Pause the AdView.
	    if (adBanner != null) {
	      // The ad is paused before super.onPause, and in onDestroy it is destroyed before
	      // super.onDestroy.
	      adBanner.pause();
	    }

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Destroy the AdView.
	    if (adBanner != null) {
	      adBanner.destroy();
	    }
		super.onDestroy();
	}
	
	/**
	 * Requests a fresh ad on the existing banner and makes it visible; obj is ignored.
	 */
	public void loadAdBanner(JSONObject obj){
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder()
										.build();
				BrickPuzzleLegend.this.adBanner.loadAd(adRequest);
				BrickPuzzleLegend.this.adBanner.setVisibility(View.VISIBLE);
				
			}
		});			
	}
	
	public void showAdBanner(JSONObject obj){
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try{
					// Any exception here is swallowed.
					BrickPuzzleLegend.this.adBanner.setVisibility(View.VISIBLE);
				}catch(Exception e){
					
				}
				
			}
		});				
	}
	
	public void hideAdBanner(JSONObject obj){
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try{
					// INVISIBLE hides the banner but keeps its layout space.
					BrickPuzzleLegend.this.adBanner.setVisibility(View.INVISIBLE);
				}catch(Exception e){
					
				}
				
			}
		});			
	}
	
	public void checkMyGame(JSONObject obj){
		String idCheckMyGame = emptyText;
		try {
			// If the key is missing, idCheckMyGame keeps emptyText and is compared like any other
			// value.
			idCheckMyGame = obj.getString("IdCheckMyGame");
		} catch (Exception e) {
			
		}
		// Ends the whole process when the given id differs from this app's package name.
		if(idCheckMyGame.equals(this.getPackageName()) == false){
			System.exit(0);
		}
	}
	
	public void loadAdFullScreen(JSONObject obj){
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try{
					// Each call creates a new InterstitialAd that replaces the previous one, so an
					// ad that was loaded but never shown is dropped.
					interstitialAd = new InterstitialAd(BrickPuzzleLegend.this);
					interstitialAd.setAdUnitId(interstitialAdUnitId);	

					AdRequest adRequest = new AdRequest.Builder()
											.build();

					// Begin loading your interstitial.
					interstitialAd.loadAd(adRequest);				
				}catch(Exception e){
					
				}
				
			}
		});			
	}
	
	public void showAdFullScreen(JSONObject obj){
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try{
					// The ad is shown only once loading has finished; before any loadAdFullScreen
					// call, interstitialAd is null and the resulting exception is swallowed.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}catch(Exception e){
					
				}
				
			}
		});			
	}
	
	public void  exitGameNow(JSONObject obj) {
		// System.exit ends the process at once, without finishing the activity through its
		// lifecycle.
		System.exit(0);
	}
	
	// Back game.
	public void exitGame(JSONObject obj){
		
	}
	
	// rate game.
	public void rateGame(JSONObject obj){
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try {
			        // If no app handles the market URI, startActivity throws and the exception is
			        // ignored.
			        Uri uri = Uri.parse("market://details?id=" + getPackageName());
			        Intent i = new Intent(Intent.ACTION_VIEW, uri);
			        try {
			            startActivity(i);
			        } catch (Exception e) {
			            
			        }
			    } catch (Exception e) {
			        
			    }
			}
		});	
	}
	
	public void shareGooglePlus(JSONObject obj) {
		
	}
	
	// more game
	public void moreGame(JSONObject obj) {
		String idMoreGame = emptyText;
		try {
			idMoreGame = obj.getString("IdMoreGame");
		} catch (Exception e) {
			
		}
		// A missing or empty id falls back to this app's own package.
		if(idMoreGame.equals(emptyText))
		{
			idMoreGame = this.getPackageName();
		}
		// A final copy is needed so the anonymous Runnable can capture the value.
		final String moreGamePackage = idMoreGame;
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try {
			        Uri uri = Uri.parse("market://details?id=" + moreGamePackage);
			        Intent i = new Intent(Intent.ACTION_VIEW, uri);
			        try {
			            startActivity(i);
			        } catch (Exception e) {
			            
			        }
			    } catch (Exception e) {
			        
			    }
			}
		});	
	}
	
	public void submitHighScoreLeaderboard(JSONObject obj){
		try {
			// The score arrives as a string and is parsed to an int; a JSONException leaves the
			// previous highScore unchanged.
			highScore = Integer.parseInt(obj.getString("key_heighScore"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	// When the user is not signed in, this starts sign-in, and onSignInSucceeded later
	        	// submits the stored highScore.
	        	if (!gameHelper.isSignedIn()) {
	        		gameHelper.beginUserInitiatedSignIn();
	        	}else{
	        		// Submits the score and then opens the leaderboard with request code 5001; the
	        		// result comes back through onActivityResult.
	        		Games.i.submitScore(gameHelper.getApiClient(),getString(R.string.number_guesses_leaderboard),highScore);
		        	startActivityForResult(Games.i.getLeaderboardIntent(gameHelper.getApiClient(),
		                    getString(R.string.number_guesses_leaderboard)),5001);
	        	}	        	
	        }
	    });	
	}	
	
	public void showLeaderboard(JSONObject obj){
		
	}
	
	@Override
	public void onSignInFailed()
    {
    }
	
	@Override
	public void onSignInSucceeded()
    {
        // Repeats the signed-in branch of submitHighScoreLeaderboard using the highScore saved
        // before sign-in started.
        Games.i.submitScore(gameHelper.getApiClient(),getString(R.string.number_guesses_leaderboard),highScore);
    	startActivityForResult(Games.i.getLeaderboardIntent(gameHelper.getApiClient(),
                getString(R.string.number_guesses_leaderboard)),5001);
    }
}
