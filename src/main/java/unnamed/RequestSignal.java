/*
 * Pairs a request number with a CompletionSignal as a value object. equals compares both parts,
 * with the signal compared through MaterialUtils.objectsEqual. The constructor takes a
 * CompletionQueue and stores it as the signal.
 */
package unnamed;

public final class RequestSignal {
    public final int requestNo;
    public final CompletionSignal signal;

    public RequestSignal(int i, CompletionQueue completionQueue) {
        this.requestNo = i;
        this.signal = completionQueue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestSignal)) {
            return false;
        }
        RequestSignal requestSignal = (RequestSignal) obj;
        if (this.requestNo != requestSignal.requestNo) {
            return false;
        }
        return MaterialUtils.objectsEqual(this.signal, requestSignal.signal);
    }

    @Override
    public final int hashCode() {
        // Combines both parts like equals does. For requestNo 3 this is 3 * 31 = 93 plus the
        // signal's hash.
        return (Integer.hashCode(this.requestNo) * 31) + this.signal.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestSignal(requestNo=" + this.requestNo + ", signal=" + this.signal + ")";
    }
}
