/*
 * Matcher that rejects every value, since matches always returns false; it is shared through
 * INSTANCE alongside a static LoginEventListener.
 */
package unnamed;

public final class RejectAllFilter implements TransitionFactory {
   public static final RejectAllFilter INSTANCE = new RejectAllFilter();
   public static final LoginEventListener EVENT_LISTENER = new LoginEventListener();

   @Override
   public final boolean matches(Object value, MatchContext context) {
      return false;
   }
}
