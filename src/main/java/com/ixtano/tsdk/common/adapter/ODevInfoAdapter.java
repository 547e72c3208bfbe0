/*
 * List adapter that renders each entry of a name list as one text row and reports long presses to
 * a listener. The value for each name comes from one of two maps, chosen by the current data type.
 * The caller switches content by calling notifyDataSetChanged(list, type), which refills the list
 * in place and records which map applies. getView then formats rows from that state.
 */
package com.ixtano.tsdk.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtano.tsdk.common.callback.ODevInfoItemClickListener;
import com.ixtano.util.common.SOCommonUtil;

import java.util.HashMap;
import java.util.List;

public class ODevInfoAdapter extends BaseAdapter {

    private Activity mActivity;
    private String[] mMenuData;
    private List<Object> mItemName;
    private HashMap<String, String> mMapData;
    private HashMap<String, String> mAccountData;
    private ODevInfoItemClickListener mODevInfoItemClickListener;
    /**
     * Set only by notifyDataSetChanged(list, type). getView dereferences it, so that call must
     * come before the first row is drawn.
     */
    private String mDataType;

    public ODevInfoAdapter(Activity activity, String[] menuData, List<Object> itemName, HashMap<String, String> mapData, HashMap<String, String> accData, ODevInfoItemClickListener itemClickListener) {
        mActivity = activity;
        mMenuData = menuData;
        mItemName = itemName;
        mMapData = mapData;
        mAccountData = accData;
        mODevInfoItemClickListener = itemClickListener;
    }

    /**
     * Clears and refills the same list object that was passed to the constructor rather than
     * replacing it, so the caller's list changes too. It then triggers the standard refresh.
     */
    public void notifyDataSetChanged(List<Object> list, String type) {
        if (mItemName.size() > 0) {
            mItemName.clear();
        }
        mItemName.addAll(list);
        mDataType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemName != null ? mItemName.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItemName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DevInfoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(SOCommonUtil.getRes4Lay(mActivity, "o_layout_oversea_dev_info_item"), parent, false);
            holder = new DevInfoHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (DevInfoHolder) convertView.getTag();
        }
        String name = mItemName.get(position).toString();
        String str;
        // When the type matches the first menu entry, the row reads mMapData as "name: value", and
        // that combined text replaces name; for example, "model" with value "X1" gives "model:
        // X1". Otherwise the row reads mAccountData as "name: [value]", and name stays bare.
        if (mDataType.equals(mMenuData[0])) {
            name = name + ": " + mMapData.get(name);
            str = name;
        } else {
            str = name + ": [" + mAccountData.get(name) + "]";
        }
        holder.mInfoItem.setText(str);
        final String name2 = name;
        // A new listener is attached on every bind because a recycled row must report its current
        // name and position, not those of the item it showed before.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mODevInfoItemClickListener.onItemLongClickListener(name2, mDataType, position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return convertView;
    }

    class DevInfoHolder {

        public TextView mInfoItem;

        public DevInfoHolder(View view, int position) {
            mInfoItem = view.findViewById(SOCommonUtil.getRes4Id(mActivity, "o_dev_info_item_text"));
        }
    }
}
