/*
 * Immutable pairing of an AlarmsProvider client with an integer id.
 */
package unnamed;

public final class ClientSession {
   public final AlarmsProvider client;
   public final int id;

   public ClientSession(AlarmsProvider client, int id) {
      this.client = client;
      this.id = id;
   }
}
