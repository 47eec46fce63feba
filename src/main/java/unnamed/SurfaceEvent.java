/*
 * Value wrapper around one SurfaceOutput, equal to another SurfaceEvent that holds an equal
 * output.
 */
package unnamed;

public final class SurfaceEvent {
    public final SurfaceOutput surfaceOutput;

    public SurfaceEvent(SurfaceOutput surfaceOutput) {
        this.surfaceOutput = surfaceOutput;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SurfaceEvent) {
            SurfaceEvent that = (SurfaceEvent) o;
            return surfaceOutput.equals(that.surfaceOutput);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the output's hash with a fixed constant, so equal outputs give equal hashes as
        // equals requires.
        return surfaceOutput.hashCode() ^ 0xd5009d89;
    }

    @Override
    public final String toString() {
        // The text always shows eventCode=0; the class has no event code field.
        return "Event{eventCode=0, surfaceOutput=" + surfaceOutput + "}";
    }
}
