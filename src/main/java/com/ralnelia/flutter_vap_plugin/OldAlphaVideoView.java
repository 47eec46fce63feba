/*
 * Plays a video file through MediaPlayer into a SurfaceTexture backed by an external OES texture,
 * and draws each frame on this GL surface with alpha taken from the red channel of the frame's
 * left half and colour from its right half. The constructor sets up a GLES 2 renderer that draws
 * on demand. onSurfaceCreated builds the shader program, texture, SurfaceTexture and Surface, then
 * restarts any file already requested. playFile stores the file and, once a Surface exists, makes
 * a player that decodes into it. onDrawFrame latches a new frame when frameAvailable is set and
 * draws a full-view quad scaled to the video's half-width aspect.
 */
package com.ralnelia.flutter_vap_plugin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Result;
import kotlin.ResultKt;

import unnamed.UnitValue;
import unnamed.ViewActionRunnable;
import unnamed.FrameAvailableListener;
import unnamed.VideoSizeListener;
import unnamed.ErrorHandlerRef;
import unnamed.CompletionListener2;
import unnamed.PreparedListener;
import unnamed.ErrorListener;
import unnamed.TaskRunnable6;

public final class OldAlphaVideoView extends GLSurfaceView implements GLSurfaceView.Renderer {
   public static final int RESERVED;
   public MediaPlayer mediaPlayer;
   public SurfaceTexture surfaceTexture;
   public Surface surface;
   public ErrorHandlerRef listener;
   /**
    * Zero means not yet created; onDrawFrame skips drawing while either textureId or program is
    * zero.
    */
   public int textureId;
   public int program;
   /**
    * onDrawFrame sends any value below 1 as 1, so the shader's aspect division never divides by
    * zero.
    */
   public int videoWidth;
   public int videoHeight;
   /**
    * onDrawFrame calls updateTexImage only while this is true, then clears it.
    */
   public boolean frameAvailable;
   /**
    * Kept so that onSurfaceCreated can start a file that was requested before any Surface existed.
    */
   public File videoFile;
   public boolean muted;
   /**
    * Four vertices of four floats each, so the stride is 16 bytes; x,y start at float 0 and u,v at
    * float 2.
    */
   public final FloatBuffer vertexBuffer;
   /**
    * Identity until the first frame is latched, then replaced by the SurfaceTexture's matrix on
    * each new frame.
    */
   public final float[] transformMatrix;

   static {
      RESERVED = 0;
   }

   public OldAlphaVideoView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      // Interleaved vertices: x, y, u, v for each corner of a triangle strip.
      FloatBuffer buffer = ByteBuffer.allocateDirect(
                     16 * 4)
              .order(ByteOrder.nativeOrder())
              .asFloatBuffer()
              .put(
                      new float[]{
                              -1.0F,
                              -1.0F,
                              0.0F,
                              1.0F,
                              1.0F,
                              -1.0F,
                              1.0F,
                              1.0F,
                              -1.0F,
                              1.0F,
                              0.0F,
                              0.0F,
                              1.0F,
                              1.0F,
                              1.0F,
                              0.0F
                      }
              );
      ((Buffer) buffer).position(0);
      // Bottom-left (-1,-1) gets texcoord (0,1) and top-left (-1,1) gets (0,0), so v runs opposite
      // to y before the shader flips it again.
      this.vertexBuffer = buffer;
      this.transformMatrix = new float[16];
      // A GLES 2 context is needed for the GLES20 shaders; the config asks for 8-bit RGBA, with
      // the alpha bits needed for transparency, a 16-bit depth buffer and no stencil.
      this.setEGLContextClientVersion(2);
      this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      SurfaceHolder holder = this.getHolder();
      holder.setFormat(-3);
      this.setZOrderOnTop(false);
      // Asks Android to keep the EGL context across pause, so the program and texture can survive
      // instead of being rebuilt in onSurfaceCreated.
      this.setPreserveEGLContextOnPause(true);
      this.setRenderer(this);
      // Frames are drawn only on requestRender or a surface change, not in a continuous loop.
      this.setRenderMode(RENDERMODE_WHEN_DIRTY);
      Matrix.setIdentityM(this.transformMatrix, 0);
   }

   /**
    * The flag is stored so that later playFile calls apply it; the current player, if any, is
    * changed at once.
    */
   public final void setMuted(boolean z) {
      this.muted = z;
      MediaPlayer player = this.mediaPlayer;
      if (player != null) {
         player.setVolume(z ? 0.0F : 1.0F, z ? 0.0F : 1.0F);
      }

   }

   /**
    * Android applies these z-order settings only if they are set before the view's window is
    * attached.
    */
   public final void setRenderOnTop(boolean z) {
      SurfaceHolder holder = this.getHolder();
      holder.setFormat(-3);
      this.setZOrderMediaOverlay(z);
      this.setZOrderOnTop(z);
   }

   /**
    * The file is stored before the Surface check, so a call made before onSurfaceCreated is
    * replayed from there.
    */
   public final void playFile(File file) {
      MediaPlayer player = null;
      try {
         this.videoFile = file;
         // The old player is released even when there is no Surface yet, so it never keeps playing
         // into a stale target.
         this.releasePlayer();
         Surface surface = this.surface;
         if (surface == null) {
            return;
         }

         player = new MediaPlayer();
         player.setVolume(this.muted ? 0.0F : 1.0F, this.muted ? 0.0F : 1.0F);
         player.setDataSource(this.getContext(), Uri.fromFile(file));
         player.setSurface(surface);
         player.setLooping(false);
         player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
         player.setOnPreparedListener(new PreparedListener(this, 1));
         player.setOnCompletionListener(new CompletionListener2(this, 2));
         player.setOnErrorListener(new ErrorListener(this, 1));
         // prepareAsync returns at once; the outcome arrives later through the prepared or error
         // listener registered above.
         player.prepareAsync();
         // Assigned only after setup succeeds; on an exception the half-built player is released
         // and mediaPlayer stays null from releasePlayer.
         this.mediaPlayer = player;
      } catch (Exception e) {
         if (player != null) {
            player.release();
         }
         // The failure is posted to the view's message queue rather than handled on the calling
         // thread.
         this.post(new TaskRunnable6(29, this, e));
      }

   }

   /**
    * It is safe to call with no player. stop can throw, for example on a player that was never
    * prepared, so the failure is wrapped in a Result and dropped, and release still runs.
    */
   public final void releasePlayer() {
      MediaPlayer player = this.mediaPlayer;
      Object objectVar;
      if (player != null) {
         try {
            player.stop();
            objectVar = Result.constructor_impl(UnitValue.INSTANCE);
         } catch (Throwable wrap) {
            objectVar = Result.constructor_impl(ResultKt.createFailure(wrap));
         }

         Result.box_impl(objectVar);
      }

      MediaPlayer player2 = this.mediaPlayer;
      if (player2 != null) {
         player2.release();
      }

      this.mediaPlayer = null;
   }

   @Override
   public final void onDetachedFromWindow() {
      // The runnable is queued onto the renderer thread before super.onDetachedFromWindow tears
      // that thread down.
      this.queueEvent(new ViewActionRunnable(this, 0));
      super.onDetachedFromWindow();
   }

   @Override
   public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
      // Clearing to transparent black with source-alpha blending lets the areas where the shader
      // gives alpha 0 show what lies behind the view.
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
      GLES20.glShaderSource(
              vertexShader,
              "\n            attribute vec2 aPosition;\n            attribute vec2 aTexCoord;\n            uniform mat4 uTexMatrix;\n            varying vec2 vTexCoord;\n            void main() {\n                gl_Position = vec4(aPosition, 0.0, 1.0);\n                vTexCoord = (uTexMatrix * vec4(aTexCoord, 0.0, 1.0)).xy;\n            }\n        "
      );
      GLES20.glCompileShader(vertexShader);
      int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
      // Side-by-side frame: the left half carries alpha in its red channel and the right half
      // carries RGB, so the aspect used for fitting is half the video width over its height. When
      // the view is wider than that, x is stretched about the centre by 1/visibleW, otherwise y by
      // 1/visibleH. Texels pushed outside 0..1 are drawn fully transparent. Example: half aspect
      // 1.0 and view aspect 2.0 give visibleW 0.5, so uv.x 0.25 maps to 0.0 and 0.75 maps to 1.0.
      GLES20.glShaderSource(
              fragmentShader,
              "\n            #extension GL_OES_EGL_image_external : require\n            precision mediump float;\n            uniform samplerExternalOES uTexture;\n            uniform vec2 uVideoSize;\n            uniform vec2 uViewSize;\n            varying vec2 vTexCoord;\n\n            void main() {\n                float sourceHalfAspect = (uVideoSize.x * 0.5) / uVideoSize.y;\n                float viewAspect = uViewSize.x / uViewSize.y;\n                // Quillora v2.4.12：SurfaceTexture 到 GL 的坐标系和礼物画布上下相反；\n                // 左右双通道采样前先翻转 Y，避免 Android 透明视频倒置。\n                vec2 uv = vec2(vTexCoord.x, 1.0 - vTexCoord.y);\n                if (viewAspect > sourceHalfAspect) {\n                    float visibleW = sourceHalfAspect / viewAspect;\n                    uv.x = (uv.x - 0.5) / visibleW + 0.5;\n                } else {\n                    float visibleH = viewAspect / sourceHalfAspect;\n                    uv.y = (uv.y - 0.5) / visibleH + 0.5;\n                }\n                if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) {\n                    gl_FragColor = vec4(0.0);\n                    return;\n                }\n                vec2 alphaUv = vec2(uv.x * 0.5, uv.y);\n                vec2 rgbUv = vec2(0.5 + uv.x * 0.5, uv.y);\n                vec3 rgb = texture2D(uTexture, rgbUv).rgb;\n                float alpha = texture2D(uTexture, alphaUv).r;\n                gl_FragColor = vec4(rgb, alpha);\n            }\n        "
      );
      GLES20.glCompileShader(fragmentShader);
      int programId = GLES20.glCreateProgram();
      GLES20.glAttachShader(programId, vertexShader);
      GLES20.glAttachShader(programId, fragmentShader);
      GLES20.glLinkProgram(programId);
      // Deleting after linking only flags the shaders; they stay in use while attached to the
      // linked program.
      GLES20.glDeleteShader(vertexShader);
      GLES20.glDeleteShader(fragmentShader);
      this.program = programId;
      int[] textureIds = new int[1];
      GLES20.glGenTextures(1, textureIds, 0);
      // SurfaceTexture output can only be sampled through the external OES target, matching
      // samplerExternalOES in the fragment shader.
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
      GLES20.glTexParameteri(
              GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
              GLES20.GL_TEXTURE_MIN_FILTER,
              GLES20.GL_LINEAR
      );
      GLES20.glTexParameteri(
              GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
              GLES20.GL_TEXTURE_MAG_FILTER,
              GLES20.GL_LINEAR
      );
      GLES20.glTexParameteri(
              GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
              GLES20.GL_TEXTURE_WRAP_S,
              GLES20.GL_CLAMP_TO_EDGE
      );
      GLES20.glTexParameteri(
              GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
              GLES20.GL_TEXTURE_WRAP_T,
              GLES20.GL_CLAMP_TO_EDGE
      );
      this.textureId = textureIds[0];
      // The SurfaceTexture streams decoded frames into textureId, and the Surface wrapping it is
      // what the player renders into.
      SurfaceTexture texture = new SurfaceTexture(this.textureId);
      texture.setOnFrameAvailableListener(new FrameAvailableListener(this, 0));
      this.surfaceTexture = texture;
      this.surface = new Surface(this.surfaceTexture);
      // Restarts a file that playFile stored while no Surface existed, or the current file after
      // the GL surface is recreated.
      File file = this.videoFile;
      if (file != null) {
         this.playFile(file);
      }

   }

   @Override
   public final void onSurfaceChanged(GL10 gl, int width, int height) {
      // The viewport covers the whole surface; aspect fitting is done in the shader from getWidth
      // and getHeight, not here.
      GLES20.glViewport(0, 0, width, height);
   }

   @Override
   public final void onDrawFrame(GL10 gl) {
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      SurfaceTexture surfaceTexture = this.surfaceTexture;
      if (surfaceTexture != null) {
         // updateTexImage must run on this GL thread with the context current; without a new
         // frame, the last texture and matrix are drawn again.
         if (this.frameAvailable) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(this.transformMatrix);
            this.frameAvailable = false;
         }

         if (this.program != 0 && this.textureId != 0) {
            GLES20.glUseProgram(this.program);
            // Attribute and uniform locations are looked up on each frame rather than cached, so
            // they always match the current program.
            int positionLoc =
                    GLES20.glGetAttribLocation(this.program, "aPosition");
            int texCoordLoc =
                    GLES20.glGetAttribLocation(this.program, "aTexCoord");
            int textureLoc =
                    GLES20.glGetUniformLocation(this.program, "uTexture");
            int texMatrixLoc =
                    GLES20.glGetUniformLocation(this.program, "uTexMatrix");
            int videoSizeLoc =
                    GLES20.glGetUniformLocation(this.program, "uVideoSize");
            int viewSizeLoc =
                    GLES20.glGetUniformLocation(this.program, "uViewSize");
            ((Buffer) this.vertexBuffer).position(0);
            // The buffer position picks the start float for each pointer: 0 for aPosition and 2,
            // set just below, for aTexCoord, both with a 16-byte stride.
            GLES20.glEnableVertexAttribArray(positionLoc);
            GLES20.glVertexAttribPointer(
                    positionLoc,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    16,
                    this.vertexBuffer
            );
            ((Buffer) this.vertexBuffer).position(2);
            GLES20.glEnableVertexAttribArray(texCoordLoc);
            GLES20.glVertexAttribPointer(
                    texCoordLoc,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    16,
                    this.vertexBuffer
            );
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
            GLES20.glUniform1i(textureLoc, 0);
            GLES20.glUniformMatrix4fv(
                    texMatrixLoc,
                    1,
                    false,
                    this.transformMatrix,
                    0
            );
            // Example: a 720x640 video gives sourceHalfAspect 360/640 = 0.5625 in the shader; a
            // 1080x1920 view gives viewAspect 0.5625 too, so no scaling is applied.
            GLES20.glUniform2f(
                    videoSizeLoc,
                    this.videoWidth < 1 ? 1.0F : (float)this.videoWidth,
                    this.videoHeight < 1 ? 1.0F : (float)this.videoHeight
            );
            GLES20.glUniform2f(
                    viewSizeLoc,
                    this.getWidth() < 1 ? 1.0F : (float)this.getWidth(),
                    this.getHeight() < 1 ? 1.0F : (float)this.getHeight()
            );
            // Four vertices as a triangle strip make two triangles that cover the whole viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionLoc);
            GLES20.glDisableVertexAttribArray(texCoordLoc);
         }
      }
   }

   public final void setListener(ErrorHandlerRef listener) {
      this.listener = listener;
   }
}
