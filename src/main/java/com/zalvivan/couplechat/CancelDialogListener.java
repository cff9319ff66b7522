/*
 * Closes the disclaimer dialog without recording acceptance, so the next submit shows the warning
 * again.
 */
package com.zalvivan.couplechat;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
