// Stand-in for Transferee (com.github.Hitomis:transferee), the full-screen image viewer: a dialog that
// shows the picture at the chosen index (loaded with Glide from its URL) and its position; a tap on the
// picture shows the next one, the index text closes the viewer.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class Transferee {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView index = new TextView(context);
        index.setTextColor(Color.WHITE);
        index.setPadding(24, 24, 24, 24);
        root.addView(index, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        int[] position = {config.index};
        Runnable showCurrent = () -> {
            index.setText((position[0] + 1) + "/" + config.urls.size());
            Glide.with(context).load(config.urls.get(position[0])).into(image);
        };
        image.setOnClickListener(v -> {
            position[0] = (position[0] + 1) % config.urls.size();
            showCurrent.run();
        });
        index.setOnClickListener(v -> destroy());
        showCurrent.run();
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
