/*
 * Shows a title-less dialog that points to a subscribe link. The link is read from Prefs under
 * "sub_link", with a fixed channel URL as the default. The main button opens the link with
 * ACTION_VIEW, stores "sub" as true in Prefs and dismisses the dialog. The close text only
 * dismisses it. Exceptions while building or showing the dialog are swallowed.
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
import com.google.service.ultis.Prefs;

public class SubDialog {

    public void showDialog(Activity activity){

        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside touches do not close it.
            dialog.setCancelable(false);
            // Read once, when the dialog is built, so a later change to "sub_link" does not affect
            // a dialog already on screen.
            final String url = new Prefs(activity).getString("sub_link","https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1");
            dialog.setContentView(R.layout.sub_layout);
            Button dialogButton = dialog.findViewById(R.id.btn_dialog);
            TextView txt = dialog.findViewById(R.id.btnClose);


            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                    // Set after startActivity returns and before dismissing, so the flag is stored
                    // only when the link was launched without throwing.
                    new Prefs(activity).setBoolean("sub", true);
                    try{
                        dialog.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        dialog.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            dialog.show();
        }catch (Exception ignored){

        }
    }
}
