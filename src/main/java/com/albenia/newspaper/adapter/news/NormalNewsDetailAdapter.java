/*
 * Renders a news article body as a list with one row per TagEntity: tags of type 51 get a text row
 * and every other tag gets an image row with an optional caption. getView picks or reuses a row
 * layout, then onBindView fills it, reading the text size and the day/night flag from NewsManager.
 * Image rows load bitmaps asynchronously and size the ImageView from each bitmap once it arrives.
 * The holder's boundTag keeps a late result from landing in a row that has since been rebound. A
 * tap on an image passes the image-tag subset built in the constructor, together with the tag's
 * position.
 */
package com.albenia.newspaper.adapter.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.TagEntity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.NewsUtil;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.List;

/**
 * 普通新闻详情适配器
 */
public class NormalNewsDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TagEntity> list;
    private List<AttachmentEntity> attachments;
    /**
     * Computed once at construction by TagEntity.getImgTags; every image click hands this same
     * list to UIManager.
     */
    private List<TagEntity> imgTags;
    /**
     * Shared by all image callbacks and replaced on each successful load; each callback applies
     * the params it just created straight away.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Base size for body text; the wide text view uses two more than this.
     */
    int textSize;
    /**
     * Row kinds; a holder records one so that getView reuses a recycled row only when it has the
     * same layout.
     */
    final static public int ViewType_item_style1 = 0x111;
    final static public int ViewType_item_style2 = 0x112;

    public NormalNewsDetailAdapter(Context context, List<TagEntity> list, List<AttachmentEntity> attachments) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.attachments = attachments;
        imgTags = TagEntity.getImgTags(list);
        textSize = NewsManager.get().getNewsDetailTextSize();
        // Stored sizes under 14 fall back to 18. For example 12 becomes 18 while 16 stays 16, and
        // the wide text then renders at 20 or 18 respectively.
        if (textSize < 14) {
            textSize = 18;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The row kind comes from the tag's type and must agree with the type test in onBindView,
     * because each holder only has the views of its own layout.
     */
    private int getViewType(int position) {
        TagEntity tagEntity = (TagEntity) getItem(position);
        // 51: paragraph tag
        return (tagEntity.getType() == 51) ? ViewType_item_style1 : ViewType_item_style2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reuse happens only when the recycled row's holder was built for the same layout;
        // otherwise a fresh row is inflated. Without this check an image row could be bound as
        // text, and its text fields are null.
        if (convertView != null && ((ViewHolder) convertView.getTag()).viewType == getViewType(position)) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            if (getViewType(position) == ViewType_item_style1) {
                convertView = inflater.inflate(R.layout.layout_normal_news_detail_item_text, null);
                viewHolder = new ViewHolder(ViewType_item_style1, convertView);
                viewHolder.detail_content = (TextView) convertView.findViewById(R.id.detail_content);
                viewHolder.detail_content_wide = (TextView) convertView.findViewById(R.id.detail_content_wide);
                viewHolder.detail_image_content = (TextView) convertView.findViewById(R.id.detail_image_content);
            } else {
                convertView = inflater.inflate(R.layout.layout_noraml_news_detail_item_image, null);
                viewHolder = new ViewHolder(ViewType_item_style2, convertView);
                viewHolder.detail_img = (ImageView) convertView.findViewById(R.id.detail_img);
                viewHolder.detail_image_content = (TextView) convertView.findViewById(R.id.detail_image_content);
            }
            convertView.setTag(viewHolder);
        }
        onBindView(viewHolder, position);
        return convertView;
    }

    class ViewHolder {
        int viewType;

        TextView detail_content, detail_content_wide, detail_image_content;

        ImageView detail_img;

        /**
         * Tag most recently bound to this row; the image callback compares against it to detect
         * that the row has been rebound meanwhile.
         */
        TagEntity boundTag;

        public ViewHolder(int _viewType, View rootView) {
            this.viewType = _viewType;
        }
    }

    public void onBindView(final ViewHolder view, int position) {
        final TagEntity tagEntity = (TagEntity) getItem(position);
        // Same test as getViewType, so this branch only ever runs on holders from the text layout.
        if (tagEntity.getType() == 51) {
            view.detail_content_wide.setTextSize(textSize + 2);
            view.detail_content.setTextSize(textSize);
            view.detail_image_content.setTextSize(textSize);
            // True selects night_bai_color for all three views; otherwise the two regular views
            // use night_text_color and the wide view uses black.
            if (NewsManager.get().getNewsDetailViewMode()) {
                view.detail_content.setTextColor(context.getResources().getColor(R.color.night_bai_color));
                view.detail_image_content.setTextColor(context.getResources().getColor(R.color.night_bai_color));
                view.detail_content_wide.setTextColor(context.getResources().getColor(R.color.night_bai_color));
            } else {
                view.detail_content.setTextColor(context.getResources().getColor(R.color.night_text_color));
                view.detail_image_content.setTextColor(context.getResources().getColor(R.color.night_text_color));
                view.detail_content_wide.setTextColor(context.getResources().getColor(R.color.black));
            }
            // Visible text is judged after HTML rendering and trimming, so markup that renders to
            // nothing but whitespace hides all three text views.
            if (StringUtil.isEmpty(Html.fromHtml(tagEntity.getTagContent()).toString().trim())) {
                view.detail_content_wide.setVisibility(View.GONE);
                view.detail_content.setVisibility(View.GONE);
                view.detail_image_content.setVisibility(View.GONE);
            } else if (tagEntity.getTextType() == 85) {
                view.detail_content_wide.setVisibility(View.VISIBLE);
                view.detail_content.setVisibility(View.GONE);
                view.detail_image_content.setVisibility(View.GONE);
                view.detail_content_wide.setText(Html.fromHtml(tagEntity.getTagContent()));
                view.detail_content_wide.getPaint().setFakeBoldText(true);
            } else if (tagEntity.getTextType() == 102) {
                view.detail_content_wide.setVisibility(View.GONE);
                view.detail_content.setVisibility(View.VISIBLE);
                view.detail_image_content.setVisibility(View.GONE);


                // Content containing <strong> keeps the rendered spans so the bold survives;
                // anything else is flattened to a plain string, dropping all inline formatting.
                if (tagEntity.getTagContent().contains("<strong>")) {
                    view.detail_content.setText(Html.fromHtml(tagEntity.getTagContent()));
                } else {
                    view.detail_content.setText(Html.fromHtml(tagEntity.getTagContent()).toString());
                }
            } else {
                // Any other text type goes into detail_image_content, and empty content is
                // rendered as an empty string.
                view.detail_content_wide.setVisibility(View.GONE);
                view.detail_content.setVisibility(View.GONE);
                view.detail_image_content.setVisibility(View.VISIBLE);
                view.detail_image_content.setText(Html.fromHtml(StringUtil.isEmpty(tagEntity.getTagContent()) ? "" : tagEntity.getTagContent()));
            }
        } else {
            // Placeholder colour and visibility are reset on every bind because a recycled row may
            // have been hidden by an earlier failed load or a GIF.
            view.detail_img.setBackgroundColor(context.getResources().getColor(R.color.default_pic_color));
            view.detail_img.setVisibility(View.VISIBLE);
            // Set before the load starts so that the callback's identity check sees the latest
            // binding.
            view.boundTag = tagEntity;
            // The tag content is the image address; addresses ending in .gif are not loaded, and
            // the image view is hidden instead.
            if (!tagEntity.getTagContent().endsWith(".gif")) {
                NewsAppHelper.getAsyncImageManager().loadImage(new Imager(tagEntity.getTagContent()), new ImagerCallback() {
                    @Override
                    public void imageLoaded(Imager imager, Bitmap bitmap) {
                        // The row may have been rebound to another tag while this load ran;
                        // dropping the stale bitmap keeps the wrong picture out of it.
                        if (view.boundTag != tagEntity) {
                            return;
                        }
                        if (bitmap != null) {
                            // Width fills the parent and the height comes from NewsUtil using the
                            // bitmap's height and width, so the view follows the image's
                            // proportions.
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NewsUtil.getHeightByWidth(context, bitmap.getHeight(), bitmap.getWidth()));
                            view.detail_img.setLayoutParams(params);
                            view.detail_img.setImageBitmap(bitmap);
                        } else {
                            // A failed load hides the image view, leaving only the caption, if
                            // there is one.
                            view.detail_img.setBackgroundColor(context.getResources().getColor(R.color.default_pic_color));
                            view.detail_img.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                view.detail_img.setVisibility(View.GONE);
            }

            view.detail_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIManager.toLookLPByNormalNews(context, imgTags, tagEntity.getPos());
                }
            });
            view.detail_image_content.setTextSize(textSize);
            // The caption is hidden when imgText is empty; otherwise the blank string resource is
            // put in front of it.
            if (StringUtil.isEmpty(tagEntity.getImgText())) {
                view.detail_image_content.setVisibility(View.GONE);
            } else {
                view.detail_image_content.setText(context.getResources().getString(R.string.blank) + tagEntity.getImgText());
                view.detail_image_content.setVisibility(View.VISIBLE);
            }
            // The caption colour follows the same night-mode flag as the text rows.
            if (NewsManager.get().getNewsDetailViewMode()) {
                view.detail_image_content.setTextColor(context.getResources().getColor(R.color.night_bai_color));
            } else {
                view.detail_image_content.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }
}
