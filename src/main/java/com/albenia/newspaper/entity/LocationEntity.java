package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * A position in degrees, sent as info.location with every request.
 */
public class LocationEntity implements Serializable {
	double longitude;
	double latitude;

	public LocationEntity(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}
