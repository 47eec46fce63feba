/*
 * A single-method contract that turns a ChannelRequest into a ChannelResponse, so it can be
 * written as a lambda.
 */
package unnamed;

public interface RequestConverter {
    ChannelResponse convert(ChannelRequest request);
}
