/*
 * Posts one of three analytics events to the owning session's player dispatcher when run. The
 * constructor chosen fixes eventType: the long-taking constructor always sets 2, which falls to
 * the default branch, while the other keeps the caller's int. run walks
 * owner.component.player.dispatcher, stamps the event with createEventTime and sends a code paired
 * with an ExtractorFactory argument.
 */
package unnamed;

public final class AnalyticsEventRunnable implements Runnable {
    public final int eventType;
    public final ClientSession2 owner;

        public AnalyticsEventRunnable(ClientSession2 clientSession2, Exception exception, int i) {
            this.eventType=i;
         this.owner=clientSession2;
        }

        public AnalyticsEventRunnable(ClientSession2 clientSession2, long j) {

            this.eventType = 2;

            this.owner = clientSession2;

        }

    @Override
    public final void run() {
        // eventType 1 sends code 1014, 0 sends 1029, and any other value, including the 2 set by
        // the second constructor, sends 1010.
        switch (this.eventType) {
            case 1: {
            ClientSession2 session = this.owner;


                PlayerComponent component = session.component;
                int sdkInt = ArrayUtils.SDK_INT;
                ErrorDispatcher dispatcher = component.player.dispatcher;
                dispatcher.sendEvent(dispatcher.createEventTime(), 1014, new ExtractorFactory(10));

            return;

            }

            case 0: {

                ClientSession2 session = this.owner;

                PlayerComponent component = session.component;


                int sdkInt = ArrayUtils.SDK_INT;
                ErrorDispatcher dispatcher = component.player.dispatcher;
                dispatcher.sendEvent(dispatcher.createEventTime(), 1029, new ExtractorFactory(9));

            return;

            }

            default: {

                ClientSession2 session = this.owner;


                PlayerComponent component = session.component;

                int sdkInt = ArrayUtils.SDK_INT;
                ErrorDispatcher dispatcher = component.player.dispatcher;


                dispatcher.sendEvent(dispatcher.createEventTime(), 1010, new ExtractorFactory(4));
        }
        }


    }
}
