// Stand-in for IntentShare 0.0.4 (not served): shares plain text with ACTION_SEND through the
// system chooser.
package fr.tvbarthel.intentshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentShare {
    private final Context context;
    private String chooserTitle;
    private String text;

    private IntentShare(Context context) {
        this.context = context;
    }

    public static IntentShare with(Context context) {
        return new IntentShare(context);
    }

    public IntentShare chooserTitle(String chooserTitle) {
        this.chooserTitle = chooserTitle;
        return this;
    }

    public IntentShare text(String text) {
        this.text = text;
        return this;
    }

    /**
     * The library's deliver() opens its own target-list activity; here every target gets the same
     * text.
     */
    public void deliver() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, chooserTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
