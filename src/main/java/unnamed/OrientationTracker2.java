/*
 * Turns rotation-vector sensor events into a roll angle and an orientation matrix relative to the
 * first reading, and passes both to listeners. Each event builds a rotation matrix, remaps it for
 * the display rotation, then remaps it onto X and minus Z to read roll. It then rotates the matrix
 * 90 degrees about X and multiplies it by a reference captured on the first event. The four arrays
 * are reused scratch buffers shared across events, so events must not be handled concurrently.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

public final class OrientationTracker2 implements SensorEventListener {

    public final OrientationListener[] listeners;
    public final Display display;

    /**
     * Ends each event holding the matrix sent to listeners, so listeners receive this same array
     * every time.
     */
    public final float[] rotationMatrix = new float[16];
    public final float[] remappedMatrix = new float[16];
    public final float[] referenceMatrix = new float[16];
    public final float[] orientationAngles = new float[3];

    public boolean initialized;

    public OrientationTracker2(Display display, OrientationListener... listeners) {
        this.display = display;
        this.listeners = listeners;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] valuesFromSensor = sensorEvent.values;

        // 重映射坐标系统
        SensorManager.getRotationMatrixFromVector(rotationMatrix, valuesFromSensor);
        switch (display.getRotation()) {
            case Surface.ROTATION_0: {
                // No additional remapping is needed
                break;
            }
            case Surface.ROTATION_90: {
                // remapCoordinateSystem needs separate input and output arrays, so the matrix is
                // copied first and remapped back into rotationMatrix.
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(
                        remappedMatrix,
                        SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, rotationMatrix
                );
                break;
            }
            case Surface.ROTATION_180: {
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(
                        remappedMatrix,
                        SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, rotationMatrix
                );
                break;
            }
            case Surface.ROTATION_270: {
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(
                        remappedMatrix,
                        SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, rotationMatrix
                );
                break;
            }
            // Any other rotation value throws and aborts the event.
            default: throw new IllegalStateException();
        }

        // 重映射为 X 轴与负 Z 轴
        SensorManager.remapCoordinateSystem(
                rotationMatrix,
                SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, remappedMatrix
        );

        // 提取横滚角
        SensorManager.getOrientation(remappedMatrix, orientationAngles);
        // Roll, in radians, comes from the X/minus-Z remap in remappedMatrix. rotationMatrix keeps
        // the display-adjusted matrix for the rotation that follows.
        float roll = orientationAngles[2];

        // 绕 X 轴旋转 90 度
        Matrix.rotateM(rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);

        // 记录初始状态
        if (!initialized) {
            // Captured only on the first event; initialized is never reset here, so the reference
            // stays fixed for the tracker's lifetime.
            MeetingHelper.buildOrientationMatrix(referenceMatrix, rotationMatrix);
            initialized = true;
        }

        // 更改相对于初始状态的方向
        System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
        // multiplyMM's result must not overlap its inputs, hence the copy. The result is current
        // times reference, in column-major OpenGL order.
        Matrix.multiplyMM(
                rotationMatrix, 0,
                remappedMatrix, 0,
                referenceMatrix, 0
        );

        // 通知前两个监听器
        for (int i = 0; i < 2; i++) {
            // Only indexes 0 and 1 are notified, so the constructor needs at least two listeners
            // or this throws ArrayIndexOutOfBoundsException. Any extra listeners are ignored.
            listeners[i].onOrientationChanged(roll, rotationMatrix);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {}

}
