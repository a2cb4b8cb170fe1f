/*
 * Shows a blocking consent prompt with links to a user agreement and a privacy policy. The static
 * entry point builds the instance, stores both URLs and the listener, then calls the private show
 * routine. All visible UI lives in an inner AlertDialog, and the overridden dismiss closes that
 * inner dialog. Cancel finishes the activity and ends the process. OK notifies the listener.
 */
package com.u8.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.u8.sdk.plugin.utils.ResourceHelper;

public class U8ProtocolDialog extends Dialog {

    private Activity context;
    /**
     * The window that is actually displayed and dismissed.
     */
    private AlertDialog alertDialog;
    private String userAgreement;
    private String privacyPolicy;
    /**
     * Called only from the OK button and may be null.
     */
    private IProtocolListener listener;

    /**
     * Makes the inner dialog non-cancelable, so neither Back nor an outside tap can close it. The
     * theme applies only to this outer Dialog.
     */
    public U8ProtocolDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public static void showDialog(Activity context, String userAgreement, String privacyPolicy, IProtocolListener listener){
        // The style is resolved by resource name. The fields must be set before doShow, which
        // reads them.
        U8ProtocolDialog u8ProtocolDialog = new U8ProtocolDialog(context, ResourceHelper.getIdentifier(context,"R.style.u8_protocol_dialog"));
        u8ProtocolDialog.userAgreement = userAgreement;
        u8ProtocolDialog.privacyPolicy = privacyPolicy;
        u8ProtocolDialog.listener = listener;
        u8ProtocolDialog.doShow();
    }

    private void doShow(){
        // The dialog is shown before its content is set, so the AlertDialog's own layout setup on
        // first show doesn't replace the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Removes the default frame background so that only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(context,"R.layout.u8_protocol_confirm_layout"));

        Button btn_cancel = (Button)ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_cancel");
        Button btn_ok = (Button)ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_ok");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel never calls the listener.
                U8ProtocolDialog.this.dismiss();
                exitGame();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                U8ProtocolDialog.this.dismiss();
                if(listener != null){
                    listener.onAgreed();
                }
            }
        });

        TextView content = (TextView)ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_content");

        // The two URLs are joined directly into the href attributes.
        String xmlInfo = "<body>在您使用我们服务前，请您务必审慎阅读、充分理解游戏用户协议和隐私保护指引的各条款。同时，您应特别注意前述协议中免除或者限制我们责任的条款、对您权利进行限制的条款、约定争议解决方式和司法管辖的条款。如您已详细阅读并同意游戏用户协议和隐私保护指引，请点击“同意“开始使用我们的服务。如您拒绝。将无法进入游戏。<br/><br/>点击查看" +
                "<a href=" + userAgreement + ">《用户协议》</a>和 " +
                "<a href=" + privacyPolicy + ">《隐私政策》</a></body>";

        content.setText(Html.fromHtml(xmlInfo));
        // Without this movement method the anchors would render but not respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setPadding(50,10,50,10);
    }

    private void exitGame() {
        context.finish();
        // Ends the whole process right after requesting finish, so activity lifecycle callbacks
        // may not get to run.
        System.exit(0);
    }

    @Override
    public void dismiss() {
        if(alertDialog != null){
            try {
                alertDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
