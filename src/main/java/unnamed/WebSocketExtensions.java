/*
 * Immutable value describing per-message deflate settings. It holds a flag for the extension
 * itself, optional client and server window bits, the two no-context-takeover flags and a flag for
 * unknown values. equals and hashCode both use all six fields, and toString lists them in
 * declaration order.
 */
package unnamed;

public final class WebSocketExtensions {
    public final boolean perMessageDeflate;
    /**
     * Null means no value was given; the same holds for serverMaxWindowBits.
     */
    public final Integer clientMaxWindowBits;
    public final boolean clientNoContextTakeover;
    public final Integer serverMaxWindowBits;
    public final boolean serverNoContextTakeover;
    public final boolean unknownValues;

    public WebSocketExtensions(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover, Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
        this.perMessageDeflate = perMessageDeflate;
        this.clientMaxWindowBits = clientMaxWindowBits;
        this.clientNoContextTakeover = clientNoContextTakeover;
        this.serverMaxWindowBits = serverMaxWindowBits;
        this.serverNoContextTakeover = serverNoContextTakeover;
        this.unknownValues = unknownValues;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebSocketExtensions)) {
            return false;
        }
        WebSocketExtensions webSocketExtensions = (WebSocketExtensions) obj;
        // Fields are compared in constructor order, and the first difference returns false.
        if (this.perMessageDeflate != webSocketExtensions.perMessageDeflate) {
            return false;
        }
        if (!MaterialUtils.objectsEqual(this.clientMaxWindowBits, webSocketExtensions.clientMaxWindowBits)) {
            return false;
        }
        if (this.clientNoContextTakeover != webSocketExtensions.clientNoContextTakeover) {
            return false;
        }
        if (!MaterialUtils.objectsEqual(this.serverMaxWindowBits, webSocketExtensions.serverMaxWindowBits)) {
            return false;
        }
        if (this.serverNoContextTakeover != webSocketExtensions.serverNoContextTakeover) {
            return false;
        }
        return this.unknownValues == webSocketExtensions.unknownValues;
    }

    @Override
    public final int hashCode() {
        boolean deflate = this.perMessageDeflate;
        int trueHash = 1;
        int deflateHash = deflate ? 1 : 0;
        if (deflateHash != 0) {
            deflateHash = 1;
        }
        // Builds a base-31 polynomial over the six fields, with each boolean counting 1 or 0 and
        // each null Integer counting 0. With every field false or null the hash is 0; with only
        // perMessageDeflate true it is 31^5 = 28629151.
        int afterDeflate = deflateHash * 31;
        Integer clientBits = this.clientMaxWindowBits;
        int afterClientBits = (afterDeflate + (clientBits == null ? 0 : clientBits.hashCode())) * 31;
        boolean clientTakeover = this.clientNoContextTakeover;
        int clientTakeoverHash = clientTakeover ? 1 : 0;
        if (clientTakeoverHash != 0) {
            clientTakeoverHash = 1;
        }
        int afterClientTakeover = (afterClientBits + clientTakeoverHash) * 31;
        Integer serverBits = this.serverMaxWindowBits;
        int afterServerBits = (afterClientTakeover + (serverBits != null ? serverBits.hashCode() : 0)) * 31;
        boolean serverTakeover = this.serverNoContextTakeover;
        int serverTakeoverHash = serverTakeover ? 1 : 0;
        if (serverTakeoverHash != 0) {
            serverTakeoverHash = 1;
        }
        int afterServerTakeover = (afterServerBits + serverTakeoverHash) * 31;
        int unknownHash = this.unknownValues ? 1 : 0;
        // trueHash starts at 1 and drops to 0 when unknownValues is false, so only a true
        // unknownValues adds 1 at the end.
        if (unknownHash == 0) {
            trueHash = unknownHash;
        }
        return afterServerTakeover + trueHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WebSocketExtensions(perMessageDeflate=");
        sb.append(this.perMessageDeflate);
        sb.append(", clientMaxWindowBits=");
        sb.append(this.clientMaxWindowBits);
        sb.append(", clientNoContextTakeover=");
        sb.append(this.clientNoContextTakeover);
        sb.append(", serverMaxWindowBits=");
        sb.append(this.serverMaxWindowBits);
        sb.append(", serverNoContextTakeover=");
        sb.append(this.serverNoContextTakeover);
        sb.append(", unknownValues=");
        // The last value and the closing parenthesis are appended by
        // StringBuilderUtils.appendClosing.
        return StringBuilderUtils.appendClosing(sb, this.unknownValues, ')');
    }
}
