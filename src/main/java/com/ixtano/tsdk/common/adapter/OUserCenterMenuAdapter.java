/*
 * List adapter whose rows are UserCenterMenuView instances created in code, one per model in
 * menuModels. A row view is built only when no recycled view is offered; otherwise the holder in
 * the view's tag gives the same view back. Every bind sets the model for the current position and
 * calls build, so a recycled row is rebuilt from its new model.
 */
package com.ixtano.tsdk.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtano.tsdk.common.model.OUserCenterMenuModel;
import com.ixtano.tsdk.common.view.UserCenterMenuView;

import java.util.List;

public class OUserCenterMenuAdapter extends BaseAdapter {
    private List<OUserCenterMenuModel> menuModels;
    private Context mContext;

    public OUserCenterMenuAdapter(Context context, List<OUserCenterMenuModel> menuModels) {
        this.mContext = context;
        this.menuModels = menuModels;
    }

    @Override
    public int getCount() {
        return menuModels != null ? menuModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return menuModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserCenterMenuViewHolder viewHolder;
        if (convertView == null) {
            convertView = new UserCenterMenuView(mContext);
            viewHolder = new UserCenterMenuViewHolder();
            viewHolder.userCenterMenuView = (UserCenterMenuView) convertView;
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (UserCenterMenuViewHolder) convertView.getTag();
        }

        OUserCenterMenuModel model = menuModels.get(position);
        viewHolder.userCenterMenuView
                .setModel(model)
                .build();
        return convertView;
    }

    /**
     * The holder only wraps the row view itself, which is also the convertView, so reuse needs
     * just one cast from the tag.
     */
    class UserCenterMenuViewHolder{
        UserCenterMenuView userCenterMenuView;
    }
}
