package com.sytatra.duoyou.view.floatwindow;

import android.app.Activity;
import android.view.View;

/**
 * A window shown over an activity; show takes the activity it is drawn on, while hide takes none.
 */
public interface IFloatWindow {

    View getView();

    void show(Activity activity);

    void hide();
}
