/*
 * Shows a title-less, non-cancellable dialog from the update_dialog layout. The btn_dialog button
 * opens the link with an ACTION_VIEW intent and then dismisses; the btnClose text only dismisses.
 */
package com.google.service.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.service.R;

/**
 * Update prompt that cannot be cancelled; its button opens the given link.
 */
public class UpdateDialog {

    public void showDialog(final Activity activity, final String link) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do not close it, so only the two views wired below can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_dialog);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        TextView txt = dialog.findViewById(R.id.btnClose);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Uri.parse accepts any string, so which app opens depends on the link's scheme;
                // if none handles it, startActivity throws ActivityNotFoundException before the
                // dialog is dismissed.
                i.setData(Uri.parse(link));
                activity.startActivity(i);
                dialog.dismiss();
            }
        });
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
