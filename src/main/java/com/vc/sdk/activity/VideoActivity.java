/*
 * Runs a video call screen. A GLView shows the remote video through GLRender, and a SurfaceView
 * holds the local camera preview, whose surface callbacks start and close the camera through
 * VcController. Renderer notices, device orientation changes and onResume all lead to
 * setDisplayMode, which keeps the peer angle in mPeerAngle as a 0..3 quarter-turn count. onCreate
 * gets the controllers and the audio manager and registers a headset receiver, audioStart picks
 * speaker or headset output, and release undoes the receiver, the controller and the audio route.
 * initGLSurfaceView must run before onStart, because onStart, onStop and setDisplayMode use
 * glRender without a null check.
 */
package com.vc.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.vc.core.P2PController;
import com.vc.core.VcCamera;
import com.vc.core.VcController;
import com.vc.opengl.GLRender;
import com.vc.opengl.GLView;

public class VideoActivity extends Activity {

	private static final String TAG = VideoActivity.class.getSimpleName();
	protected GLView bigVideo;
	protected SurfaceView localSurfaceView;
	
	public VcCamera myCamera;
	protected VcController myController;
	protected P2PController p2pController;
	protected OrientationEventListener orientationListener = null;
	protected BroadcastsHandler mBoardcaseHandler = null;
	protected AudioManager mAudioManager=null;
	protected int mScreenWidth =0;
	protected int mScreenHeight=0;
	protected boolean mRemoteHasCamera=false;
	protected boolean mRemoteHasVideo=false;
	

	protected boolean mLandscape=false;
	

	protected boolean mfPeerClip=false;
	
	
	protected int mOrientation=0;
	
	/**
	 * Holds a quarter-turn count from 0 to 3, not degrees, once it is set through
	 * normalizePeerAngleToQuarterTurns.
	 */
	protected int mPeerAngle = 0;
	 
	/**
	 * True between surfaceCreated and surfaceDestroyed of the local preview surface.
	 */
	protected boolean mSurfaceCreated=false;

	protected boolean isMute=false;

	/**
	 * Converts degrees to quarter turns by first wrapping the angle into 0..359, so -90 becomes
	 * 270 and returns 3, and 450 becomes 90 and returns 1. Any other value falls to normalized %
	 * 4, so 45 gives 1. Inputs already in 0..3 come back unchanged, which lets setDisplayMode
	 * apply it again to a stored value.
	 */
	private int normalizePeerAngleToQuarterTurns(int peerAngle) {
		int normalized = peerAngle % 360;
		if (normalized < 0) {
			normalized += 360;
		}
		switch (normalized) {
		case 90:
			return 1;
		case 180:
			return 2;
		case 270:
			return 3;
		default:
			return normalized % 4;
		}
	}

	protected GLRender glRender=null;
	public class GLRenderListener_impl implements GLRender.GLRenderListener
	{
		
		@Override
		public void onRenderCreated(GLRender render) {
			// Asks for a first frame at once, since the view only draws when a render is
			// requested.
			render.requestRender();
			
		}
		
		@Override
		public void onRenderReset(GLRender render) {
			
		}
		
		@Override
		public void onRenderInfoNotify(GLRender render, int angle1, int angle2, int peerAngle, boolean rotationSet) {
			// The reported angle is normalized to a 0..3 quarter-turn state.
			mPeerAngle = normalizePeerAngleToQuarterTurns(peerAngle);
			// setDisplayMode normalizes the value again, and a 0..3 value passes through
			// unchanged, so mPeerAngle keeps the same quarter turns.
			setDisplayMode(0, mPeerAngle);
		}
		
		@Override
		public void onRenderFlush(GLRender render) {
			
		}
		
		@Override
		public void onRenderDestroyed(GLRender render) {
			
		}
		
	}

	public void applyFixedPortraitVideoOrientation(){
		if (glRender != null){
			glRender.setGLRotation(0);
		}
		if (myCamera != null){
			myCamera.setRotation(0);
		}
		setDisplayMode(0, mPeerAngle);
	}
	public void initGLSurfaceView(int nViewId)
	{
		
		// The view with this id must be a GLView in the current layout, so setContentView has to
		// run first; any other view type makes the cast fail.
		this.bigVideo = (com.vc.opengl.GLView)this.findViewById(nViewId);
		GLRender.GLRenderListener list=new GLRenderListener_impl();
		glRender=new GLRender(bigVideo,list);
		bigVideo.setRenderer(glRender);
		// render only when requested
		bigVideo.setRenderMode(0);
	}
	
	public void initLocalSurfaceView(int nViewId)
	{
		Log.i(TAG, "【VV】initCameraPreview...");
		localSurfaceView=(SurfaceView)this.findViewById(nViewId);
		mSurfaceHolderListener=new SurfaceHolderListener();
		// The listener is kept in a field so that SwitchCameraRunnable can attach the same
		// instance to the holder again.
		localSurfaceView.getHolder().addCallback(mSurfaceHolderListener);
		localSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Together these two calls draw the local preview above the GL view that shows the remote
		// video.
		localSurfaceView.setZOrderMediaOverlay(true);
		localSurfaceView.setZOrderOnTop(true);
	}
	protected SurfaceHolderListener mSurfaceHolderListener;
	
	
	public class SwitchCameraRunnable implements Runnable
	{
		int surfaceViewId;
		
		public SwitchCameraRunnable(int surfaceViewId)
		{
			this.surfaceViewId=surfaceViewId;
		}
		@Override
		public void run() {
			Log.i(TAG, "【VV】switch camera run begin...");
			// The camera is restarted on the holder only when switchCamera returns true; otherwise
			// the run just logs the false result.
			boolean result=VideoActivity.this.myCamera.switchCamera();
			if(result)
			{
				android.view.SurfaceHolder holder=((SurfaceView)VideoActivity.this.findViewById(surfaceViewId)).getHolder();
				//这里要重新添加surfaceHolderListener
				holder.addCallback(VideoActivity.this.mSurfaceHolderListener);
				if(!VideoActivity.this.myCamera.startCamera(holder))
				{
					Log.e(TAG, "【VV】SwitchCameraRunnable|camera open fail,currThread="+Thread.currentThread());
				}
			}
			
			Log.i(TAG, "【VV】switch camera run end...result="+result);
		}
		
	}
	
	public class SurfaceHolderListener implements SurfaceHolder.Callback
	{
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Skips resizing when the holder has no surface.
			if(holder.getSurface()==null)
			{
				return;
			}
			
			Log.i(TAG, "【VV】SurfaceHolderListener.surfaceChanged... format=" +
					format+",width="+width+",height="+height);
			holder.setFixedSize(width, height); 
		}

		
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			    Log.i(TAG, "【VV】SurfaceHolderListener.surfaceCreated...");  
				mSurfaceCreated=true;
				// The flag is set even when there is no controller, in which case no camera is
				// started for this surface.
				if(VideoActivity.this.myController != null){
					VideoActivity.this.myController.startCamera(holder);
				}    
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			 Log.i(TAG, "【VV】SurfaceHolderListener.surfaceDestroyed...");  
			
			// The camera is closed only when both fields are set, but the flag is cleared in every
			// case.
			if(VideoActivity.this.myCamera != null &&VideoActivity.this.myController!=null){	
				VideoActivity.this.myController.closeCamera();
			}	
			
			mSurfaceCreated=false;
		}
		
	}
	
	
	public class BroadcastsHandler extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {

			
			// Only headset plug events are handled, and the filter in onCreate registers just this
			// action.
			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {  
		        // A state of 1 means plugged in; a missing extra reads as 0 and is treated as
		        // unplugged.
		        int headsetState = intent.getIntExtra("state", 0);
		        if (headsetState == 1) {
		        	
		        	Log.d(TAG, "【VV】broadcasts speakerphone off");
		            mAudioManager.setSpeakerphoneOn(false);  
		        	
		        } 
		        else
		        {
		        	Log.d(TAG, "【VV】broadcasts headset unplugged, keep current business audio route");
		        }
		        
		    }  
			
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		this.mAudioManager=(AudioManager) super.getSystemService(Context.AUDIO_SERVICE);
		
		// requestWindowFeature must run before any content view is set, so subclasses should call
		// setContentView only after this super.onCreate.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// init VC logic

	    myController=VcController.getInstance();
		myController.init(getApplicationContext());
		
		p2pController=P2PController.getInstance();
		
		mBoardcaseHandler=new BroadcastsHandler();
		IntentFilter filter=new IntentFilter();
		filter.addAction("android.intent.action.HEADSET_PLUG");
		// The receiver stays registered until release unregisters it.
		super.registerReceiver(mBoardcaseHandler, filter);
		
		// The screen size is read once, at creation.
		DisplayMetrics dm=getResources().getDisplayMetrics();
		mScreenWidth=dm.widthPixels;
		mScreenHeight=dm.heightPixels;
		
		
	}

	@Override
	public void onPause() {
		Log.i(TAG, "【VV】onPause...");
		stopOrientationListener();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		Log.i(TAG, "【VV】onResume...");
		// Every resume resets the GL and camera rotation to 0, whatever the last sensor reading
		// was.
		applyFixedPortraitVideoOrientation();
		super.onResume();
	}
	
	@Override 
	public void onStart() {
		Log.i(TAG, "【VV】onStart...");
		// glRender must already exist here, so initGLSurfaceView has to be called from a
		// subclass's onCreate.
		glRender.onStarted();
		super.onStart();
	}
	
	@Override
	public void onStop() {
		Log.i(TAG, "【VV】onStop...");
		glRender.onStoped();
		super.onStop();
	}
	
	public void registerOrientationListener()
	{
		// The listener is created only once; sensing starts when startOrientationListener enables
		// it, and onPause turns it off.
		if(orientationListener==null)
		{
			orientationListener = new MyOrientationEventListener(this,SensorManager.SENSOR_DELAY_UI);
		}
		
	}
	

	public class MyOrientationEventListener extends OrientationEventListener {

		public MyOrientationEventListener(Context context,int sensorAccuracy) {
			super(context,sensorAccuracy);
		}

		@Override
		public void onOrientationChanged(int orientation) {

			// For example, 350 and 10 take the first branch, 100 the second, 200 the third and 270
			// the last; ORIENTATION_UNKNOWN (-1) also falls into the first branch. In each branch
			// the GL rotation is 90 degrees ahead of the camera rotation, and camera 270 wraps to
			// GL 0.
			if(orientation > 314 || orientation < 45)
			{	
				glRender.setGLRotation(90);
				myCamera.setRotation(0);
				setDisplayMode(0, mPeerAngle);
			}
			else if(orientation>44&&orientation<135)
			{	
				glRender.setGLRotation(180);
				myCamera.setRotation(90);
				setDisplayMode(90, mPeerAngle);
			}
			else if(orientation>134&&orientation<225)
			{
				glRender.setGLRotation(270);
				myCamera.setRotation(180);
				setDisplayMode(180, mPeerAngle);
			}
			else
			{
				glRender.setGLRotation(0);
				myCamera.setRotation(270);
				setDisplayMode(270, mPeerAngle);
			}

		}
	}
    
	
	
	public void release()
	{
		Log.i(TAG, "【VV】VideoActivity.release begin...");
		// Setting the field to null makes a second release skip the unregister call, which would
		// otherwise throw for a receiver that is no longer registered.
		if(this.mBoardcaseHandler!=null)
		{
			super.unregisterReceiver(this.mBoardcaseHandler);
			this.mBoardcaseHandler=null;
		}
		if(this.myController!=null)
		{
			myController.uninit();
		}
		resetVideoAudioRouteAfterCall();
		Log.i(TAG, "【VV】VideoActivity.release end...");
	}

	public void resetVideoAudioRouteAfterCall()
	{
		// Restore the normal audio route once the call is over.
		final String VolumeTag = "\u3010VV\u3011";
		// Throwable is caught so that the AudioManager reset below still runs if the controller
		// call fails.
		try
		{
			if (this.myController != null)
			{
				this.myController.setPlayoutSpeaker(false);
			}
		}
		catch (Throwable t)
		{
			Log.w(TAG, VolumeTag + "resetVideoAudioRouteAfterCall|setPlayoutSpeaker(false) ignored", t);
		}
		if (this.mAudioManager != null)
		{
			try
			{
				this.mAudioManager.setSpeakerphoneOn(false);
				// Turning the speaker off, setting normal mode and unmuting the microphone put the
				// device back in its non-call audio state; if one of these calls throws, the ones
				// after it in this block are skipped.
				this.mAudioManager.setMode(AudioManager.MODE_NORMAL);
				this.mAudioManager.setMicrophoneMute(false);
			}
			catch (Exception e)
			{
				Log.w(TAG, VolumeTag + "resetVideoAudioRouteAfterCall failed", e);
			}
		}
	}

	public boolean audioStart()
	{
		if(myController!=null)
		{
			// The result of initAudio decides whether audio starts and is also the return value.
			boolean isLinked=myController.initAudio(getApplicationContext(), 0);
			if(isLinked)
			{
				myController.startAudio();

				boolean isSpeaker=true;
				// Speaker output is the default; with a wired headset plugged in, the speaker is
				// turned off for both the controller playout and the system route.
				if(mAudioManager!=null&&mAudioManager.isWiredHeadsetOn())
				{
					isSpeaker=false;
				}
				myController.setPlayoutSpeaker(isSpeaker);
				if(mAudioManager!=null)
				{
					mAudioManager.setSpeakerphoneOn(isSpeaker);
				}
				
			}
			
			return isLinked;
		}
		else
		{
			Log.e(TAG, "\u3010VV\u3011audioStart fail,myController is null");
		}
		return false;
		 
	}
	
	
	public void startOrientationListener(){
		if(orientationListener != null)
		{
			orientationListener.enable();
		}
		
	}
	public void stopOrientationListener()
	{
		if(orientationListener != null)
		{
			orientationListener.disable();
		}
	}

	public void setDisplayMode(int mode, int angle){
		// Stores the angle as quarter turns and turns peer clipping on, then passes the current
		// mLandscape flag and true to the renderer; glRender must be non-null here.
		mPeerAngle = normalizePeerAngleToQuarterTurns(angle);
		mfPeerClip  = true;
		glRender.setDisplayMode(mLandscape, true);
	}
}
