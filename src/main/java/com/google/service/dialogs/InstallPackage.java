/*
 * Shows a title-less dialog that offers to open the store details page for the given package. The
 * main button opens the built URL with an ACTION_VIEW intent and then dismisses the dialog. The
 * close text only dismisses it. Any exception while building or showing the dialog is swallowed,
 * so the caller gets no sign that nothing was shown.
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

public class InstallPackage {


    public void showDialog(Activity activity, String packageName){

        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and touches outside do not close it; only the two
            // click targets below do.
            dialog.setCancelable(false);
            // The package name is appended as given, with no encoding; a null name produces
            // "id=null".
            final String url = "https://play.google.com/store/apps/details?id="+packageName;
            dialog.setContentView(R.layout.sub_layout);
            // Both views come from sub_layout. A missing id gives null, and the
            // NullPointerException from setOnClickListener is caught by the outer catch.
            Button dialogButton = dialog.findViewById(R.id.btn_dialog);
            TextView txt = dialog.findViewById(R.id.btnClose);


            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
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
