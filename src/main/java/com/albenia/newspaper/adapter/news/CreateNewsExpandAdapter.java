/*
 * Adapts a flat list of the user's own news items into a sticky-header list grouped by state, with
 * one header per run of equal states and one row per item. `restore` or the constructor fills
 * `lists` and `states`, and `getSectionIndices` records where each run starts. `getHeaderView` and
 * `getSectionForPosition` use those start positions to turn a row position into a section, and the
 * section indexes `states` to pick the header label, icon and click target. `getView` picks one of
 * three row layouts from the item's news type, and `onBindView` fills the row, loading cover
 * images asynchronously.
 */
package com.albenia.newspaper.adapter.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.ui.TFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.widgets.view.AttachmentViewImage;
import com.albenia.newspaper.widgets.view.Square43ImageView;
import com.albenia.view.scalelistview.StickyListHeadersAdapter;
import com.jaltebex.android.utility.Util;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CreateNewsExpandAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	/**
	 * Start position in `lists` of each run of items with the same state, in ascending order; it
	 * must be rebuilt whenever `lists` changes, because section lookups binary-free scan this
	 * array.
	 */
	private int[] mSectionIndices;
	Context     context;
	/**
	 * Section keys in display order: section i is labelled from `states[i]`, so headers are right
	 * only while `lists` holds its items grouped in this same order and every key has at least one
	 * item.
	 */
	String[]     states;
	List<NewsEntity>  lists;  
	LayoutInflater mInflater;
	/**
	 * Row view types for news type "common" (single cover image), any other type (attachment
	 * strip) and "news_null" (a per-state no-data tip).
	 */
	public static final int ViewType_item_style1 = 273;
	public static final int ViewType_item_style2 = 274;
	public static final int ViewType_item_style3 = 275;
	TFragment fragment;
	public CreateNewsExpandAdapter( TFragment fragment,Context context, List<NewsEntity> map) {   
		this.context = context;
		this.fragment = fragment;
		states = new String [] { "5", "1", "2", "3" };
		lists = map ;
		// Must run after `lists` is assigned, since it reads items through `getItem`; it also
		// requires `lists` to be non-empty, because it reads item 0 unconditionally.
		mSectionIndices = getSectionIndices();        	
		mInflater = LayoutInflater.from(context);
	}      
	
	
	/**
	 * Concatenates each state's list in `states` order, so the run order in the result matches the
	 * section order; the keys come from the map itself and a `Hashtable` holds no null values, so
	 * each lookup yields a list.
	 */
	private List<NewsEntity> getList(Hashtable<String, List<NewsEntity>> map) {
		List<NewsEntity> newsEntityList = new ArrayList<NewsEntity>(); 
		for (int i = 0,size = states.length ;  i< size; i++) {
			List<NewsEntity> list = map.get(states[i]);
			newsEntityList.addAll(map.get(states[i]));
		}
		return newsEntityList;
	}

	/**
	 * Scans for state changes: items with states [5,5,1,2,2,3] give starts [0,2,3,5]. Equal states
	 * that are not adjacent would open a new section each time.
	 */
	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		String lastFirstChar = getItem(0).getState();
		sectionIndices.add(0);        		
		for (int i = 1; i < getCount(); i++) {	        	
			NewsEntity newsEntity=getItem(i);
			if (!lastFirstChar.equals(newsEntity.getState())) {
				lastFirstChar = newsEntity.getState();
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}        	
		return sections;
	}

	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) { 
		//这里的convertView是HeaderView 
		ViewHolderParent headviewHolder = null ; 
		if (convertView == null) { 
			convertView = mInflater.inflate(R.layout.layout_news_group_item,null); 
			headviewHolder = new ViewHolderParent();  
			headviewHolder.news_state = (TextView) convertView.findViewById(R.id.news_state);    
			headviewHolder.news_more=(TextView)convertView.findViewById(R.id.news_more); 
			headviewHolder.headlayout=convertView.findViewById(R.id.headlayout);
			headviewHolder.stateImg=(ImageView)convertView.findViewById(R.id.stateImg);
			convertView.setTag(headviewHolder); 
		} else { 
			headviewHolder = (ViewHolderParent) convertView.getTag();                
		} 
		// Header labels and icons are keyed by the state string of the header's section, not by
		// the item's own state.
		switch (states[this.getSectionForPosition(position)]) {
		case "5":   	      
			headviewHolder.news_state.setText(context.getResources().getString(R.string.create_news_state_checking));
			headviewHolder.stateImg.setImageResource(R.drawable.write_icon_funnel);
			break;
		case "1":   	      
			headviewHolder.news_state.setText(context.getResources().getString(R.string.create_news_state_pending));
			headviewHolder.stateImg.setImageResource(R.drawable.write_icon_audit);
			break;
		case "2":   	      
			headviewHolder.news_state.setText(context.getResources().getString(R.string.create_news_state_success));
			headviewHolder.stateImg.setImageResource(R.drawable.write_icon_success);
			break;
		case "3":   	      
			headviewHolder.news_state.setText(context.getResources().getString(R.string.create_news_state_fail));
			headviewHolder.stateImg.setImageResource(R.drawable.write_icon_failure);
			break;
		default:
			break;
		}

		// The listener is replaced on every bind because a recycled header may now sit at another
		// position; it resolves the state again at click time from the captured position.
		headviewHolder.headlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIManager.toViewMoreNewsByState(fragment,states[CreateNewsExpandAdapter.this.getSectionForPosition(position)]);
			}
		});
		return convertView; 
	} 

	@Override 
	public long getHeaderId(int position) { 
		//return the first character of the state as ID because this is what headers are based upon 
		return   lists.get(position).getState().charAt(0);  
	} 

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}  

	@Override
	public NewsEntity getItem(int position) {
		return lists.get(position);
	}  
	@Override  
	public long getItemId(int position) {  
		return position;  
	}
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null ;
		// The adapter reports a single view type to the list, so a recycled row may come from
		// another layout; it is reused only when its holder's type matches, otherwise a fresh row
		// is inflated.
		if(convertView != null && ((ViewHolder)convertView.getTag()).viewType == getViewType(position))
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		else{							
			if(getViewType(position) == ViewType_item_style1)
			{
				convertView = mInflater.inflate(R.layout.layout_news_item_new_style1, null);
				viewHolder = new ViewHolder(ViewType_item_style1,convertView) ;
				viewHolder.tv_title = (TextView)convertView.findViewById(R.id.title);
				viewHolder.tv_date = (TextView)convertView.findViewById(R.id.time);
				viewHolder.tv_commentNums = (TextView)convertView.findViewById(R.id.commentNums);
				viewHolder.singleImage = (Square43ImageView)convertView.findViewById(R.id.singleImage);
				viewHolder.divider_line = convertView.findViewById(R.id.divider_line);
			}
			else if(getViewType(position) == ViewType_item_style2)
			{
				convertView = mInflater.inflate(R.layout.layout_news_item_new_style2, null);
				viewHolder = new ViewHolder(ViewType_item_style2,convertView) ;
				viewHolder.tv_title = (TextView)convertView.findViewById(R.id.title);
				viewHolder.tv_date = (TextView)convertView.findViewById(R.id.time);
				viewHolder.tv_commentNums = (TextView)convertView.findViewById(R.id.commentNums);
				viewHolder.attatchImg = (AttachmentViewImage)convertView.findViewById(R.id.attatchImg);
				viewHolder.divider_line = convertView.findViewById(R.id.divider_line);
			}
			else{
				convertView = mInflater.inflate(R.layout.layout_news_item_new_style3, null);
				viewHolder = new ViewHolder(ViewType_item_style3,convertView) ;
				viewHolder.nodataTip = (TextView)convertView.findViewById(R.id.nodataTip);
				viewHolder.divider_line = convertView.findViewById(R.id.divider_line);
			}
			convertView.setTag(viewHolder) ;
		}		 			
		// Binding runs for both fresh and reused rows, so every field the layout shows must be set
		// on each bind.
		onBindView(viewHolder,position);
		return convertView;
	}  


	@Override
	public Object[] getSections() {
		// The section objects are the state keys themselves.
		return states;
	}

	@Override
	public int getPositionForSection(int section) {
		if (mSectionIndices.length == 0) {	        	
			return 0;
		}

		// Out-of-range sections are clamped: with starts [0,2,3,5], section 7 maps to position 5
		// and section -1 to position 0.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}	        
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {        	
		// Returns the section before the first start that lies beyond the position: with starts
		// [0,2,3,5], position 4 is below 5 at i=3 and so gives section 2; positions past the last
		// start fall in the last section.
		for (int i = 0; i < mSectionIndices.length; i++) {	            
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}		        
		return mSectionIndices.length - 1;
	}   


	/**
	 * Resets the data, section starts and keys together so the section lookups stay consistent
	 * with the empty list.
	 */
	public void clear() {
		lists = new ArrayList<NewsEntity>();
		mSectionIndices = new int[0];
		states=new String[0];
		notifyDataSetChanged();
	}

	/**
	 * Fills a row holder for the item at the given position; the holder's layout was already
	 * chosen by the same view type.
	 */
	public void onBindView(final ViewHolder view, final  int chlidPosition){

		final NewsEntity newsEntity = this.getItem(chlidPosition);
		List<AttachmentEntity> attactments = newsEntity.getAttachments(); 
		// The "news_null" layout has no title, date or comment views, so these texts are set only
		// for real news rows.
		if(newsEntity!=null&&!newsEntity.getNewsType().equals("news_null")){
			view.tv_title.setText(newsEntity.getTitle()); 
			view.tv_date.setText(newsEntity.getPublishTime());
			view.tv_commentNums.setText(newsEntity.getCommentCount());
		}
		if(getViewType(chlidPosition) == ViewType_item_style1)
		{
			if(attactments.size() == 0)
			{}
			// The image view is tagged with the entity so the callback can tell whether the row
			// still shows this item when the bitmap arrives after the row was recycled.
			view.singleImage.setTag(newsEntity);
			NewsAppHelper.getAsyncImageManager().loadImage(newsEntity.getCoverThumbnailImager(), new ImagerCallback() {
				@Override
				public void imageLoaded(Imager imager, Bitmap bitmap) {
					// Identity comparison: a late bitmap for an item this row no longer shows is
					// dropped.
					if (view.singleImage.getTag() != newsEntity) {
						return;
					}
					if (bitmap != null) {
						view.singleImage.setImageBitmap(bitmap);
					} else {
						view.singleImage.setImageResource(R.drawable.default_pic);
					}
				}
			});
		}
		else if(getViewType(chlidPosition) == ViewType_item_style2)
		{
			view.attatchImg.setAttachments(attactments,true);
		}
		else{
			// The no-data row hides its divider and shows a tip chosen by the state of its
			// placeholder item.
			view.divider_line.setVisibility(View.GONE);
			switch (newsEntity.getState()) {
			case "5":   	      
				view.nodataTip.setText("没有待审核的新闻");
				break;
			case "1":   	      
				view.nodataTip.setText("没有审核中的新闻");
				break;
			case "2":   	      
				view.nodataTip.setText("没有发布成功的新闻");
				break;
			case "3":   	      
				view.nodataTip.setText("没有发布失败的新闻");
				break;
			default:
				break;
			}			
		}
		// Advertising rows show a promotion icon and no count, while other real news rows show a
		// comment icon beside their count; "news_null" rows get neither because their layout has
		// no count view.
		if(newsEntity.getNewsType().equals("advertising")){
			Drawable drawable= context.getResources().getDrawable(R.drawable.home_icon_tuiguang);
			/// 这一步必须要做,否则不会显示. 
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			view.tv_commentNums.setCompoundDrawables(drawable, null, null, null);
			view.tv_commentNums.setText("");
		}
		else if(!newsEntity.getNewsType().equals("news_null")){
			Drawable drawable= context.getResources().getDrawable(R.drawable.home_icon_comment);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			view.tv_commentNums.setCompoundDrawables(drawable, null, null, null); 
		}
	}
 
	/**
	 * Rebuilds keys, flattened items and section starts from the map in that order, since each
	 * step reads the previous one, then refreshes the list.
	 */
	public void restore(Hashtable<String, List<NewsEntity>> map) {
		states=Util.convertSetToArray( map.keySet());
		lists = getList(map);
		mSectionIndices = getSectionIndices();   
		notifyDataSetChanged();
	}

	class ViewHolderParent{
		TextView  news_state;  //新闻状态
		TextView news_more;
		View headlayout;
		ImageView stateImg;
	}

	class ViewHolder{
		public TextView tv_title;
		public TextView tv_date;
		public TextView  tv_commentNums;
		public Square43ImageView singleImage; 
		public AttachmentViewImage attatchImg; 
		public TextView nodataTip;
		public View divider_line;
		int viewType;
		public ViewHolder(int viewType,View parentView){
			this.viewType = viewType;
		}	
	}

	/**
	 * Maps the news type to a layout: "common" gives style 1, "news_null" style 3 and every other
	 * type style 2.
	 */
	private int getViewType(int position) {
		NewsEntity newsObject = lists.get(position);
		return newsObject.getNewsType().equals("common")?ViewType_item_style1
				:newsObject.getNewsType().equals("news_null")?ViewType_item_style3
						:ViewType_item_style2;
	}

}
