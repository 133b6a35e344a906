/*
 * Image list view type declaring nothing beyond what BaseView provides.
 */
package com.brabetix.lhz.view;

import com.brabetix.lhz.ui.common.BaseView;

public interface ImagesListView extends BaseView {
}
