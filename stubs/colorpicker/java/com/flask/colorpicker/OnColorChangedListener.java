// Stand-in for OnColorChangedListener of QuadFlask colorpicker (com.github.QuadFlask:colorpicker),
// which Maven Central does not serve. Written from the app's calls only.
package com.flask.colorpicker;

/** Told each colour the picker moves to. */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
