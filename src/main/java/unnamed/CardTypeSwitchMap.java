/*
 * Maps each CardType ordinal to a small case number, 1 for AMEX through 4 for DISCOVER, so a
 * switch can branch on card type; every other type stays 0.
 */
package unnamed;

import io.card.payment.CardType;

// Lookup table mapping CardType ordinals to switch case labels
public abstract class CardTypeSwitchMap {
    public static final int[] $SwitchMap$io$card$payment$CardType = new int[CardType.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing from the loaded CardType enum
        // only leaves its slot at 0.
        try {
            $SwitchMap$io$card$payment$CardType[CardType.AMEX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$card$payment$CardType[CardType.VISA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$card$payment$CardType[CardType.MASTERCARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$card$payment$CardType[CardType.DISCOVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
