/*
 * Binds each PrivilegeEntity row by setting its icon and name text, with no state beyond the list
 * the base adapter keeps.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.PrivilegeEntity;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 披着会员外套，享受一波特权
 */

public class PrivilegeAdapter extends CommonAdapter<PrivilegeEntity> {

    public PrivilegeAdapter(Context context, int layoutId, List<PrivilegeEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PrivilegeEntity item, int position) {
        ImageView privilegeIcon = holder.getView(R.id.privilege_icon);
        // getIcon is passed to setImageResource, so it must be a drawable resource id.
        privilegeIcon.setImageResource(item.getIcon());
        holder.setText(R.id.privilege_name, item.getName());
    }

}
