/*
 * Text events; the two watchers call onCleared before, onTextChanged during and onTextSet after
 * each change.
 */
package com.uc.widget;

public interface TextChangeListener {
    void onCleared();
    
    void onTextChanged(CharSequence s);
    
    void onTextSet(String text);
}
