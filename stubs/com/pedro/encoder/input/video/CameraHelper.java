// Stand-in for RootEncoder (com.pedro.encoder.input.video), which no registry serves: camera facing.
package com.pedro.encoder.input.video;

public class CameraHelper {
    public enum Facing {
        BACK,
        FRONT,
    }
}
