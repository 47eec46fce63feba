package com.selsatec.chat.logic.chat_friend.gift.model;

/**
 * A gift the user holds, with how many of it (quantity).
 */
public class GiftInPackage extends Gift {

	private int quantity;

	/**
	 * A package entry with the gift's ident, name, price, picture, dialogue and validity, and
	 * quantity 0.
	 */
	public static GiftInPackage cloneFromGift(Gift gift)
	{
		GiftInPackage inPackage = new GiftInPackage();
		inPackage.setGift_ident(gift.getGift_ident());
		inPackage.setGift_name(gift.getGift_name());
		inPackage.setPrice(String.valueOf(gift.getPrice()));
		inPackage.setRes_drawable_id(gift.getRes_drawable_id());
		inPackage.setRes_dialogue(gift.getRes_dialogue());
		inPackage.setIs_valid(gift.getIs_valid());
		return inPackage;
	}

	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
