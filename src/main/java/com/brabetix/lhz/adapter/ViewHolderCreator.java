package com.brabetix.lhz.adapter;

/**
 * ViewHolder的创建接口
 */
public interface ViewHolderCreator<ItemDataType> {
    /**
     * 创建一个新的ViewHolder
     *
     * @param viewType 视图类型
     * @return 新的ViewHolder对象
     */
    public ViewHolderBase<ItemDataType> createViewHolder(int viewType);
}
