/*
 * Turns smiley tags in text into inline images. The single shared instance loads a map from tag
 * text to image file name through XMLUtil, then compiles one regex that tries every tag. Each
 * conversion finds tag matches and resolves each file name to a drawable resource id by reflection
 * on R.drawable, caching the id in a static map. It then lays an ImageSpan over the matched range.
 */
package com.albenia.newspaper.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.albenia.newspaper.R;
import com.albenia.newspaper.util.XMLUtil;
import com.jaltebex.android.utility.util.ToolUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 表情解析引擎（用正则表达式解析）.
 *
 */
public class SmileHelper {

    public final static String TAG = "simlehelper";
    /**
     * Created by the first getInstance call and kept in this static field from then on.
     */
    private static SmileHelper sInstance = null;

    private Context mContext = null;

    private Pattern mPattern = null;

    /**
     * Maps each smiley tag to its image file name; keys holds the same tags as a list and fixes
     * the order in which the pattern tries them.
     */
    private Map<String, String> smileMap = new HashMap<String, String>();
    private List<String> keys;
    /**
     * Caches file name to resource id for both getResidByName variants; -1 is cached as well, so
     * reflection runs at most once per file name.
     */
    private static Map<String, Integer> simleIdMap = new HashMap<String, Integer>();

    private SmileHelper(Context context) {
        this.mContext = context;
        // Parse failures are only printed, so construction goes on with whatever smileMap and keys
        // hold at that point.
        try {
            smileMap = XMLUtil.obtainSmileFromArraysXML(context);
            keys = ToolUtil.convertSetToList(smileMap.keySet());
        } catch (XmlPullParserException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        mPattern = buildPattern();
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static SmileHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SmileHelper(context);
        }

        return sInstance;
    }

    /**
     * 根据反射来获取对应的resource id 比如R.id.id1;
     */
    public static int getResId(String variableName, Context ctx, Class<?> cls) {

        // Reads the int constant named variableName from cls, such as field a of R.drawable; any
        // lookup or access failure returns -1.
        try {
            Field idField = cls.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private int getResidByName(String fileName) {

        Integer smileId = simleIdMap.get(fileName);
        if (smileId == null) {
            // Strips the extension, so "a.png" becomes "a"; fileName must contain a dot, or
            // substring throws.
            String icon_name = fileName.substring(0, fileName.lastIndexOf("."));

            smileId = getResId(icon_name, mContext, R.drawable.class);
            simleIdMap.put(fileName, smileId);
        }

        return smileId;
    }

    /**
     * Same lookup as the instance method for callers without an instance, and it shares the same
     * cache.
     */
    public static int getResidByName(Context context, String fileName) {
        Integer smileId = simleIdMap.get(fileName);
        if (smileId == null) {
            String icon_name = fileName.substring(0, fileName.lastIndexOf("."));

            smileId = getResId(icon_name, context, R.drawable.class);
            simleIdMap.put(fileName, smileId);
        }

        return smileId;
    }

    /**
     * 根据表情标签构造正则表达式.
     */
    private Pattern buildPattern() {
        // For keys [a] and [b] this builds "(\Q[a]\E|\Q[b]\E)". Quoting makes bracket characters
        // match literally, and when one tag is a prefix of another, the tag earlier in keys wins.
        StringBuilder patternString = new StringBuilder(keys.size() * 3);
        patternString.append('(');
        for (String s : keys) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Overwrites the trailing '|' with ')'.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * 根据资源id获取表情图片.
     */
    Drawable getSmileyDrawable(int resid) {

        return mContext.getResources().getDrawable(resid);
    }

    /**
     * 转换文本中的表情标签为表情图片.
     */
    public Spannable convertSmileToSpans(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder result =
                new SpannableStringBuilder(content);
        Matcher matcher = mPattern.matcher(content);

        while (matcher.find()) {
            // The matched tag gives a file name, and the file name gives a drawable id through the
            // cache.
            int resid = SmileHelper.this.getResidByName(smileMap.get(matcher.group()));

            Drawable drawable = mContext.getResources().getDrawable(resid);
            // ImageSpan draws the drawable within its bounds, so they are set to the image's
            // natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable);
            // Matches never overlap, and EXCLUSIVE_EXCLUSIVE keeps text inserted later at either
            // edge out of the image span.
            result.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }
}
