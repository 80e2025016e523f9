package com.uc.customview;

public interface ViewClickListener {
    void onClick(BaseView view);
}
