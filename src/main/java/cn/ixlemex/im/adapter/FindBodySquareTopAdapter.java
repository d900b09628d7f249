/*
 * Draws a row of tab titles, each with an underline drawn only when its matching flag is true. A
 * tap reports the tapped position to the Handler by calling handleMessage directly with what set
 * to that position. titles and flags are parallel lists held by reference. setDatas swaps both
 * lists and redraws.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;

import java.util.List;

public class FindBodySquareTopAdapter extends RecyclerView.Adapter<FindBodySquareTopAdapter.MyHolder> {
    private List<String> titles;
    private List<Boolean> flags;
    private Context context;
    private Handler handler;
    public FindBodySquareTopAdapter(Context context,  List<String> titles, List<Boolean> flags,Handler handler) {
        this.context = context;
        this.handler = handler;
        setDatas( titles,flags);
    }
    /**
     * flags must have at least as many entries as titles, because the item count comes from titles
     * alone and binding indexes flags by the same position.
     */
    public void setDatas( List<String> titles, List<Boolean> flags){
        this.titles=titles;
        this.flags=flags;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_body_square_top, parent, false);
        return new MyHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        String tab = titles.get(position);
        // Unboxing a null flag here throws NullPointerException.
        boolean flag = flags.get(position);
        holder.tv.setText(tab);
        // A true flag gives the line the login_btn_sh drawable; resource 0 clears the background,
        // hiding the underline.
        holder.line.setBackgroundResource(flag?R.drawable.login_btn_sh:0);
        holder.itemView.setOnClickListener(view -> {
            Message message = new Message();
            // The position is captured at bind time, so the Handler receives the index the tab had
            // when it was last bound.
            message.what = position;
            handler.handleMessage(message);
        });
    }
    @Override
    public int getItemCount() {
        // A null titles list counts as zero tabs rather than failing.
        return titles==null?0:titles.size();
    }

   class MyHolder extends  RecyclerView.ViewHolder {
        TextView tv;
        View line;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.find_body_square_top_tv);
            line = itemView.findViewById(R.id.find_body_square_top_line);
        }
    }
}
