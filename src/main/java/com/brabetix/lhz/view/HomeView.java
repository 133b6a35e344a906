/*
 * Callback the home screen implements to receive its page fragments and navigation entries.
 */
package com.brabetix.lhz.view;

import com.brabetix.lhz.bean.NavigationEntity;
import com.brabetix.lhz.ui.common.BaseLazyFragment;

import java.util.List;

public interface HomeView {
    void initializeViews(List<BaseLazyFragment> fragments, List<NavigationEntity> NaviTitles);
}
