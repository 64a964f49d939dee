/*
 * Represents one segment of an article, either text or an image, told apart by type. For text,
 * getTagContent returns the stored content. For any other type it parses the stored HTML and
 * returns the first image address. As a side effect it also fills imgText with the remaining plain
 * text, so getImgText returns its empty default until getTagContent has been called on an image
 * segment. The static getImgTags narrows a segment list to image segments.
 */
package com.albenia.newspaper.entity;

import android.text.Html;

import com.jaltebex.android.utility.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本或者标签分段
 */
public class TagEntity implements Serializable {
	/**
	 * Type codes compared against type: only TYPE_TAG_TEXT is read as text, and every other value
	 * goes through image parsing.
	 */
	public static final int TYPE_TAG_TEXT = 51;
	public static final int TYPE_TAG_IMAGE = 68;
	private int type;
	// 文本
	private String tagContent = "";
	private String desc = "";
	// 图片(标签)
	private String imgText = "";
	private int pos;
	public static final int TYPE_TEXT_CONTENT = 102;
	public static final int TYPE_TEXT_IMAGEEM = 119;
	public static final int TYPE_TEXT_TITLE = 85;
	private int textType;// 文本的类型

	public String getImgText() {
		return imgText;
	}

	public int getTextType() {
		return textType;
	}

	public void setTextType(int textType) {
		this.textType = textType;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getPos() {
		return pos;
	}

	public TagEntity() {
	}

	public TagEntity(int type, String tagContent) {
		this.type = type;
		this.tagContent = tagContent;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public int getType() {
		return type;
	}

	public String getTagContent() {
		String result = "";
		if (type == TYPE_TAG_TEXT) {
			result = tagContent;
			if (StringUtil.isEmpty(result))
				result = "";
		} else
			result = getImgSrc(tagContent);
		return result;
	}

	public void setTagContent(String tagContent) {
		this.tagContent = tagContent;
	}

	/**
	 * 获取第一个img标签的src属性值，并把去掉img标签后的文字存入imgText
	 * 
	 * @param str 标签内容
	 * @return 第一个图片地址，没有时返回空字符串
	 */
	private String getImgSrc(String str) {
		// Collects the address of every img tag that has a matching src, but only the first is
		// returned.
		List<String> list = new ArrayList<String>();
		Pattern p_img = Pattern
				.compile("<(img|IMG)(.*?)(/>|></img>|>)");
		Matcher m_img = p_img.matcher(str);
		boolean result_img = m_img.find();
		if (result_img) {
			while (result_img) {
				String str_img = m_img.group(2);
				/**
				 * 匹配src
				 */
				Pattern p_src = Pattern
						.compile("(src|SRC)=[\"']?(.*?)(.jpg|.jpeg|.JPG|.JPEG|.png|.PNG|.gif|.GIF)");
				Matcher m_src = p_src.matcher(str_img);
				if (m_src.find()) {
					// The address is rebuilt from the path and the extension: src="a/b.png" gives
					// a/b plus .png, so a/b.png is stored.
					String str_src = m_src.group(2);
					list.add(str_src + m_src.group(3));
				}
				result_img = m_img.find();
			}
		}
		// 过滤标签img
		String regex = "<(img|IMG).*?(/>|></img>|>)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		imgText = m.replaceAll("");
		// 过滤其他标签
		imgText = Html.fromHtml(imgText).toString();
		return list.size() > 0 ? list.get(0) : "";
	}

	/**
	 * 获取文字标签内容
	 * 
	 * @param tagContent 标签内容
	 * @return 文字内容
	 */
	private String getTextPContent(String tagContent) {
		String content = "";
		String regex = "<p.*?>(.*?)</p>";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(tagContent);
		while (m.find()) {
			content = m.group(1);
		}
		if (content.contains("<strong>") || content.contains("</strong>")) {
			Pattern strong = Pattern.compile("<strong>(.*?)</strong>");
			m = strong.matcher(content);
			while (m.find()) {
				m.group();
				content = m.group(1);
			}
		}

		if (content.contains("<em") || content.contains("</em>")) {
			Pattern em = Pattern.compile("<em.*?>(.*?)</em>");
			m = em.matcher(content);
			while (m.find()) {
				m.group();
				content = m.group(1);
			}
		}
		return content;
	}

	/**
	 * 获取图片的标签
	 * 
	 * @param tagentitys 文章分段 集合
	 * @return 图片类型的分段
	 */
	public static List<TagEntity> getImgTags(List<TagEntity> tagentitys) {
		List<TagEntity> tags = new ArrayList<TagEntity>();
		// A null list counts as empty, so the result is an empty list rather than an exception.
		// Kept segments are the same objects, in their original order.
		int size = tagentitys != null ? tagentitys.size() : 0;
		for (int i = 0; i < size; i++) {
			if (tagentitys.get(i).getType() == TagEntity.TYPE_TAG_IMAGE) {
				tags.add(tagentitys.get(i));
			}
		}
		return tags;
	}

}
