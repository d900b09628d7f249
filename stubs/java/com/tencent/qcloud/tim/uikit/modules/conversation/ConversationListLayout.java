// Stand-in for TUIKit's conversation list: a RecyclerView of the logged-in user's conversations (avatar,
// title, last message, unread count) that reloads itself while attached whenever the IM store changes.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike TUIKit's list, which gets its adapter and data provider from
 * ConversationLayout.initDefault, this one builds its own adapter and, while attached, reloads
 * every row from ConversationManagerKit whenever its registered conversation listener fires.
 */
public class ConversationListLayout extends RecyclerView {
    private final List<ConversationInfo> items = new ArrayList<>();
    private final V2TIMConversationListener storeListener = this::refresh;
    private OnItemClickListener onItemClickListener;
    private int avatarRadius;

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setItemAvatarRadius(int radius) {
        avatarRadius = radius;
        getAdapter().notifyDataSetChanged();
    }

    void refresh() {
        items.clear();
        items.addAll(ConversationManagerKit.getInstance().loadConversationList());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addConversationListener(storeListener);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeConversationListener(storeListener);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    private class Adapter extends RecyclerView.Adapter<Row> {
        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            ConversationInfo info = items.get(position);
            // Avatars here are the title's first character on a coloured shape, with the radius
            // taken as dp; TUIKit shows the conversation's face image.
            row.avatar.setText(info.getTitle().substring(0, 1));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#7A9CC6"));
            shape.setCornerRadius(dp(avatarRadius));
            row.avatar.setBackground(shape);
            row.title.setText(info.getTitle());
            row.lastMessage.setText(info.getLastMessage().getText());
            // The badge shows the full count, where TUIKit caps it at 99+.
            row.unread.setText(String.valueOf(info.getUnRead()));
            row.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            row.itemView.setOnClickListener(v -> {
                int at = row.getBindingAdapterPosition();
                if (onItemClickListener != null && at != NO_POSITION) {
                    onItemClickListener.onItemClick(v, at, items.get(at));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class Row extends RecyclerView.ViewHolder {
        final TextView avatar;
        final TextView title;
        final TextView lastMessage;
        final TextView unread;

        Row(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(dp(16), dp(10), dp(16), dp(10));
            layout.setClickable(true);

            avatar = new TextView(context);
            avatar.setGravity(Gravity.CENTER);
            avatar.setTextColor(Color.WHITE);
            layout.addView(avatar, new LinearLayout.LayoutParams(dp(44), dp(44)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(12), 0, dp(12), 0);
            title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setSingleLine(true);
            texts.addView(title);
            lastMessage = new TextView(context);
            lastMessage.setTextColor(Color.parseColor("#999999"));
            lastMessage.setSingleLine(true);
            texts.addView(lastMessage);
            layout.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            unread = new TextView(context);
            unread.setGravity(Gravity.CENTER);
            unread.setTextColor(Color.WHITE);
            unread.setMinWidth(dp(20));
            unread.setPadding(dp(6), 0, dp(6), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#F44336"));
            badge.setCornerRadius(dp(10));
            unread.setBackground(badge);
            layout.addView(unread, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(20)));
        }
    }
}
