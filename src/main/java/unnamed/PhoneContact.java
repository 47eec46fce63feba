package unnamed;

/**
 * A contact from the phone's address book, shown in the contact list with an SMS invite button
 * (PhoneContactItemViewHolder).
 */
public class PhoneContact {
}
