// Stand-in for TUIKit's message list: a RecyclerView of one chat's messages, each with the sender's
// avatar (first letter), id and text; the logged-in user's own messages sit on the right. Tapping an
// avatar and long-pressing a text report to the item click listener.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike TUIKit's list, which loads avatar images, each row here shows a coloured box holding the
 * first letter of the sender id, with the id above the text bubble. Rows whose MessageInfo reports
 * isSelf use the SELF view type and sit on the right. setMessages replaces the whole list and
 * scrolls to the newest item, and avatar radius and size are in dp and rebind every row.
 */
public class MessageLayout extends RecyclerView {
    private static final int OTHER = 0;
    private static final int SELF = 1;

    private final List<MessageInfo> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int avatarRadius = 4;
    private int[] avatarSize = {40, 40};

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter());
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        getAdapter().notifyDataSetChanged();
    }

    public void setAvatarSize(int[] size) {
        avatarSize = size;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setMessages(List<MessageInfo> messages) {
        items.clear();
        items.addAll(messages);
        getAdapter().notifyDataSetChanged();
        if (!items.isEmpty()) {
            scrollToPosition(items.size() - 1);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private class Adapter extends RecyclerView.Adapter<Row> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).isSelf() ? SELF : OTHER;
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(parent.getContext(), viewType == SELF);
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            MessageInfo info = items.get(position);
            row.avatar.setText(info.getFromUser().substring(0, 1));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor(info.isSelf() ? "#6FB17A" : "#7A9CC6"));
            shape.setCornerRadius(dp(avatarRadius));
            row.avatar.setBackground(shape);
            row.avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(avatarSize[0]), dp(avatarSize[1])));
            row.sender.setText(info.getFromUser());
            row.text.setText(info.getText());
            row.avatar.setOnClickListener(v -> {
                // The position is read at click time because the row may have moved since binding;
                // NO_POSITION means the row is being removed.
                int at = row.getBindingAdapterPosition();
                if (onItemClickListener != null && at != NO_POSITION) {
                    onItemClickListener.onUserIconClick(v, at, items.get(at));
                }
            });
            row.text.setOnLongClickListener(v -> {
                int at = row.getBindingAdapterPosition();
                if (onItemClickListener != null && at != NO_POSITION) {
                    onItemClickListener.onMessageLongClick(v, at, items.get(at));
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class Row extends RecyclerView.ViewHolder {
        final TextView avatar;
        final TextView sender;
        final TextView text;

        Row(Context context, boolean self) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            layout.setGravity(self ? Gravity.END : Gravity.START);
            layout.setPadding(dp(12), dp(8), dp(12), dp(8));

            avatar = new TextView(context);
            avatar.setGravity(Gravity.CENTER);
            avatar.setTextColor(Color.WHITE);

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(self ? Gravity.END : Gravity.START);
            column.setPadding(dp(8), 0, dp(8), 0);
            sender = new TextView(context);
            sender.setTextColor(Color.parseColor("#999999"));
            column.addView(sender);
            text = new TextView(context);
            text.setTextColor(Color.parseColor("#333333"));
            text.setPadding(dp(10), dp(6), dp(10), dp(6));
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.parseColor(self ? "#C9E7FF" : "#EEEEEE"));
            bubble.setCornerRadius(dp(6));
            text.setBackground(bubble);
            column.addView(text);

            if (self) {
                layout.addView(column);
                layout.addView(avatar);
            } else {
                layout.addView(avatar);
                layout.addView(column);
            }
        }
    }
}
