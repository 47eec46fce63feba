/*
 * Scrolls a ChatAdapter's ListView to a given message when posted as a Runnable. Kind 0 and any
 * unlisted kind pass to scrollToMessage with position reduced by one. Kind 1 looks for the message
 * among the adapter items. If found, it selects the row and posts a MessagePositionTask; if not,
 * it retries later as kind 2.
 */
package unnamed;

import android.widget.ListView;

import com.selsatec.chat.logic.chat_root.model.Message;

public final class MessageScrollTask implements Runnable {
    public final int kind;
    public final ChatAdapter owner;
    public final Message message;
    public final int position;

    public MessageScrollTask(int position, int kind, ChatAdapter owner, Message message) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                owner.scrollToMessage(message, position - 1);
                return;
            case 1:
                ListView list = owner.listView;
                String fp = message.getFingerPrintOfProtocal();
                // Search backwards for the same message instance or one with the same fingerprint.
                int foundPos = owner.getItems().size() - 1;
                while (true) {
                    if (foundPos < 0) {
                        foundPos = -1;
                        break;
                    }
                    Message current = (Message) owner.getItems().get(foundPos);
                    // Identity always matches. A fingerprint match needs the wanted fingerprint to
                    // be non-null, so a message without one is found only as the same instance.
                    if (current == message || (current != null && fp != null && fp.equals(current.getFingerPrintOfProtocal()))) {
                        break;
                    }
                    foundPos--;
                }
                if (foundPos >= 0) {
                    list.setSelection(foundPos);
                    list.post(new MessagePositionTask(foundPos, position, owner, message));
                    return;
                } else if (position > 0) {
                    // When the message is not found and position is above 0, this retries after 48
                    // ms as kind 2, which calls scrollToMessage(message, position - 1); for
                    // example, position 3 leads to scrollToMessage(message, 2). Position 0 or less
                    // stops without scrolling.
                    list.postDelayed(new MessageScrollTask(position, 2, owner, message), 48L);
                    return;
                } else {
                    return;
                }
            default:
                owner.scrollToMessage(message, position - 1);
                return;
        }
    }
}
