/*
 * Caps edited text at 200 characters using the framework LengthFilter, and shows a short toast
 * with resource string 406 whenever the filter changes the inserted text.
 */
package com.uc.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class MaxLengthFilter extends InputFilter.LengthFilter
{
    MaxLengthFilter()
    {
        super(200);
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        CharSequence text = super.filter(source, start, end, dest, dstart, dend);
        // LengthFilter returns null when the input fits unchanged, so the toast appears only when
        // it returned a trimmed or empty replacement whose length differs from source.
        if (null != source && null != text)
        {
            if (source.length() != text.length())
            {
                ThemeManager.getInstance().prepare();
                String str = ResourceProvider.getString(406);
                if (null != str)
                {
                    ToastManager.getInstance().showToast(str, Toast.LENGTH_SHORT);
                }
            }
            return text;
        }
        else
        {
            return text;
        }
    }
}
