/*
 * Shows the user's saved addresses and keeps them in step with the add and edit screens. Startup
 * and pull-to-refresh both post REFRESH_START to mPullToRefreshHandler. obtainNetDataList fetches
 * the list and posts it back under the given signId, and refreshComplete then replaces the static
 * dataSource and rebuilds the adapter. Tapping a row records its index and opens the edit screen,
 * and onActivityResult later uses that index to replace or drop that row locally. A return from
 * the add screen reloads the whole list instead.
 */
package com.albenia.newspaper.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.MineAddressAdapter;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.entity.AddressEntity;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.response.AddressResponse;
import com.albenia.newspaper.ui.base.TBufferAndRefreshActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址
 */
public class MyAddressActivity extends TBufferAndRefreshActivity {
	/**
	 * onActivityResult tests only for new_request_code, so any other request code, this one
	 * included, takes the edit path.
	 */
	private final int update_request_code=0x02;
	private final int new_request_code=0x01;
	ListView listview;
	MineAddressAdapter mineAddressAdapter;
	AddressEntity data;
	/**
	 * Static, so one list is shared by every instance; init replaces it and refreshComplete
	 * refills it.
	 */
	public static List<Object> dataSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
	}

	@Override
	public void init() {
		setTitle("我的地址");
		displayHomeAsUpDirctor();
		// Created here because the refresh listener, initData and onActivityResult all post to it.
		mPullToRefreshHandler = new PullToRefreshHandler(this);
		dataSource = new ArrayList<Object>();
	}

	@Override
	public void initView() {
		listViewMore = (NewListViewMore) findViewById(R.id.address_listview);
		pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refreshlayout);
		initEvent();
	}

	@Override
	public void initData() {

		showLoading();
		mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START
				.getId());
	}
    /**
     * Index of the last tapped row; onActivityResult edits or removes dataSource at this index, so
     * it must still match the list when the edit screen returns.
     */
    private int mposition=0;
	private void initEvent() {
		
		pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				ToastUtil.show(context, "开始下拉刷新");
				mPullToRefreshHandler
						.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
			}
		});

		listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mposition=position;
				Intent intent=new Intent(context, UpdateAddressActivity.class);
				intent.putExtra("intent_obj",(AddressEntity)dataSource.get(position));
				startActivityForResult(intent,update_request_code);
			}
		});

	}

	@Override
	public void obtainNetDataList(PageEntity page, final int signId) {

		UserApi.addressList(context, new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				showMainContent();
				AddressResponse response = message
						.getItems(AddressResponse.class);
				List<AddressEntity> obj = new ArrayList<AddressEntity>();
				if (null != response) {
					obj = response.getItems();
				}
				// The list is not applied here but goes back through the handler under the
				// caller's signId; with no AddressResponse in the reply, an empty list is posted.
				Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
				mPullToRefreshHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {

				super.onFailure(result_code, error, t);
				showMainContent();
				// No message is posted on failure, so refreshComplete is not reached from this
				// call to stop the spinner.
				pullRefreshLayout.setRefreshing(false);
				ToastUtil.show(context, error);
			}
		});
	}

	@Override
	public void refreshComplete(List<?> obj) {

		if (null == obj) {
			obj = new ArrayList<Object>();
		}
		if (obj.size() > 0) {
			showMainContent();
		}
		// With five or more addresses, the add entry is hidden; otherwise it is shown.
		findViewById(R.id.tv_add).setVisibility(obj.size() >= 5 ? View.GONE : View.VISIBLE);
		// Each refresh replaces the list wholesale and sets a fresh adapter; a null result counts
		// as empty, so the add entry stays visible.
		dataSource.clear();
		dataSource.addAll(obj);
		mineAddressAdapter = new MineAddressAdapter(context, dataSource);
		listViewMore.setAdapter(mineAddressAdapter);
		pullRefreshLayout.setRefreshing(false);
		listViewMore.onMoreRefreshComplete(6);
	}

	@Override
	public void loadMoreComplete(List<?> obj) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_add:// 添加
			ToastUtil.show(context, "添加新地址");
			Intent intent=new Intent(this, AddAddressActivity.class);
			startActivityForResult(intent,new_request_code);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent leaves the list untouched, for example when the child screen
		// finishes without setting result data.
		if (null!=data) {
			if(requestCode==new_request_code){
				showLoading();
				mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
			}else{
				// From the edit screen, result code 1 carries the edited entity under
				// updateAddress and replaces the tapped row, RESULT_OK removes that row, and other
				// codes change nothing.
				if(resultCode==1){
						AddressEntity temp=(AddressEntity) data.getExtras().getSerializable("updateAddress");
						dataSource.set(mposition,temp);
				}else if(resultCode==RESULT_OK){
					dataSource.remove(mposition);
				}
		    }
			// Null until the first refreshComplete builds it.
			if (null != mineAddressAdapter) {
				mineAddressAdapter.notifyDataSetChanged();
			}
		}
		
	}
	
	

}
