/*
 * Wraps a Context so screens and adapters can show a short toast with one call, without passing
 * the context each time.
 */
package com.bralario.kidzsearch.comman;

import android.content.Context;
import android.widget.Toast;

/**
 * Helpers shared by the screens and adapters.
 */
public class CommanClass {
    Context context;

    public CommanClass(Context context) {
        this.context = context;
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
