/*
 * Callback that receives a list of entities to build pager views.
 */
package com.brabetix.lhz.ui.common;

import com.brabetix.lhz.bean.BaseEntity;

import java.util.List;

public interface CommonContainerView {
   void initializePagerViews(List<BaseEntity> mBaseEntities);
}
