/*
 * Shows the townships of one area and lets the user pick one. The area arrives as an AreaEntity
 * under the Intent extra "intent_obj". A pick is saved in NewsManager as a DivisionEntity made of
 * the area's district and the chosen township, and the activity closes with RESULT_OK. On open,
 * the list is scrolled to the township that matches the division already saved, if there is one.
 */
package com.albenia.newspaper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.newspaper.NewsApplication;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.TownshipListAdapter;
import com.albenia.newspaper.entity.news.AreaEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.entity.news.StreetEntity;

/**
 * 地区切换窗口
 */
public class TownshipListDialog extends Activity {
	ListView listview;
	TownshipListAdapter mAdapter;
	AreaEntity areaEntity;
	
	public int currItem = 0 ;//current position

	public void init(){
		// Launchers must put an AreaEntity under "intent_obj", because initView and topItem read
		// areaEntity without a null check.
		areaEntity = (AreaEntity)getIntent().getSerializableExtra("intent_obj");
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_township_select_view);

		// The order matters: init must come first because the next two read areaEntity, and
		// initView must run before initData because initData sets its adapter on the listview
		// found there.
		init();
		initView();
		initData();
	}


	public void initView(){
		
		TextView headTip = (TextView)findViewById(R.id.townshipItem);
		headTip.setText(areaEntity.getDistrict());
		listview = (ListView)findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				StreetEntity streetEntity = (StreetEntity) parent.getAdapter().getItem(position);

				DivisionEntity divisionEntity = new DivisionEntity(
						areaEntity.getDistrict(),areaEntity.getDistrictId(),streetEntity.getTownship(),streetEntity.getTownshipId());
				// The caller gets no data in the result Intent and has to read the chosen division
				// back from NewsManager.
				NewsManager.get().setDivison(divisionEntity);
				NewsApplication.isLocation = false;

				setResult(RESULT_OK);
				finish();
			}
		});
	}

	public void initData(){

		mAdapter = new TownshipListAdapter(TownshipListDialog.this,
				areaEntity.getTownships(),listview);
		listview.setAdapter(mAdapter);

		topItem();
	}

	private void topItem(){
		int listSize = areaEntity.getTownships() == null ? 0 : areaEntity.getTownships().size() ;

		DivisionEntity divisionEntity = NewsManager.get().getDivison() ;

		if(divisionEntity != null){
			for(int pos = 0 ; pos < listSize;pos++){
				// The match uses contains, so the first township whose name is a substring of the
				// saved street wins. For example, with a saved street "AB" and items "A" then
				// "AB", position 0 is selected.
				if(divisionEntity.getStreet().contains(areaEntity.getTownships().get(pos).getTownship())){

					listview.setSelection(pos);
					break;
				}
			}
		}

	}
	
	@Override
	public void finish() {
		// The custom pop animation runs on every finish, including the one after an item click.
		super.finish();
		overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
	}
}
