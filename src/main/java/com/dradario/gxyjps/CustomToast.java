/*
 * Shows short messages through one static Toast that every caller shares; the first call creates
 * it as a long toast, and later calls reuse that same object.
 */
package com.dradario.gxyjps;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    private static Toast mToast = null;

    public static void showToast(Context context, String text) {
        if (mToast == null) {
            // 长时间（LENGTH_LONG）地显示Toast
            mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            // Reusing the toast replaces its text in place, and the duration becomes short from
            // the second message on.
            mToast.setText(text);
            // 短时间（LENGTH_SHORT）地显示Toast
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

}
