/*
 * Singleton facade with no fields of its own. It stores and reads reading preferences (night mode,
 * text size), the login user, the news division and the location, all through NewsSharedPrefrence.
 * Login state comes from whether a stored user id exists. Logout clears the database and the login
 * record. It also keeps the image loader's wifi-only flag in step with the stored preference, and
 * clears or measures the image cache folder.
 */
package com.albenia.newspaper;

import com.albenia.newspaper.database.NewsDbManager;
import com.albenia.newspaper.database.SharedPref.NewsSharedPrefrence;
import com.albenia.newspaper.entity.LocationEntity;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.jaltebex.android.utility.FileUtil;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.image.load.AsyncImagerManager;
import com.jaltebex.android.utility.image.load.FileCacheManager;

import java.io.File;

/**
 * app manager
 *
 */
public class NewsManager {
    static NewsManager newsManager = null;

    private NewsManager() { }

    public static NewsManager get() {
        // The instance is created lazily on the first call; since it holds no fields, every method
        // passes straight through to preferences or the cache.
        if (newsManager == null) {
            synchronized (NewsManager.class) {
                newsManager = new NewsManager();
            }
        }
        return newsManager;
    }

    /**
     * 获取新闻模式(DayMode/NightMode)
     */
    public boolean getNewsDetailViewMode() {
        return NewsSharedPrefrence.getNewsDetailViewMode();
    }

    /**
     * 新闻模式存储(DayMode/NightMode)
     */
    public void setNewsDetailViewMode(boolean isNight) {
        NewsSharedPrefrence.saveNewsDetailViewMode(isNight);
    }

    /**
     * 获取前一次保存新闻详情字体大小
     */
    public int getNewsDetailTextSize() {
        // A stored 0 means no size was ever saved, so 18 is returned instead; a stored 22 is
        // returned as is.
        return NewsSharedPrefrence.getNewsDetailTextSize() == 0 ? NewsConfig.NEWS_DETAIL_TEXTSIZE_MID : NewsSharedPrefrence.getNewsDetailTextSize();
    }

    /**
     * 保存新闻详情字体大小
     */
    public void setNewsDetailTextSize(int textSize) {
        NewsSharedPrefrence.saveNewsDetailTextSize(textSize);
    }

    /**
     * 读取登录用户Id
     */
    public String getLoginUserId() {
        return NewsSharedPrefrence.getLoginUserId();
    }

    /**
     * 读取登录用户信息
     * @return 用户信息
     */
    public UserEntity getLoginUser() {
        return NewsSharedPrefrence.getLoginUser();
    }

    public void setLoginUser(UserEntity user) {
        NewsSharedPrefrence.saveLoginUser(user);
    }

    /**
     * 保存新闻当前区域信息
     * @param entity
     */
    public void setDivison(DivisionEntity entity) {
        NewsSharedPrefrence.saveDivison(entity);
    }

    /**
     * 获取新闻当前区域信息
     */
    public DivisionEntity getDivison() {
        return NewsSharedPrefrence.getDivison();
    }

    /**
     * 获取当前位置
     */
    public LocationEntity getLocation() {
        return NewsSharedPrefrence.getLocation();
    }

    /**
     * 保存当前位置
     */
    public void setLocation(LocationEntity locationEntity) {
        NewsSharedPrefrence.saveLocation(locationEntity);
    }

    public boolean isUserLogin() {
        // A user counts as logged in only when the stored id is neither null nor empty according
        // to StringUtil.isEmpty.
        return !StringUtil.isEmpty(getLoginUserId());
    }

    public void logout() {
        // The database is cleared first and the login record after it; text size, view mode,
        // division and location are kept across logout.
        NewsDbManager.clear();
        NewsSharedPrefrence.clearLoginUser();
    }

    /**
     * 是否仅在wifi下加载图片
     */
    public void setOnlyWifiLoading(boolean isOnlyWifiLoading) {
        NewsSharedPrefrence.setOnlyWifiLoading(isOnlyWifiLoading);
        // The preference is saved and the loader's static flag is updated right away, so the
        // change applies without a restart.
        AsyncImagerManager.setOnlyWifiLoading(isOnlyWifiLoading);
    }

    public void clearCache() {
        // Only the direct children of the image cache folder are deleted, and the folder itself
        // stays. listFiles returns null when the folder is missing or is not a directory, which
        // ends the call early.
        File appDir = new File(FileCacheManager.get().getCacheImagePath(""));
        File[] childs = appDir.listFiles();
        if (childs == null) {
            return;
        }
        int len = childs.length;
        for (int i = 0; i < len; i++) {
            FileUtil.deleteFile(childs[i].getAbsolutePath());
        }
    }

    public String getCacheData() {
        File appDir = new File(FileCacheManager.get().getCacheImagePath(""));
        // This measures the same folder that clearCache empties and returns its size as a readable
        // string.
        long size = FileUtil.getFileSize(appDir);
        return FileUtil.FormetFileSize(size);
    }

    /**
     * Call this at startup so the loader's static wifi-only flag matches the saved preference
     * before any image loads.
     */
    public void initApp() {
        boolean isOnlyWifiLoading = NewsSharedPrefrence.isOnlyWifiLoading();
        AsyncImagerManager.setOnlyWifiLoading(isOnlyWifiLoading);
    }
}
