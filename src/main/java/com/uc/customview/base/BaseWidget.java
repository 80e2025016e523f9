package com.uc.customview.base;

import com.uc.customview.BaseView;

/**
 * A drawn widget with no children of its own, such as a list header.
 */
public class BaseWidget extends BaseView {
}
