/*
 * Fills a list of saved addresses, one row per entry, showing contact name, phone and a combined
 * address line. The default address gets a checked icon, a tinted background and a "[默认] " prefix.
 * getView inflates a row only when no recycled view is offered, caches its child views in a
 * ViewHolder kept as the view's tag, and then hands all filling to onBindView.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.AddressEntity;

import java.util.List;

public class MineAddressAdapter extends BaseAdapter { 
	 
	LayoutInflater inflater;
	Context context;
	/**
	 * Typed loosely, but onBindView casts each entry to AddressEntity, so only AddressEntity
	 * elements or null may be placed here.
	 */
	List<?> list;
    public MineAddressAdapter(Context context,List<?> list) { 
    	this.context = context;
        inflater =  LayoutInflater.from(context);
        this.list = list;
    } 
 
    @Override 
    public int getCount() { 
        return list == null? 0 : list.size();
    } 
 
    @Override 
    public Object getItem(int position) { 
        return list.get(position); 
    } 
 
    @Override 
    public long getItemId(int position) { 
        return position; 
    } 
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_mine_address_item,null);
			holder = new ViewHolder();
			holder.contactName = (TextView) convertView.findViewById(R.id.name);
			holder.contactPhone = (TextView) convertView.findViewById(R.id.phone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.isDefault = (ImageView) convertView.findViewById(R.id.chose);
			holder.parentView = convertView.findViewById(R.id.parentView);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder back from the tag, so the child lookups are not
			// repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		onBindView(convertView,holder,position);
		return convertView;
	}

	private void onBindView(View view, final ViewHolder holder, int position) {
		// A null entry skips every setter for this row.
		AddressEntity data = (AddressEntity)list.get(position);
		if(data != null){
			// Both branches set the icon, the background and the text, so a recycled row never
			// keeps the other state. Every row includes the city in its address.
			if(data.isDefault()){
				holder.isDefault.setImageResource(R.drawable.address_btn_chose_press);
				holder.parentView.setBackgroundColor(context.getResources().getColor(R.color.mine_address_item_bg_color));
				// The parts are joined with no separator; for example city A, district B and
				// detail C give "[默认] ABC", and the same entry without the default flag gives
				// "ABC".
				holder.address.setText("[默认] "+data.getCity() + data.getDistrict() + data.getDetailAddress());
			}else{
				holder.isDefault.setImageResource(R.drawable.address_btn_chose_normal);
				holder.parentView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				holder.address.setText(data.getCity() + data.getDistrict() + data.getDetailAddress());
			}
			// Name and phone are set outside the branch because they do not depend on the default
			// flag.
			holder.contactName.setText(data.getName());
			holder.contactPhone.setText(data.getPhoneNum());
		}
	}

    class ViewHolder{
    	TextView contactName,contactPhone;
    	TextView address;	
    	ImageView isDefault ;
    	View parentView;
    }
 
}
