// Copy of RootEncoder (GL screen render, EGL helpers) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones.
package unnamed;

final class RootEncoderGlCopy {
final class AlarmsProvider {

    public static void checkEglError(String msg) {
        int error = EGL14.eglGetError();

        if (error != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(MiscUtils2.concatStrings(msg, ": EGL error: 0x").append(Integer.toHexString(error)).toString());
        }
    }


    public void drawScreen(int w, int h, AspectRatioMode ratioMode, int rotation, boolean flipStreamVertical, boolean flipStreamHorizontal) {
        ScreenTexture xg = (ScreenTexture) this.secondary;
        GlDebug.checkGlError("drawScreen start");
        float[] mvpMatrix = (float[]) xg.transformMatrix;
        PointF scaleBy = new PointF(1f, 1f);
        float scaleX = flipStreamHorizontal ? -1f : 1f;
        float scaleY = !flipStreamVertical ? 1f : -1f;
        PointF pointF = new PointF(scaleBy.x * scaleX, scaleBy.y * scaleY);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.scaleM(mvpMatrix, 0, pointF.x, pointF.y, 1.0f);
        Matrix.rotateM(mvpMatrix, 0, rotation, 0.0f, 0.0f, -1.0f);
        int srcTextW = xg.smallLimit;
        int srcTextH = xg.firstFlaggedIndex;
        Pair viewport;

        // 按比例模式计算视口：Adjust 为完整显示，其余为裁剪填充
        if (ratioMode != AspectRatioMode.NONE) {
            float srcRatio = (float) srcTextW / srcTextH;
            float dstRatio = (float) w / h;
            int dh;
            int dy;
            int dw;
            int dx;

            if (dstRatio > 1f && srcRatio > dstRatio || srcRatio < 1f && dstRatio < 1f && srcRatio > dstRatio || srcRatio > 1f && dstRatio < 1f) {
                if (ratioMode == AspectRatioMode.Adjust) {
                    dh = srcTextH * w / srcTextW;
                    dy = (dh - h) / -2;
                    dw = w;
                    dx = 0;
                } else {
                    dw = srcTextW * h / srcTextH;
                    dx = (dw - w) / -2;
                    dh = h;
                    dy = 0;
                }
            } else if ((!(srcRatio > 1f) || !(dstRatio > 1f) || !(srcRatio < dstRatio)) && (!(dstRatio < 1f) || !(srcRatio < dstRatio))
                    && (!(srcRatio < 1f) || !(dstRatio > 1f))) {
                dw = w;
                dh = h;
                dx = 0;
                dy = 0;
            } else if (ratioMode != AspectRatioMode.Adjust) {
                dh = srcTextH * w / srcTextW;
                dy = (dh - h) / -2;
                dw = w;
                dx = 0;
            } else {
                dw = srcTextW * h / srcTextH;
                dx = (dw - w) / -2;
                dh = h;
                dy = 0;
            }
            viewport = new Pair<>(new Point(dx, dy), new Point(dw, dh));
        } else {
            viewport = new Pair<>(new Point(0, 0), new Point(w, h));
        }
        Point origin = (Point) viewport.first;
        Point extent = (Point) viewport.second;
        GLES20.glViewport(origin.x, origin.y, extent.x, extent.y);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(xg.programId);
        FloatBuffer vertices = (FloatBuffer) xg.vertexBuffer;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(xg.positionHandle, 3, GLES20.GL_FLOAT, false, 5 * 4, (FloatBuffer) xg.vertexBuffer);
        GLES20.glEnableVertexAttribArray(xg.positionHandle);
        ((Buffer) vertices).position(3);
        GLES20.glVertexAttribPointer(xg.texCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, (FloatBuffer) xg.vertexBuffer);
        GLES20.glEnableVertexAttribArray(xg.texCoordHandle);
        GLES20.glUniformMatrix4fv(xg.uMvpHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(xg.uTransformHandle, 1, false, (float[]) xg.mvpMatrix, 0);
        GLES20.glUniform1i(xg.uTextureHandle, 5);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, xg.textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlDebug.checkGlError("drawScreen end");
    }


    public void makeCurrent() {
        EGLDisplay eGLDisplay = (EGLDisplay) this.primary;
        EGLSurface eGLSurface = (EGLSurface) this.tertiary;

        if (!EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, (EGLContext) this.secondary)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }


    public void makeNoCurrent() {
        EGLDisplay eGLDisplay = (EGLDisplay) this.primary;
        EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
        if (!EGL14.eglMakeCurrent(eGLDisplay, noSurface, noSurface, EGL14.EGL_NO_CONTEXT)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }


    public void releaseEgl() {
        if (!Objects.equals((EGLDisplay) this.primary, EGL14.EGL_NO_DISPLAY)) {
            EGL14.eglDestroySurface((EGLDisplay) this.primary, (EGLSurface) this.tertiary);
            EGL14.eglDestroyContext((EGLDisplay) this.primary, (EGLContext) this.secondary);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate((EGLDisplay) this.primary);
        }
        ((Surface) this.quaternary).release();
        this.primary = EGL14.EGL_NO_DISPLAY;
        this.secondary = EGL14.EGL_NO_CONTEXT;
        this.tertiary = EGL14.EGL_NO_SURFACE;
        this.quaternary = null;
    }

    // The case 27 branch of AlarmsProvider(byte unused, int kind):
    void caseOfByteConstructor(int kind) {
        switch (kind) {
            case 27:
                {
                    TextureProgram program = new TextureProgram();
                    float[] mvpMatrix = new float[16];
                    program.mvpMatrix = mvpMatrix;
                    float[] texMatrix = program.texMatrix = new float[16];
                    IntArrayHolder handles = new IntArrayHolder(4, false);
                    handles.first = new int[]{0};
                    handles.second = new int[]{0};
                    handles.third = new int[]{0};
                    program.handles = handles;
                    program.textureIds = new int[1];
                    float[] rotationMatrix = new float[16];
                    program.rotationMatrix = rotationMatrix;
                    float[] scaleMatrix = new float[16];
                    program.scaleMatrix = scaleMatrix;
                    program.programId = -1;
                    program.positionHandle = -1;
                    program.texCoordHandle = -1;
                    program.mvpHandle = -1;
                    program.texMatrixHandle = -1;
                    Matrix.setIdentityM(mvpMatrix, 0);
                    Matrix.setIdentityM(texMatrix, 0);
                    ((Buffer) (program.vertexBuffer = ByteBuffer.allocateDirect(80).order(ByteOrder.nativeOrder()).asFloatBuffer())
                            .put(VertexData.QUAD_VERTICES)).position(0);
                    Matrix.setIdentityM(rotationMatrix, 0);
                    Matrix.rotateM(rotationMatrix, 0, 0, 0.0F, 0.0F, -1.0F);
                    Matrix.setIdentityM(mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, scaleMatrix, 0, mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, mvpMatrix, 0);
                    Matrix.setIdentityM(scaleMatrix, 0);
                    Matrix.scaleM(scaleMatrix, 0, 1.0F, 1.0F, 1.0F);
                    Matrix.setIdentityM(mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, scaleMatrix, 0, mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, mvpMatrix, 0);
                    this.primary = program;
                    this.secondary = new ScreenTexture();
                    this.tertiary = new ArrayList<>();
                    this.quaternary = new AtomicBoolean(false);
                    return;
                }
        }
    }
}
}
