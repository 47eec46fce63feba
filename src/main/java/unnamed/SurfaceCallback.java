/*
 * One SurfaceHolder.Callback shared by three screens, where _switch decides what _this is and how
 * each surface event is handled: 0 for a LiveStreamActivity, 1 for a ShortVideoRecordActivity, and
 * any other value for a VideoPlayerController. Each case casts _this, so the object passed in must
 * match the _switch given with it.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.selsatec.android.shortvideo.ShortVideoRecordActivity;
import com.selsatec.android.shortvideo.VideoPlayerController;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;

public final class SurfaceCallback implements SurfaceHolder.Callback{
	public final Object _this;
	public final int _switch;

	public SurfaceCallback(Object _this, int _switch) {
		this._switch = _switch;
		this._this = _this;
	}

	private void surfaceChangedNoOp(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
							   int arg3) {
		// Size changes only matter for _switch 1; case 0 ignores them and the player case only
		// logs.
		switch(_switch) {
			case 0:
				break;
			case 1:
			{
				ShortVideoRecordActivity _this = (ShortVideoRecordActivity) this._this;

				_this.surfaceHolder.getSurface();
				break;
			}
			default:
				Log.i("a", "【视频播放器】[callback]SurfaceHolder 大小被改变【2】.");
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder arg0) {
		switch (_switch) {
			case 0:
				((LiveStreamActivity) _this).glView.post(new DispatchRunnable4(this, 26));
				break;
			case 1:
			{
				ShortVideoRecordActivity _this = (ShortVideoRecordActivity) this._this;

				try {
					if (_this.camera != null) {
						// An existing camera is released before Camera.open, so the recorder holds
						// only one camera when the surface is created again.
						_this.releaseCamera();
					}

					_this.camera = Camera.open();

					if (_this.camera == null) {
						Toast.makeText(_this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
					} else {
						// The preview display is bound to the holder before setupCamera and
						// startPreview, so the preview has a surface when it starts; any exception
						// in these steps is logged and not rethrown.
						_this.camera.setPreviewDisplay(_this.surfaceHolder);
						_this.setupCamera();
						_this.camera.startPreview();
					}
				} catch (Exception e) {
					Log.w("ShortVideoRecordActivity", "【视频录制】Error initCamera: " + e.getMessage(), e);
				}
				break;
			}
			default:
				Log.i("a", "【视频播放器】[callback]SurfaceHolder 被创建【1】.");
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder arg0) {
		switch (_switch) {
			case 0:
				((LiveStreamActivity) _this).running = false;
				break;

			case 1:
				((ShortVideoRecordActivity) _this).releaseCamera();
				break;

			default:
				Log.i("a", "【视频播放器】[callback]SurfaceHolder 被销毁【3】!");
				((VideoPlayerController) _this).release();
		}
	}

}
