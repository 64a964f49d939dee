/*
 * Feeds a looping carousel of headline items to a ViewPager, where each page is inflated from one
 * layout showing an image, a title, a time and a tag name. getCount reports a near-endless page
 * count, and instantiateItem folds each pager position back onto the list with a modulo, so
 * swiping never reaches an end. Each page view is also its own key object, which isViewFromObject
 * and destroyItem rely on. Fonts and colors come from the ischange and states strings set at
 * construction. A tap logs an analytics event, then opens a screen chosen by the item's content
 * type and class.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.bean.ShouYe_TopScroll_bean;
import com.albenia.newspaper.detailactivity.DetailsActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.util.MyUtils;

import java.util.List;

public class RotateVpAdapter extends PagerAdapter {
					List<ShouYe_TopScroll_bean> list;
					private Context context;
					private LayoutInflater inflater;
					/**
					 * Theme flag read each time a page is built: "1" and "2" pick the two color
					 * sets, and any other value, including null from the short constructor, keeps
					 * the layout's own colors.
					 */
					private String states;
					private String ischange;

					public RotateVpAdapter(List<ShouYe_TopScroll_bean> list,
							Context context, String states, String ischange) {
						super();
						this.list = list;
						this.context = context;
						this.states = states;
						this.ischange = ischange;
						inflater = LayoutInflater.from(context);
					}

					/**
					 * Leaves list, states and ischange null, so the pager shows no pages until
					 * setDatas supplies a non-empty list.
					 */
					public RotateVpAdapter(Context context) {
						super();
						this.context = context;
						inflater = LayoutInflater.from(context);
					}

					/**
					 * notifyDataSetChanged makes the pager query getCount again, so the count
					 * switches between zero and the endless count when the list becomes empty or
					 * non-empty.
					 */
					public void setDatas(List<ShouYe_TopScroll_bean> list) {
						this.list = list;
						notifyDataSetChanged();
					}

					@Override
					public int getCount() {

						// A non-empty list yields Integer.MAX_VALUE pages so the carousel can keep
						// scrolling; returning 0 for an empty or null list also means
						// instantiateItem never takes a modulo by zero.
						return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
					}

					@Override
					public boolean isViewFromObject(View view, Object o) {

						// instantiateItem returns the page view itself as the key, so an identity
						// check is the match.
						return view == o;
					}

					@Override
					public void destroyItem(ViewGroup view, int position,
							Object object) {
						// The key object is the same view that instantiateItem added, so it can be
						// removed directly.
						view.removeView((View) object);
					}

					@Override
					public Object instantiateItem(ViewGroup container,
							final int position) {

						// Maps the huge pager position onto a list index; for example, with 3
						// items, position 7 gives 7 % 3 = 1, the second item.
						final int newPosition = position % list.size();

						View convertView = inflater.inflate(
								R.layout.item_home_vp, container, false);
						LinearLayout lin_vp = (LinearLayout) convertView
								.findViewById(R.id.lin_vp);
						// The listener reads the list field at tap time with the captured index,
						// so after setDatas a page still on screen resolves against the new list.
						lin_vp.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The analytics event is sent before any navigation, and ad items
								// are counted under a separate event id.
								if ("ad".equals(list.get(newPosition)
										.getContentType())) {
									StatService.onEvent(context, "ADCarousel", "V2精选轮播位", 1);
								} else {
									StatService.onEvent(context, "Carousel", "V2精选轮播位", 1);
								}
								// Branch order matters: the content type checks for ad, group and
								// subject run before the class checks, so an ad item always takes
								// this first branch, and an ad with an empty URL opens nothing.
								if ("ad".equals(list.get(newPosition)
										.getContentType())) {
									if (!list.get(newPosition).getAdUrl()
											.equals("")) {
										context.startActivity(new Intent(
												context, IterActivity.class)
												.putExtra("url",
														list.get(newPosition)
																.getAdUrl())
												.putExtra(
														"AdTitle",
														list.get(newPosition)
																.getAdTitle()));
									}
								} else if ("group".equals(list
										.get(newPosition).getContentType())) {
									context.startActivity(new Intent(context,
											ZhuantiActivity.class).putExtra(
											"contentid",
											list.get(newPosition)
													.getContentId()));
								} else if ("subject".equals(list
										.get(newPosition).getContentType())) {
									context.startActivity(new Intent(context,
											ZhuantiActivity.class).putExtra(
											"contentid",
											list.get(newPosition)
													.getContentId()));
								} else if ("subject".equals(list
										.get(newPosition).getMyClass())) {
									context.startActivity(new Intent(context,
											ZhuantiActivity.class).putExtra(
											"contentid",
											list.get(newPosition)
													.getContentId()));
								} else if (list.get(newPosition).getMyClass() != null&& list
												.get(newPosition).getMyClass()
												.equals("action")) {
									// Opens the detail screen under the "id" key rather than
									// "contentid"; the next branch does the same for a type of
									// "action" when the class is non-null.
									context.startActivity(new Intent(context,
											DetailsActivity.class).putExtra(
											"id",
											list.get(newPosition)
													.getContentId()));
								} else if (list.get(newPosition).getMyClass() != null&& list
										.get(newPosition).getContentType()
										.equals("action")) {
									context.startActivity(new Intent(context,
											DetailsActivity.class).putExtra(
											"id",
											list.get(newPosition)
													.getContentId()));
								} else {
									// Anything not matched above opens VideoNewsActivity, and
									// normal-ad items also carry a max_id extra.
									Intent intent = new Intent();
									if ("normal-ad".equals(list.get(newPosition)
											.getContentType())) {
										intent.putExtra("max_id", "yingguanggao");
										intent.putExtra("contentid", list .get(newPosition)
												.getContentId());
										intent.putExtra("ContentTitle", list
												.get(newPosition)
												.getContentTitle());
									} else {
										intent.putExtra("contentid", list.get(newPosition)
												.getContentId());
										intent.putExtra("ContentTitle", list
												.get(newPosition)
												.getContentTitle());
									}
									intent.setClass(context,VideoNewsActivity.class);

									context.startActivity(intent);

								}
							}
						});

						SimpleDraweeView imageView = (SimpleDraweeView) convertView
								.findViewById(R.id.item_iv);

						TextView textView = (TextView) convertView
								.findViewById(R.id.NewsTitle);
						TextView tv_time_page = (TextView) convertView
								.findViewById(R.id.tv_time_page);
						TextView tv_zhuanti_page = (TextView) convertView
								.findViewById(R.id.tv_zhuanti_page);

						Typeface mSix;//字体
						// ischange and states are compared null-safely when each page is built, so
						// either may be null. ischange "2" picks one font, and any other value picks
						// the other.
						if("2".equals(ischange)){
							mSix = Typeface.createFromAsset(
									context.getAssets(), "font/FZLTXIHJW.ttf");
							textView.setTypeface(mSix);
							tv_time_page.setTypeface(mSix);
							tv_zhuanti_page.setTypeface(mSix);
						}else{
							mSix = Typeface.createFromAsset(
									context.getAssets(), "font/FZSTGB_YS.ttf");
							textView.setTypeface(mSix);
							tv_time_page.setTypeface(mSix);
							tv_zhuanti_page.setTypeface(mSix);
						}
						


						System.out.println("进了----" + states);
						// Only the night branch sets the page background and dims the image; day
						// mode keeps the layout's background, and any other value changes nothing
						// here.
						if ("1".equals(states)) {
							// 白天
							textView.setTextColor(Color.parseColor("#373737"));

							tv_time_page.setTextColor(Color.parseColor("#5e5e5e"));
							tv_zhuanti_page.setTextColor(Color.parseColor("#5e5e5e"));
							

						} else if ("2".equals(states)) {
							System.out.println("进了哈哈----");
							// 夜晚
							lin_vp.setBackgroundColor(Color.parseColor("#222222"));
							textView.setTextColor(Color.parseColor("#A0A0A0"));
							tv_time_page.setTextColor(Color.parseColor("#A0A0A0"));
							tv_zhuanti_page.setTextColor(Color.parseColor("#A0A0A0"));
							
							// Adds -60 to the red, green and blue channels of every pixel while
							// keeping alpha, which dims the image; a channel of 200 becomes 140,
							// and one of 40 is clamped to 0.
							int brightness = -60;
							ColorMatrix matrix1 = new ColorMatrix();
							matrix1.set(new float[] { 1, 0, 0, 0, brightness, 0,
									1, 0, 0, brightness, 0, 0, 1, 0, brightness,
									0, 0, 0, 1, 0 });
							ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(
									matrix1);
							imageView.setColorFilter(cmcf1);
						}

						textView.setText(list.get(newPosition).getContentTitle());
						tv_time_page.setText(list.get(newPosition).getContentPublishTime());
						tv_zhuanti_page.setText(list.get(newPosition).getContentTagName());
						// Image items take the first entry of their image URL array, while ad and
						// all other items use the single title image URL.
						if (list.get(newPosition).getContentType().equals("image")) {
							MyUtils.setImage(list.get(newPosition).getTitleImagesUrl()[0],imageView);
						} else if (list.get(newPosition).getContentType()
								.equals("ad")) {
							MyUtils.setImage(list.get(newPosition).getTitleImageUrl(),imageView);
						} else {
							MyUtils.setImage(list.get(newPosition).getTitleImageUrl(),imageView);
						}
						// ViewPager expects the adapter to attach the page to the container itself
						// before returning its key.
						container.addView(convertView);
						return convertView;
					}
				}
