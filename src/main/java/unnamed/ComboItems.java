package unnamed;

import com.selsatec.epc.common.dto.IdName;

/**
 * The choices of a combo box (id and display name, in order), e.g. the currencies, the transfer
 * states or the consignee countries.
 */
public final class ComboItems {
    public final OrderedKeyMap itemMap = new OrderedKeyMap();

    /**
     * A null array gives no choices.
     */
    public ComboItems(IdName[] items) {
        if (items != null) {
            for (IdName item : items) {
                itemMap.put(item.getId(), item.toString());
            }
        }
    }

    /**
     * The display name of the choice with this id, or null when there is none.
     */
    public Object getLabel(Object id) {
        return itemMap.getValue(id);
    }
}
