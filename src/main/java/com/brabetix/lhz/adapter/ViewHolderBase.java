package com.brabetix.lhz.adapter;

/**
 * ViewHolder that a ViewHolderCreator makes.
 */
public abstract class ViewHolderBase<ItemDataType> {
}
