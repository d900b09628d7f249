// Stand-in for Transferee (com.github.Hitomis:transferee), the full-screen image viewer.
package com.hitomi.tilibrary.transfer;

import android.content.Context;

public class Transferee {
    private final Context context;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }
}
