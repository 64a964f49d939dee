/*
 * Turns an HTML body into an ordered list of TagEntity blocks, one per paragraph. The body is
 * split on closing paragraph tags. Paragraphs containing an image become type-68 entries, numbered
 * in order and given a caption from the matching attachment. All other paragraphs become type-51
 * entries holding their inner text, with a text type chosen from their markup.
 */
package com.albenia.newspaper.helper;

import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.TagEntity;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlParseHelper {
	public static List<TagEntity> parseHtmlData(String htmlData,
			List<AttachmentEntity> attachments) {
		List<TagEntity> tags = new ArrayList<TagEntity>();
		String regex = "</p>";
		Pattern pattern = Pattern.compile(regex);
		// Returns null, not an empty list, for empty input.
		if (StringUtil.isEmpty(htmlData)) {
			return null;
		}
		// CRLF pairs are removed, but lone newlines remain, and the regex in getTextPContent does
		// not match across them.
		htmlData = htmlData.replaceAll("\r\n", "");
		// split drops trailing empty strings, so a body ending in a closing paragraph tag yields
		// no empty last chunk; "<p>a</p><p><img></p>" gives "<p>a" and "<p><img>".
		String[] htmlDataArray = pattern.split(htmlData);
		int pos = 0;
		int length = htmlDataArray.length;
		for (int i = 0; i < length; i++) {
			// A chunk that is exactly an opening paragraph tag is an empty paragraph and is
			// skipped.
			if (htmlDataArray[i].equals("<p>")) {
				continue;
			}
			TagEntity tagEntity;
			if (htmlDataArray[i].contains("<img")) {
				tagEntity = new TagEntity(68,
						htmlDataArray[i] + "</p>");
				tagEntity.setPos(pos);
				pos++;
				// The first attachment whose reference occurs in the chunk supplies the caption.
				// Non-matching attachments set it to the empty string, and with no attachments it
				// is never set.
				int size = attachments == null ? 0 : attachments.size();
				for (int k = 0; k < size; k++) {
					AttachmentEntity attachmentEntity = attachments.get(k);
					if (htmlDataArray[i].contains(attachmentEntity
							.getReference())) {
						tagEntity.setDesc(attachmentEntity.getDesc());
						break;
					} else {
						tagEntity.setDesc("");
					}
				}
			} else {
				tagEntity = new TagEntity(51, getTextPContent(htmlDataArray[i]+"</p>"));
				// The split removed the closing tag, so it is put back before testing. A paragraph
				// wrapped entirely in strong gets 85, one with any em markup gets 119, and
				// anything else gets 102.
				if ((htmlDataArray[i]+"</p>").endsWith("</strong></p>") && (htmlDataArray[i]+"</p>").startsWith("<p><strong>")) {
					tagEntity.setTextType(85);
				} else if(htmlDataArray[i].contains("<em") || htmlDataArray[i].contains("</em>")){
					tagEntity.setTextType(119);
				} else {
					tagEntity.setTextType(102);
				}
			}
			tags.add(tagEntity);
		}
		return tags;
	}

	/**
	 * Returns the inner text of the last paragraph match, or "" when nothing matches; a chunk with
	 * no opening paragraph tag yields "".
	 */
	private static String getTextPContent(String htmlTagContent) {
		String content = "";
		String regex = "<p.*?>(.*?)</p>";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(htmlTagContent);
		while (m.find()) {
			content = m.group(1);
		}
		return content;
	}
}
