package com.albenia.newspaper.entity.news;

import java.io.Serializable;

/**
 * A district of the township table, filled by Gson from {"district":…, "districtId":…}.
 */
public class AreaEntity implements Serializable {
	String district;
	String districtId;
}
