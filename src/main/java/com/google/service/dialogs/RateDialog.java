/*
 * Shows a title-less dialog asking the user to rate the app. The main button opens the store link
 * with an ACTION_VIEW intent, dismisses the dialog and stores "rate" as true in Prefs. The close
 * text only dismisses it and leaves the flag untouched. Nothing here catches exceptions, so layout
 * failures reach the caller, and a failing startActivity throws from the click handler.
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

public class RateDialog {

    public void showDialog(final Activity activity, String storeLink){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the two click targets.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rate_dialog);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        TextView txt = dialog.findViewById(R.id.btnClose);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null storeLink falls back to a fixed store link. Any non-null value, even an
                // empty one, is parsed as the link.
                String link = storeLink!=null?storeLink:"https://play.google.com/store/apps/details?id=com.example.app";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(link));
                activity.startActivity(i);
                dialog.dismiss();

                // Runs only after startActivity and dismiss return normally, so an exception in
                // either leaves the flag unset.
                new Prefs(activity).setBoolean("rate", true);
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
