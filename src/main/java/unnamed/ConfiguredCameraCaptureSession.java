/*
 * Immutable holder for a ce0 session plus a jn2 processor and a capture sequence processor, with
 * equals, hashCode and toString all built from the three fields.
 */
package unnamed;

public final class ConfiguredCameraCaptureSession {

    public final ce0 session;

    public final jn2 processor;

    public final androidx.camera.camera2.pipe.compat.j captureSequenceProcessor;

    /**
     * session goes through t63.i with its name before it is stored; processor and
     * captureSequenceProcessor are stored unchecked, and hashCode treats either being null as 0.
     */
    public ConfiguredCameraCaptureSession(ce0 session, jn2 processor, androidx.camera.camera2.pipe.compat.j captureSequenceProcessor) {
        t63.i(session, "session");
        this.session = session;
        this.processor = processor;
        this.captureSequenceProcessor = captureSequenceProcessor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfiguredCameraCaptureSession)) {
            return false;
        }
        ConfiguredCameraCaptureSession configuredCameraCaptureSession = (ConfiguredCameraCaptureSession) other;
        // The three field pairs are compared with t63.b, and all three must pass for equality;
        // hashCode uses the same three fields.
        return t63.b(this.session, configuredCameraCaptureSession.session) && t63.b(this.processor, configuredCameraCaptureSession.processor) && t63.b(this.captureSequenceProcessor, configuredCameraCaptureSession.captureSequenceProcessor);
    }

    @Override
    public final int hashCode() {
        // The result is (session * 31 + processor) * 31 + captureSequenceProcessor, with null
        // counting as 0. For example, hashes 1 and 2 with null give (31 + 2) * 31 = 1023.
        // processor is hashed with a null check as well.
        int sessionHash = this.session.hashCode() * 31;
        int processorHash = this.processor == null ? 0 : this.processor.hashCode();
        androidx.camera.camera2.pipe.compat.j captureSequenceProcessor = this.captureSequenceProcessor;
        return ((sessionHash + processorHash) * 31) + (captureSequenceProcessor == null ? 0 : captureSequenceProcessor.hashCode());
    }

    @Override
    public final String toString() {
        // Each field is printed with its own toString, so the text changes whenever one of the
        // parts is replaced.
        return "ConfiguredCameraCaptureSession(session=" + this.session + ", processor=" + this.processor + ", captureSequenceProcessor=" + this.captureSequenceProcessor + ")";
    }
}
