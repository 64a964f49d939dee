/*
 * Fragment that shows the townships of one AreaEntity, passed in its arguments under "area", in a
 * GridView and records the chosen township in the static SelectAddressActivity.street. The list is
 * padded with blank StreetEntity items to a multiple of three. Two highlights can coexist: the
 * adapter marks any township containing locationStreet as the located one, and a click marks the
 * tapped cell. A click clears both highlights and resets locationStreet to "000", and initAdapter
 * lets the host reset the selection from outside.
 */
package com.albenia.newspaper.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.news.AreaEntity;
import com.albenia.newspaper.entity.news.StreetEntity;
import com.jaltebex.android.utility.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *@Title: AddressFragment
 *@Package com.albenia.newspaper.ui.mine
 *@Description: 地址表格
 *
 */
public class AddressFragment extends Fragment{

	private GridView gridview;

	private List<StreetEntity> datas;
	private AddressAdapter adapter;
	private View locationView;//定位
	private View lastView;//位置
	
	private AreaEntity area;
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			// The view is inflated and initialised once and kept for later calls; since a View can
			// have only one parent, it is detached from its previous container before being
			// returned again, or adding it would throw IllegalStateException.
			if (view == null) {
				view = inflater.inflate(R.layout.activity_select_address_fragment, null);
				gridview = (GridView) view.findViewById(R.id.address_gridview);
				// Requires arguments holding a Serializable AreaEntity under "area"; if there are
				// no arguments, getArguments() returns null here.
				area = (AreaEntity) getArguments().getSerializable("area");
				init();
			}
			ViewGroup parent = (ViewGroup) view.getParent();
			if(parent != null){
				parent.removeView(view);
			}
			return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i("tag", "onResume");
	}
	/**
	 * 
	* @Description: 初始化控件及加载数据
	* void
	 */
	private void init(){
		datas = new ArrayList<>();
		datas.addAll(area.getTownships());
		// For example, with 7 townships, 7 % 3 = 1, so 2 blanks are added and the grid holds 9
		// items.
		isNeedAdd(datas.size());
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// Taps on cells whose township is null, such as blank padding entries, are
				// ignored.
				if (datas.get(postion).getTownship()!=null) {
					// Resets the location marker so that later redraws stop highlighting the
					// located township.
					adapter.setCurrentItem("000");
					//重置位置的选择状态
					if (locationView!=null) {
						LogUtil.i("tag", "----------(locationView!=null)");
						initChildView(locationView);
					}
					// Un-highlights the previously tapped cell before marking this one; on the
					// first tap lastView is null and initChildView only logs.
					initChildView(lastView);
					TextView tv = (TextView) view.findViewById(R.id.select_item_tv);
					view.setBackgroundResource(R.color.main_tab_bar_color);
					tv.setTextColor(getResources().getColor(R.color.white));
					lastView = view;
					// Overwrites the shared static selection on every valid tap.
					SelectAddressActivity.street = datas.get(postion);
				}
				
			}
		});
		adapter = new AddressAdapter();
		gridview.setAdapter(adapter);
		
	}
	/**
	 * 
	* @Description: 是否需要补充空的Item
	* @return
	* boolean
	 */
	private boolean isNeedAdd(int size){
		// A remainder of 0 means the list already fills whole groups of three; otherwise 3 - size
		// % 3 blanks fill the last group.
		if (size%3==0) {
			return false;
		}else{
			int s = 3-size%3;
			for (int i = 0; i < s; i++) {
				datas.add(new StreetEntity());
			}
			return true;
		}
	}
	/**
	 * 
	* @Description: 选中的view恢复
	* @param lastView
	* void
	 */
	private void initChildView(View lastView){
		if (lastView==null) {
			LogUtil.i("tag", "view==null");
		}else{
			TextView tv = (TextView) lastView.findViewById(R.id.select_item_tv);
			lastView.setBackgroundResource(R.drawable.home_slideshow_bg);
			tv.setTextColor(getResources().getColor(R.color.second_text_color));
		}
	}
	/**
	 * 
	* @Description: 初始化控件--外部调用
	* void
	 */
	public void initAdapter() {
		LogUtil.i("tag", "initAdapter");
		// Clears the location marker, redraws every cell from scratch and drops the stored street,
		// so nothing stays selected.
		adapter.setCurrentItem("000");
    	adapter.notifyDataSetChanged();
    	SelectAddressActivity.street = null;
	}
	class AddressAdapter extends BaseAdapter{

		/**
		 * Substring that getView matches against each township to choose the located cell.
		 */
		private String locationStreet = "000";
		
		public void setCurrentItem(String str){
			locationStreet = str;
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, so styling set
			// on a tapped cell lives only on that instance until the next redraw.
			View view =  LayoutInflater.from(getActivity()).inflate(R.layout.select_address_item, null);
			TextView tv = (TextView) view.findViewById(R.id.select_item_tv);
			tv.setText(datas.get(position).getTownship());
			//定位显示
			if (datas.get(position).getTownship()!=null && !datas.get(position).getTownship().isEmpty() && datas.get(position).getTownship().contains(locationStreet)) {
				LogUtil.i("tag", "-----"+datas.get(position).getTownship()+"----locationStreet="+locationStreet);
				locationView = view;
				view.setBackgroundResource(R.color.main_tab_bar_color);
				tv.setTextColor(getResources().getColor(R.color.white));
				SelectAddressActivity.street = datas.get(position);
			}
			return view;
		}

	}
}
