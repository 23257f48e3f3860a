/*
 * Runs one block-puzzle game screen: it picks the 8 by 8 challenge or the 10 by 10 relaxed layout,
 * holds three piece slots plus a parking slot, and hands drag-and-drop, rotation, undo and
 * new-game requests to a GameEngine. Drops on the playing field are converted from view pixels
 * into grid cells and passed to the engine, which calls back through the IGameView methods here to
 * animate scores, cleared rows, refilled slots and the game-over dialog. The engine is rebuilt in
 * onStart and whenever it raises its rebuild flag, and it is saved in onPause; most handlers
 * assume it already exists. High scores and the music switch live in the default shared
 * preferences, with a separate score key for each mode, and an interstitial ad may be offered when
 * the player leaves.
 */
package com.cyvelia.cooltictac.blockpuzzle.game;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.ui.material.UiHelpers;
import app.tictac.dialogs.InterstitialAds;
import app.leaderboard.signin.GooglePlayGamesManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePiece;
import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePieceTouchListener;
import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePieceView;
import com.cyvelia.cooltictac.blockpuzzle.gamestate.SpielstandDAO;
import com.cyvelia.cooltictac.blockpuzzle.global.AbstractDAO;
import com.cyvelia.cooltictac.blockpuzzle.global.messages.MessageFactory;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.Action;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.FilledRows;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.IPlayingFieldView;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.PlayingFieldView;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;

import java.util.Calendar;

/**
 * Main Class and View to display the entire game
 */
public final class PB_MainActivity extends AppCompatActivity implements IGameView {
	/**
	 * Replaced by a new instance in initGameEngine, so the listeners and callbacks read this field
	 * each time instead of keeping their own reference.
	 */
	private GameEngine gameEngine;
	private MessageFactory messages;
	public ImageView				reset_btn;

	// in dp
	public static int play_area_width = 300; 
	/**
	 * Score last shown on the board; showScore animates from this value to the engine score, and
	 * the "+points" text shows the difference between them.
	 */
	public int m_prevScore = 0;
	/**
	 * Slot index of the piece whose drag was last allowed; -2 matches none of the slot indices 1,
	 * 2, 3 or -1 until a touch sets it.
	 */
	public int mshadowIndex = -2;

	public int mHigh_score = 0, mHigh_score_moves = 0;
	/**
	 * Static, so it holds the mode of the most recently created screen; onCreate sets it before
	 * any other code reads it.
	 */
	public static boolean mGame_mode_relaxed = true;
	public boolean musicOn = true;
	public RelativeLayout parentLayout;
	public RelativeLayout placeholder1;
	public RelativeLayout placeholder2;
	public RelativeLayout placeholder3;
	public RelativeLayout parking;
	public RelativeLayout parking_box;
	public View real_playzone;
	public PlayingFieldView playingFieldView;

	/**
	 * Pixel position of the last drop; showScore uses its y to place the "+points" text.
	 */
	public Point posEventXY;

	/**
	 * Drop coordinates in view pixels, stored when a drop arrives; showScore adds rawX to the left
	 * margin of the play area.
	 */
	public float rawX = 0, rawY = 0;
	public TextView textScorePlus;
	public TextView tvHighScore; /* shows high score in top panel */
	
	/**
	 * Millisecond timestamp the interstitial timer counts from; set in onCreate and reset when an
	 * ad is offered.
	 */
	public long gameStartTime = 0;
	public boolean bInterstitialShownOnce = false;
	/**
	 * Set when the game-over dialog appears and cleared by a reset; performPostInterstitialAction
	 * closes the screen only while it is false.
	 */
	public boolean gameOver = false;
	/**
	 * True from onCreate until the first onResume, so the intro animation of the slots runs once
	 * per creation and not on every resume.
	 */
	private boolean firstCreated = false;
	
	private InterstitialAds mInterstialLoader;
	
	/**
	 * Converts a drop point in view pixels to the grid cell of the piece's anchor by turning
	 * pixels into dp and then dividing both axes by the width of one cell in dp.
	 */
	private  QPosition calculatePlayingFieldCoordinates(DragEvent event, GamePiece gamePiece)
	{
		final float pixelDensity = getResources().getDisplayMetrics().density;
	
		float dropXDp =event.getX()/ pixelDensity;
		float dropYDp =event.getY()/ pixelDensity;
		float cellWidth =     (PlayingFieldView.widthDp/ gameEngine.getBlocks());
		// Column index: a drop 95 dp from the left edge with 30 dp cells gives 3.16, which the
		// cast cuts down to column 3.
		int relPosX =  (int) (dropXDp /cellWidth);
		float squares =2;
		
		// Both axes divide dp by cellWidth, and the row is then moved up by two cells plus
		// the piece's own height span. Example: cellWidth = 30, dropYDp = 240 and a span of 1 give 8 - 2 - 1
		// = 5. The cast truncates toward zero, so a result of -0.5 becomes row 0, not -1.
		float relPosY = ((dropYDp/cellWidth)-squares-( gamePiece.getMaxY()-gamePiece.getMinY()));
		
		return new QPosition(relPosX,(int)relPosY);
	}

	
	/**
	 * Offers an interstitial at most once per screen instance, and only after more than 120000 ms
	 * (two minutes) since gameStartTime; it returns the ad loader's result, which onBackPressed
	 * uses to decide whether to finish at once.
	 */
	private  boolean checkAndShowInterstitial() {
		
		long curTimeInMilis  = Calendar.getInstance().getTimeInMillis();
		if ((curTimeInMilis - gameStartTime) > 1000 * 120 && bInterstitialShownOnce == false) {
			// Resetting the clock together with the flag means the two-minute window counts from
			// the moment an ad was offered.
			gameStartTime  = curTimeInMilis;
			bInterstitialShownOnce = true;
			return mInterstialLoader.showInterstitial();
		}
		
		return false;
	}

	/**
	 * Sends a tentative placement of the piece named by mshadowIndex to the engine's shadow
	 * dispatch; with parkingNeutral set it returns at once. A rejected placement is dropped
	 * without the failure sound that dropped plays.
	 */
	private boolean dropShadow(DragEvent event,boolean parkingNeutral) {
		if (parkingNeutral) {
			return true;
		}
		try {
			GamePiece gamePiece = getGamePieceView(mshadowIndex).getGamePiece();
			// posEventXY is shared with dropped and showScore, so it always holds the most recent
			// drag position, whichever path wrote it.
			posEventXY.set(Math.round(event.getX()), Math.round(event.getY()));
			QPosition potentialPlayingFieldPosition = calculatePlayingFieldCoordinates(event, gamePiece);
			 
			gameEngine.dispatchShadow(parkingNeutral, new DropActionModel(mshadowIndex, gamePiece, potentialPlayingFieldPosition));
			
		} catch (DoesNotWorkException e) {
			

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, ":" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
		return true;
	}



	/**
	 * Handles a finished drop: reads the slot index that the drag carried as plain text in the
	 * first clip item, fetches that piece and dispatches it to the engine. It returns true even
	 * when the engine rejects the placement, so Android treats the drop as consumed.
	 */
	private boolean dropped(DragEvent event,boolean parkingIsMoving) {
		try {
			ClipData cdata = event.getClipData();
			String index = cdata.getItemAt(0).getText().toString();
			// The clip text must parse as an int; otherwise the NumberFormatException lands in the
			// generic catch below and appears as a toast.
			int i = Integer.parseInt(index);
			GamePiece gamePiece = getGamePieceView(i).getGamePiece();
			posEventXY.set(Math.round(event.getX()), Math.round(event.getY()));
			// Drops on the parking area keep (-1, -1), because there is no grid cell to compute
			// there.
			QPosition potentialPlayingFieldPosition = new QPosition(-1,-1);
		
			if (false==parkingIsMoving)
			{
				potentialPlayingFieldPosition = calculatePlayingFieldCoordinates(event, gamePiece);				
			}
			gameEngine.dispatch(parkingIsMoving, new DropActionModel(i,
					gamePiece, potentialPlayingFieldPosition ));
			
			// When the engine asks for a new instance, dragging is blocked first so that no
			// further drop reaches the old engine during the 1200 ms delay before initGameEngine
			// replaces it.
			if (gameEngine.rebuild)
			{
				gameEngine.rebuild = false;
				gameEngine.setDragAllowed(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						initGameEngine();
						
					}
				}, 1200);
			}
			
		} catch (DoesNotWorkException e) {
			// The engine refused the placement; only the failure sound is played and the piece
			// stays where it was.
			playingFieldView.getSoundService().doesNotWork();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, ":" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
		return true;
	}

	/**
	 * Attaches the drag handler to one drop target; parkingIsMoving selects parking behaviour
	 * (hover highlight, drops without a grid position) instead of playing-field behaviour.
	 */
	private void initDragListener(View playingField,final boolean parkingIsMoving) {
		playingField.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent event) {
				switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_STARTED:
					playingFieldView.getSoundService().playSound(5);
					// Returning false here tells Android that this view wants no further events
					// for the drag, so only drags that carry plain text, the slot index, are
					// accepted.
					return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
				case DragEvent.ACTION_DRAG_LOCATION:
					break;
				case DragEvent.ACTION_DRAG_EXITED:
					// Leaving the parking target restores its normal background and clears the
					// static hover flag that GamePieceView reads.
					if (parkingIsMoving) {
						parking_box.setBackgroundResource(R.drawable.parking_shape);
						GamePieceView.isHoverParking = false;
					}
				break;
					case DragEvent.ACTION_DRAG_ENTERED:
						if (parkingIsMoving)
						{
							parking_box.setBackgroundResource(R.drawable.parking_shape_hover);
							GamePieceView.isHoverParking = true;
						}
						else
							GamePieceView.isHoverParking = false;
					break;
				// The drag has finished wherever it ended, so all four slots, parking (-1)
				// included, leave drag mode; if a slot has no piece view the failure ends in this
				// toast.
				case DragEvent.ACTION_DRAG_ENDED:
					try {
						if (parkingIsMoving) {
							parking_box.setBackgroundResource(R.drawable.parking_shape);
						}
						GamePieceView.isHoverParking = false;
						getGamePieceView(1).endDragMode();
						getGamePieceView(2).endDragMode();
						getGamePieceView(3).endDragMode();
						getGamePieceView(-1).endDragMode();
					} catch (Exception e) {
						Toast.makeText(PB_MainActivity.this, "F/dragEnd: " + e.getMessage(), Toast.LENGTH_LONG).show();
					}
					break;

				case DragEvent.ACTION_DROP:
					// Kept for showScore, which places the "+points" text relative to this point.
					rawX = event.getX();
					rawY = event.getY();
					GamePieceView.isHoverParking = false;
					return dropped(event,parkingIsMoving);

				default:
					return false;
				}
				return true;
			}
		});
	}

	 
	/**
	 * Builds a new engine through the factory, shows its current score and sets the undo button
	 * and the game-over banner to match; it is called from onStart, after a rebuild request and by
	 * startNewGame.
	 */
	private void initGameEngine() 
	{
		gameEngine = new GameEngineFactory().create(this);
		final TextView game_score_textview =(TextView)findViewById(R.id.game_score_textview);

		m_prevScore  = gameEngine.gs.get().getScore();
		 
		// A negative score from the engine is not displayed and is treated as 0 for the next score
		// animation.
		if(m_prevScore >= 0) 
			game_score_textview.setText(Integer.toString(m_prevScore));
		else 
			m_prevScore = 0;
		
		ImageView btnUndo = (ImageView) findViewById(R.id.undo);
		btnUndo.setVisibility(View.INVISIBLE);
		LinearLayout bannerGameOver = (LinearLayout)findViewById(R.id.game_over_banner);
		if (gameEngine.playingField.isGameOver())
		{
			bannerGameOver.setVisibility(View.VISIBLE);			
		}
		else
			bannerGameOver.setVisibility(View.INVISIBLE);	
		
		// Loads an interstitial for every new engine, so one may be ready when
		// checkAndShowInterstitial or the game-over dialog asks for it.
		mInterstialLoader.loadInterstitial();
	}
	
	/**
	 * Sizes the playing field, play zone, slot containers and clear animations from the stored
	 * width in dp; it reads GameEngineBuilder.blocks, so onCreate must set the block count before
	 * calling it.
	 */
	private void initLayoutParameters() {
		final float pixelDensity = getResources().getDisplayMetrics().density;

		int nBlocksField = GameEngineBuilder.blocks;
		int phwidth = 0;
		
		
		play_area_width = PreferenceManager.getDefaultSharedPreferences(this). getInt("screen_width", 300);
		// The field view is taller than the square play zone by two cell rows, using integer
		// division: 300 + 300/10*2 = 360 dp, or 300 + 37*2 = 374 dp with 8 blocks.
		int play_area_height = play_area_width + play_area_width /  nBlocksField * 2 ;
		
		// Slot containers are 105 dp on the default 300 dp width and 150 dp on any other width,
		// converted to pixels below.
		if (play_area_width ==300)
			phwidth = 105;
		else
			phwidth =  150;
		
		phwidth = Math.round(pixelDensity * phwidth);
		// play_area_width stays in dp, the views get pixels
		int play_area_width_px = Math.round(play_area_width*pixelDensity);
		 

		
		playingFieldView.getLayoutParams().width = play_area_width_px;
		playingFieldView.getLayoutParams().height = Math.round(pixelDensity
				* play_area_height);

		real_playzone.getLayoutParams().height = play_area_width_px;
		real_playzone.getLayoutParams().width = play_area_width_px;

		placeholder1.getLayoutParams().height = phwidth;
		placeholder1.getLayoutParams().width = phwidth;
		placeholder2.getLayoutParams().height = phwidth;
		placeholder2.getLayoutParams().width = phwidth;

		placeholder3.getLayoutParams().height = phwidth;
		placeholder3.getLayoutParams().width = phwidth;
	
		((com.airbnb.lottie.LottieAnimationView) findViewById(R.id.lottanim_rowcomplete)).getLayoutParams().width = play_area_width_px;
		((com.airbnb.lottie.LottieAnimationView) findViewById(R.id.lottanim_colcomplete)).getLayoutParams().width = play_area_width_px;

	}

	/**
	 * Sets up the touch handling of one slot; isDragAllowed both records the slot as mshadowIndex
	 * and refuses dragging once the game is lost or the engine disallows it.
	 */
	private void initTouchListener(final int index) {
		GamePieceView piece = getGamePieceView(index);
		piece.setOnTouchListener(new GamePieceTouchListener(index,
				getResources()) {
			@Override
			public boolean isDragAllowed() {
				mshadowIndex = index; 
				return !gameEngine.isLostGame() && gameEngine.isDragAllowed();
			}

			@Override
			public void up(View v, MotionEvent e) {
				// Releasing a tap rotates the piece only in relaxed mode.
				if (!mGame_mode_relaxed )
				{
					return; //don't rotate in difficult mode
				}
				// Drag mode ends before the rotation so the piece view is no longer in its
				// dragging state when the engine rotates it.
				getGamePieceView(index).endDragMode();
				gameEngine.rotate(index);
				playingFieldView.getSoundService().playSound(8);
			}
		});
	}

 

	/**
	 * sets the music icon, ON vs OFF
	 */
	private void setMusicIcon() {
		final ImageView musicIcon = (ImageView) findViewById(R.id.music_onoff);
		if (musicOn) {
			musicIcon.setImageResource(R.drawable.ico_sound_on);
		} else {
			musicIcon.setImageResource(R.drawable.ico_nosound);
		}
	}

	/**
	 * Starts a new game and deletes the saved one
	 */
	private void startNewGame()
	{
		 // The saved game is deleted before the engine is rebuilt, and m_prevScore drops to 0 so
		 // the first score animation of the new game starts from zero.
		 SpielstandDAO spielstandDAO = new SpielstandDAO();
		 spielstandDAO.deleteOldGame();		 
		 m_prevScore = 0;
		 initGameEngine();
		 ImageView btnUndo = (ImageView) findViewById(R.id.undo);
		 btnUndo.setVisibility(View.INVISIBLE);
		 LinearLayout bannerGameOver = (LinearLayout)findViewById(R.id.game_over_banner);
		 bannerGameOver.setVisibility(View.INVISIBLE);
		
	}
	
	private void startNewGameDispatch()
	{
		// when RESET pressed, set game-over-mode to false (we can reset anytime ...)
		gameOver = false;
		// A lost game, or one for which the engine reports lessScore, restarts without asking;
		// otherwise the player confirms in a dialog, and Cancel keeps the current game.
		if (gameEngine.isLostGame() || gameEngine.lessScore() ) {
			startNewGame();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.startNewGame);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				startNewGame();
			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}
	
	/**
	 * Refuses with a toast when the game is lost or the score is 0 or less; otherwise asks for
	 * confirmation, and if the engine refuses the undo, the failure sound plays.
	 */
	private void undo() {
		if (gameEngine.isLostGame() || gameEngine.gs.get().getScore() <= 0) {
			Toast.makeText(this, R.string.no_undo, Toast.LENGTH_SHORT).show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.undo);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					gameEngine.undo();
				} catch (DoesNotWorkException e) {
					playingFieldView.getSoundService().doesNotWork();
				}
			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	/**
	 * Shows the game-over banner and a dialog with score and moves, stores the score as this
	 * mode's record when it is higher, and either submits it to the leaderboard at once when
	 * signed in or offers a submit button for a new record. Nothing happens before the first
	 * engine exists.
	 */
	@Override
	public void ShowGameOverDialog() {
		if(gameEngine == null) return ;
		LinearLayout bannerGameOver = (LinearLayout)findViewById(R.id.game_over_banner);
		bannerGameOver.setVisibility(View.VISIBLE);	

		ImageView btnUndo = (ImageView) findViewById(R.id.undo);
		btnUndo.setVisibility(View.INVISIBLE);
		
		gameOver = true; 
		
		// Kept so that, after storing, a raised record can be told apart from an unchanged one.
		int highscore_before = mHigh_score;
		 final int score = gameEngine.gs.get().getScore();
		 int moves = gameEngine.gs.get().getMoves();
		 
			// The result is used as the stored maximum for this mode's key, so it differs from
			// highscore_before only when this score set a new record.
			final int new_high_score = UiHelpers.storeMaxInt(this, 
					mGame_mode_relaxed 
							?  "bp_high_score"
							:	"bp_high_score_challenge",   
					score);
			mHigh_score = new_high_score;  
			tvHighScore.setText(Integer.toString(new_high_score));
			// A record of 0 hides the top-panel value rather than showing "0".
			if (mHigh_score==0)
				tvHighScore.setVisibility(View.INVISIBLE);
			else
				tvHighScore.setVisibility(View.VISIBLE);			
			

			 AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			 LayoutInflater inflater = LayoutInflater.from(this);
			 final View dialogLayout = inflater.inflate(R.layout.common_game_over, (ViewGroup)findViewById(android.R.id.content), false);
			 builder.setView(dialogLayout);
			 LinearLayout blocks_result = (LinearLayout)dialogLayout.findViewById(R.id.moves_block);
			 blocks_result.setVisibility(View.VISIBLE);
			 TextView score_text = (TextView)dialogLayout.findViewById(R.id.score);
			 TextView moves_text = (TextView)dialogLayout.findViewById(R.id.moves);
			 final TextView max_score_text = (TextView)dialogLayout.findViewById(R.id.high_score);
			 final TextView tvNewHighscore = (TextView)dialogLayout.findViewById(R.id.new_high_score);
			 
			 tvNewHighscore.setVisibility(View.GONE);
			 
			 
			 score_text.setText(Integer.toString(score));
			 moves_text.setText(Integer.toString(moves));
			 	
			 final AlertDialog dialog = builder.create();
			 
			// Cancelling the dialog marks the interstitial as used, tries to show it and sets the
			// reset button spinning without end as a cue to start again.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						bInterstitialShownOnce = true;
						mInterstialLoader.showInterstitial();
						reset_btn.startAnimation(AnimationUtils.loadAnimation(PB_MainActivity.this, R.anim.rotate_effect_infinite));
					}
			 });
			 
			 
			 Button showLeaderboardButton = (Button)dialogLayout.findViewById(R.id.showLeaderboard);
			 
			 showLeaderboardButton
			 .setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 UiHelpers.showLeaderboard(PB_MainActivity.this, mGame_mode_relaxed 
									? 	R.string.leaderboard_block_puzzle__relax 
									:   R.string.leaderboard_block_puzzle__challenge
							);
				 }
			 });
			 
			 
			 final Button submitScore = (Button)dialogLayout.findViewById(R.id.submitScore);
			 TextView submitScoreTxt = (TextView)dialogLayout.findViewById(R.id.submitScoreInfo);
			 submitScore.setVisibility(View.GONE);
			 submitScoreTxt.setVisibility(View.GONE);
			 
			 // when signed in, the new score is sent automatically
			 GooglePlayGamesManager manager = new GooglePlayGamesManager(this, 102);
			 // When signed in, the score is sent for the mode's leaderboard, whether or not it is
			 // a record.
			 if (manager.isSignedIn())
			 {
				 		manager.submitScore( mGame_mode_relaxed 
				 				? 	R.string.leaderboard_block_puzzle__relax 
				 				:   R.string.leaderboard_block_puzzle__challenge
						 ,score);
			 }
			 else if (new_high_score > highscore_before)
			 {	 
				
				 // A manual submit is offered only when not signed in and the score beat the old
				 // record; the button also closes the dialog.
				 submitScore.setVisibility(View.VISIBLE);
				 submitScoreTxt.setVisibility(View.VISIBLE);
				 submitScore.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 UiHelpers.submitLeaderboardScore(PB_MainActivity.this, mGame_mode_relaxed 
									 	? 	R.string.leaderboard_block_puzzle__relax 
										:   R.string.leaderboard_block_puzzle__challenge
									,score);
							 dialog.dismiss();
							 
						 }
					 });
			 }
			 
			  
			 // The window animation is set before show so that it applies to the dialog's entry.
			 dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
			 dialog.show();
			 
			 // start animation of counter ...
			 UiHelpers.animateCounter(0, score, score_text, "", 1500);	

		    // Each sound player releases itself when it finishes, so the repeated game-over sounds
		    // do not hold players.
		    MediaPlayer scoreSound = MediaPlayer.create(getApplicationContext(), R.raw.score_up);
		    scoreSound.setOnCompletionListener(MediaPlayer::release);
		    scoreSound.start();
		 
		    
		    // For a new record the steps are timed from now: the score counts up over 1500 ms, the
		    // record starts counting at 1000 ms, pops at 2500 ms, and the "new high score" label
		    // pops at 3000 ms.
		    if (new_high_score > highscore_before) {
			    
		         new Handler().postDelayed(new Runnable() // delay start of higher_scorer
		         {
		             public void run() 
		             {
		            	 // start animation of counter ...
		            	 UiHelpers.animateCounter(0, new_high_score, max_score_text, "", 1500);
		         	 
			    		    MediaPlayer highScoreSound = MediaPlayer.create(getApplicationContext(), R.raw.score_up);
			    		    highScoreSound.setOnCompletionListener(MediaPlayer::release);
			    		    highScoreSound.start();		            	 
		             }
		         }, 1000);
		         
			     new Handler().postDelayed(new Runnable() // fire pop-up animation on the high score text -- with delay
			         {
			             public void run() 
			             {
			            	 
					    	 // delay start of text appearing ...
					    	 Animation popupanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop);
					    	 max_score_text.startAnimation(popupanim);
					    	 tvNewHighscore.setVisibility(View.VISIBLE);	
			             }
			         }, 2500);	
			     
			     // pop-up animation on the "new high score" text as well
			     new Handler().postDelayed(new Runnable() {
			             public void run() 
			             {
			            	 Animation popupanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop);
			            	 tvNewHighscore.startAnimation(popupanim);
			             }
			         }, 3000);
		    }
		    else 
		    {
		    	// No new record: the unchanged record appears at once, without a counter
		    	// animation.
		    	max_score_text.setText(Integer.toString(new_high_score));
		    	
		    }

	}
	


	/**
	 * Slides slot 1, 2 or 3 in with its own left, middle or right pull animation, then pops it 350
	 * ms later; any other index, parking -1 included, returns without animating.
	 */
	@Override
	public void animateHolderPieceView(int index) {
	
		RelativeLayout holder = placeholder1;
				
		if (index==1)
		{
			holder = placeholder1;
			holder.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_pb_pull_piece_left));
		}
		else if (index==2)
		{
			holder = placeholder2;
			holder.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_pb_pull_piece));
		}
		else if (index==3)
		{
			holder = placeholder3;
			holder.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_pb_pull_piece_right));
		}
		else
			return;

		final RelativeLayout rlt = holder;
         new Handler().postDelayed(new Runnable() // fire pop-up animation on the holder -- with delay
         {
             public void run() 
             {
            	 rlt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop));
        		    
             }
         }, 350);		
	}
	
	/**
	 * Centres a Lottie effect on the cleared rows and on the cleared columns, using the first and
	 * last index of each list. For example, rows [2, 5, 8] give (2 + 8) / 2 = 5, while a single
	 * row [3] stays at 3.
	 */
	@Override
	public void animateRowClearExplosion(FilledRows filledRows) {
		
		View real_playzone = findViewById(R.id.real_playzone); 
		int[] playzoneLocation = new int[2];
		real_playzone.getLocationOnScreen(playzoneLocation);

		final int playzoneX = playzoneLocation[0];
		final int playzoneY = playzoneLocation[1];

		int x = -1; 
		
		// with several cleared rows/columns, the animation goes between the first and the last one
		int y = -1;
		if (filledRows.getYlist().size() > 0)
		{
			y = filledRows.getYlist().get(0);
			int ycompare = 0;
			// The loop leaves ycompare at the last element of the list; the integer division then
			// rounds the midpoint down, so rows 2 and 5 give 3.
			for (int yi=1; yi<filledRows.getYlist().size(); ++yi )
			{
				ycompare = filledRows.getYlist().get(yi);
			}
			if (filledRows.getYlist().size() > 1)
			{
				y = (y + ycompare)/2;
			}
		}
		if ( filledRows.getXlist().size() > 0)
		{
			x = filledRows.getXlist().get(0);
			int xcompare = 0;
			for (int xi=1; xi<filledRows.getXlist().size(); ++xi )
			{
				xcompare = filledRows.getXlist().get(xi);
			}
			if ( filledRows.getXlist().size() > 1)
			{
				x = (x+xcompare)/2;	
			}
		}

		
		// Nothing was cleared in either direction, so no effect is shown.
		if (x == -1 && y==-1)
			return;
		
		float px;
		final float pixelDensity = getResources().getDisplayMetrics().density;
		float widthPx =  getResources().getDisplayMetrics().widthPixels;

		// The cell size in dp. Example: 300 / 10 = 30, so row 4 lies 120 dp below the top of the
		// play zone.
		int cellSize = play_area_width /  GameEngineBuilder.blocks;
		if (y!=-1)
		{
			int px_playarea = cellSize*y;
			
			final LottieAnimationView comp_anim = (LottieAnimationView)findViewById(R.id.lottanim_rowcomplete);
			float roww = 10;
			// Row effect top: screen y of the play zone plus the row offset in pixels, minus half
			// the animation height. With playzoneY 400, row 4, 30 dp cells and density 2 this is
			// 400 + 240 - h/2.
			px = playzoneY + px_playarea*pixelDensity - comp_anim.getHeight()/2;
			// The left edge centres a width of play_area_width plus 10 dp on the screen and then
			// shifts 5 dp right: with 1080 px, 300 dp and density 2, (1080 - 620)/2 + 10 = 240 px.
			float offX =  (widthPx - (roww+play_area_width)*pixelDensity)/2 + 5 * pixelDensity;
			comp_anim.setVisibility(View.VISIBLE);
			comp_anim.setY(px);
			comp_anim.setX(offX); 
			comp_anim.playAnimation();
		}
		
		if (x!=-1)
		{
			int px_playarea = cellSize*x;
			// Column effect x: column offset in pixels plus play zone x minus half the play width
			// in pixels; column 2 with 30 dp cells, density 2 and playzoneX 240 gives 120 + 240 -
			// 300 = 60 px.
			float offX =  px_playarea *pixelDensity + (playzoneX - play_area_width * pixelDensity /2);
			
			final LottieAnimationView comp_anim = (LottieAnimationView)findViewById(R.id.lottanim_colcomplete);
			// The column effect sits at a fixed height of four cells below the top of the play
			// zone, minus 80 dp.
			px = playzoneY + 4*cellSize*pixelDensity  - 80*pixelDensity;
			comp_anim.setVisibility(View.VISIBLE);
			comp_anim.setY(px);
			comp_anim.setX(offX); 
			comp_anim.playAnimation();
		}	
		 

	}

	@Override
	public void playSound(int i) {
		// The field view is looked up on every call rather than read from playingFieldView.
		PlayingFieldView pfv = (PlayingFieldView) findViewById(R.id.playingField);
		pfv.getSoundService().playSound(i);
	}

	@Override
	public void shake() {
		PlayingFieldView pfv = (PlayingFieldView) findViewById(R.id.playingField);
		pfv.getSoundService().shake();
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen only when no interstitial was shown; if one was, the screen stays
		// open here.
		if (!checkAndShowInterstitial() )
			finish();
		
	}

	/**
	 * @param view
	 */
	public void onClicMusic(View view) {
		// Toggles the background music, updates the icon and stores the new state under the key
		// that onResume reads.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		 
		if (musicOn ) { 
			this.playingFieldView.getSoundService().playBackgroundMusic(false);		
		} else {
			this.playingFieldView.getSoundService().playBackgroundMusic(true);		
		}
		musicOn = !musicOn;
		setMusicIcon();
		
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("bkg_music_blockpuz", musicOn);
		editor.apply();
	}
	
	

	/**
	 * On activity start ...
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry a "mode" extra: "challenge", in any letter case, selects
		// the 8 by 8 layout and challenge mode, any other value the 10 by 10 relaxed layout, and a
		// missing extra makes equalsIgnoreCase throw.
		Intent intent = getIntent();
		String mode = intent.getStringExtra("mode");
		firstCreated = true;
		if (mode.equalsIgnoreCase("challenge")) {
			GameEngineBuilder.blocks = 8;
			setContentView(R.layout.pb_activity_main_8_8);
			mGame_mode_relaxed = false; 
		}
		else  
		{
			setContentView(R.layout.pb_activity_main); //default 10*10

			GameEngineBuilder.blocks = 10;
			mGame_mode_relaxed = true; 
		}
		
		if(mGame_mode_relaxed == false) {
			 //UI styling
			 RelativeLayout  mainlayout = (RelativeLayout) findViewById(R.id.pb_mainlayout);
			 // Challenge mode only restyles the screen: a different background, and the border
			 // layout is removed.
			 mainlayout.setBackgroundResource(R.drawable.aa8_kids_abstract);
			 
			 RelativeLayout  mainlayoutBorder = (RelativeLayout) findViewById(R.id.pb_mainlayout_border);
			 mainlayoutBorder.setVisibility(View.GONE);
			 
			
		} else {
			GameEngineBuilder.blocks = 10;
		}
		
		AdView adView = (AdView) findViewById(R.id.adView);
		UiHelpers.loadBannerAd(adView);
		
		// Set up here, before onStart builds the first engine and before startNewGame creates its
		// DAO.
		AbstractDAO.init(this);

		reset_btn = (ImageView) findViewById(R.id.reset);

		placeholder1 = (RelativeLayout) findViewById(R.id.placeholder1);
		placeholder2 = (RelativeLayout) findViewById(R.id.placeholder2);
		placeholder3 = (RelativeLayout) findViewById(R.id.placeholder3);
		parking = (RelativeLayout) findViewById(R.id.parking);
		parking_box= (RelativeLayout) findViewById(R.id.parking_box);  
		real_playzone= findViewById(R.id.real_playzone);
		playingFieldView = (PlayingFieldView) findViewById(R.id.playingField);

		textScorePlus = (TextView)findViewById(R.id.score_plus);
		textScorePlus.setVisibility(View.INVISIBLE);
		
		posEventXY = new Point();

		// Each container gets exactly one GamePieceView, which getGamePieceView later fetches as
		// child 0; the parking piece uses index -1.
		placeholder1.addView(new GamePieceView(this, 1,false));
		placeholder2.addView(new GamePieceView(this, 2,false));
		placeholder3.addView(new GamePieceView(this, 3,false));
		parking.addView(new GamePieceView(this, -1, true));

		initTouchListener(1);
		initTouchListener(2);
		initTouchListener(3);

		// Only the playing field gets a drop listener here, and the parking area starts hidden.
		initDragListener(playingFieldView, false);
		parking.setVisibility(View.GONE);
		parking_box.setVisibility(View.GONE);
		parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
		// Runs after the block count is set and every view it resizes has been found.
		initLayoutParameters();

		mInterstialLoader = new InterstitialAds(this, 102);
		
		// The slots stay hidden until the delayed intro in onResume reveals them.
		placeholder1.setVisibility(View.INVISIBLE);
		placeholder2.setVisibility(View.INVISIBLE);
		placeholder3.setVisibility(View.INVISIBLE);
		
		// Starts the two-minute clock that checkAndShowInterstitial compares against.
		gameStartTime  = Calendar.getInstance().getTimeInMillis();
		
	}
 

	@Override
	public void onPause() {
		// Saves the game and stops the music; it relies on onStart having already built the
		// engine.
		gameEngine.save();
		this.playingFieldView.getSoundService().playBackgroundMusic(false);
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Music defaults to on when the preference was never stored.
		musicOn = sharedPref.getBoolean("bkg_music_blockpuz", true);
		 
		mHigh_score  = sharedPref.getInt(  
				mGame_mode_relaxed 
				?  "bp_high_score"
				:	"bp_high_score_challenge", 0);
		
		tvHighScore = (TextView)findViewById(R.id.game_highscore_textview);
		tvHighScore.setText(Integer.toString(mHigh_score));

		if (mHigh_score==0)
			tvHighScore.setVisibility(View.INVISIBLE);
		try {
			setMusicIcon();
			if (musicOn) { 
				this.playingFieldView.getSoundService().playBackgroundMusic(true);		
			} else {
				this.playingFieldView.getSoundService().playBackgroundMusic(false);		
			}

			// Runs once per creation: after 1000 ms it reveals the slots, animates them in order
			// and plays the row effect placed at the first slot's x and at the moves label's y.
			if (firstCreated)
			{
				firstCreated = false;
			    new Handler().postDelayed(new Runnable() // delayed intro animation of the pieces
			    
			        {
			            public void run() 
			            {
							placeholder1.setVisibility(View.VISIBLE);
							placeholder2.setVisibility(View.VISIBLE);
							placeholder3.setVisibility(View.VISIBLE);
							
							for (int p=1; p<=3; ++p)
								animateHolderPieceView(p);
								

							com.airbnb.lottie.LottieAnimationView lvSlideGame = (com.airbnb.lottie.LottieAnimationView)findViewById(R.id.lottanim_rowcomplete);
							
							lvSlideGame.setVisibility(View.VISIBLE);
							
							int[] pos = new int[2];
							placeholder1.getLocationOnScreen(pos);				
							
							lvSlideGame.setX(pos[0]);
							
						    TextView tvNextSlide = (TextView)findViewById(R.id.moves_label);												
							tvNextSlide.getLocationOnScreen(pos);				
							lvSlideGame.setY(pos[1]);
							lvSlideGame.playAnimation();
			            }
			        }, 1000);	
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The toast shows the exception class, its message and the first stack frame.
			Toast.makeText(this, e.getClass().toString()+ ": " + e.getMessage()+"\n"+e.getStackTrace()[0].toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// The engine is rebuilt each time the screen becomes visible again, before onResume runs.
		initGameEngine();
		
	}

	/**
	 * @param view
	 */
	public void onClickUndo(View view) {
		undo();

	}

	/**
	 * @param view
	 */
	public void onClickNewGame(View view) {
		// The button is disabled for 1200 ms so double taps are ignored; the fade always plays,
		// but a new game is dispatched only when the engine's top button mode is NEW_GAME.
		reset_btn.setClickable(false);
		Animation anim = new AlphaAnimation(0.5f, 1.0f);
	    anim.setDuration(400);
		reset_btn.startAnimation(anim);
		
		if (gameEngine.getTopButtonMode()==TopButtonMode.NEW_GAME) {
			startNewGameDispatch();
		}
		
		
	    new Handler().postDelayed(new Runnable() // now reactivate the button (i.e., dont allow double-click)
	    {
	        public void run() 
	        {
	    		 reset_btn.setClickable(true);
	        }
	    }, 1200);	
		
	}

	/**
	 * @param view
	 */
	public void onClickHome(View view) {
		this.onBackPressed();
	}

	@Override
	public GamePieceView getGamePieceView(int i) {
		// Finds the container again on every call and returns its first child; any index other
		// than -1, 1, 2 or 3 returns null.
		if (i == -1) {
			parking = (RelativeLayout) findViewById(R.id.parking);
			return (GamePieceView) parking.getChildAt(0);
		}
		if (i == 1) {
			placeholder1 = (RelativeLayout) findViewById(R.id.placeholder1);
			return (GamePieceView) placeholder1.getChildAt(0);
		}
		if (i == 2) {
			placeholder2 = (RelativeLayout) findViewById(R.id.placeholder2);
			return (GamePieceView) placeholder2.getChildAt(0);
		}
		if (i == 3) {
			placeholder3 = (RelativeLayout) findViewById(R.id.placeholder3);
			return (GamePieceView) placeholder3.getChildAt(0);
		}
		return null;
	}

	@Override
	public MessageFactory getMessages() {
		// Created on first request and reused afterwards.
		if (messages == null) {
			messages = new MessageFactory(this);
		}
		return messages;
	}

	
	public void performPostInterstitialAction() {
		// Jump to the last activity
		if (!gameOver) {
			finish();
		}
	}	
	@Override
	public Action getSpecialAction(int i) {
		// No special actions are provided; every index gives null.
		return null;
	}

	@Override
	public IPlayingFieldView getPlayingFieldView() {
		return (PlayingFieldView) findViewById(R.id.playingField);
	}

	/**
	 * Animates the score board and the "+points" text for the last move.
	 */
	@Override
	public void showScore(String text, QPosition scoreJustGained) { 
		final TextView scoreText = (TextView)findViewById(R.id.game_score_textview);
		// Without an engine or a gain position, only the undo button is hidden and the board is
		// left as it is.
		if (gameEngine==null || scoreJustGained==null)   {
			ImageView btnUndo = (ImageView) findViewById(R.id.undo);
			btnUndo.setVisibility(View.INVISIBLE);							
			return;
		}
		
		final int currScore =  gameEngine.gs.get().getScore();
		 
		textScorePlus.setText("+" + Integer.toString(currScore  - m_prevScore));

		// The score did not rise, e.g. after an undo: the counter animates straight to the engine
		// score, possibly downward, and undo is hidden.
		if (currScore <= m_prevScore) {
			// no score change ! 
			UiHelpers.animateCounter(m_prevScore, currScore , scoreText, "", 500);	
			ImageView btnUndo = (ImageView)findViewById(R.id.undo);
			btnUndo.setVisibility(View.INVISIBLE);
			m_prevScore = currScore ;
			return;
		}
		

		// Undo is offered after a scoring move only in relaxed mode.
		if ( mGame_mode_relaxed ) {
			ImageView btnUndo = (ImageView)findViewById(R.id.undo);
			btnUndo.setVisibility(View.VISIBLE);
		}

		textScorePlus.setVisibility(View.VISIBLE);
		textScorePlus.clearAnimation ();
		final float yCord = posEventXY.y;
		

		float pixelDensity = getResources().getDisplayMetrics().density;
		// The "+points" x is the left margin of the centred play area plus the drop x plus 16 dp:
		// with 1080 px, 300 dp, density 2 and rawX 100 this gives 240 + 100 + 32 = 372 px.
		float offX =  (getResources().getDisplayMetrics().widthPixels - play_area_width * pixelDensity)/2 + rawX;
		offX += 1 * 16 * pixelDensity;
		// on last columns, glue the score_points to the left of the event:
		if ( (GameEngineBuilder.blocks==10 && scoreJustGained.getX() > 8)  ||
            (GameEngineBuilder.blocks==8 && scoreJustGained.getX() > 6))
		{
			// In the last column (x above 8 of 10 or above 6 of 8) the text moves 10 dp left, and
			// in the first two columns 10 dp right, so it stays near the play area.
			offX  -= 1*10*pixelDensity;
		}
		else if (scoreJustGained.getX() < 2)
		{
			offX  +=  1*10*pixelDensity;
		}

		textScorePlus.setX(offX);
		textScorePlus.setY(yCord);
		Animation plusAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_pb_shoot_object);
		textScorePlus.startAnimation(plusAnimation);
        
    	 // start animation of counter ...
         new Handler().postDelayed(new Runnable() // let the "+points" text fall and count up the score -- with delay
         {
             public void run() 
             {
            	 // At 800 ms the text jumps 200 px up and falls, the board counts to the new
            	 // score, and only then is m_prevScore updated.
            	 textScorePlus.clearAnimation ();
            	 textScorePlus.setY(yCord - 200);
            	 Animation flyoutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_pb_falling_object);
        		 textScorePlus.startAnimation(flyoutAnimation);
        	 
        	 
        	 UiHelpers.animateCounter(m_prevScore, currScore , scoreText, "", 500);	        		
    	 
    	 m_prevScore = currScore; // save it for next time
             }
         }, 800);	

         
         
         
         new Handler().postDelayed(new Runnable() // hide the "+points" text -- with delay
         {
             public void run() 
             {
            	 // At 1700 ms the "+points" text is hidden again.
            	 textScorePlus.clearAnimation();
            	 textScorePlus.setVisibility(View.INVISIBLE);
            	  	 
             }
         }, 1700);	
	 
	}

	@Override
	public void showMoves(String text, int moves) {

		TextView tvMoves = (TextView)findViewById(R.id.moves_counter);
		TextView tvLabel  = (TextView)findViewById(R.id.moves_label);
		
 
		// A move count of 0 hides both the counter and its label.
		if (moves == 0)
		{
			tvLabel.setVisibility(View.INVISIBLE);
			tvMoves.setVisibility(View.INVISIBLE);
		}
		else 
		{
			tvLabel.setVisibility(View.VISIBLE);
			tvMoves.setVisibility(View.VISIBLE);
			tvMoves.setText(Integer.toString(moves));				
		}
	
	}

}
