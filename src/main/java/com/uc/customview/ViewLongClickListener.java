package com.uc.customview;

public interface ViewLongClickListener {
    void onLongClick(BaseView view);
}
