// Part of the TopOn stand-in (no TopOn counterpart): the full-screen placeholder in which
// interstitials and reward videos are "played".
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;

public class ATAdDialog extends Dialog {
    public ATAdDialog(Activity activity, String label) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(ATSDK.placeholder(activity, label));
    }
}
