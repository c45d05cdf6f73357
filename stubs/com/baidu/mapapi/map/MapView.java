// Stand-in for the Baidu map renderer: a plain View that records its centre and markers and draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private double centerLatitude, centerLongitude;
	private final List<double[]> markers = new ArrayList<>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCenter(double latitude, double longitude) {
		centerLatitude = latitude;
		centerLongitude = longitude;
	}

	public double getCenterLatitude() {
		return centerLatitude;
	}

	public double getCenterLongitude() {
		return centerLongitude;
	}

	public void addMarker(double latitude, double longitude) {
		markers.add(new double[] { latitude, longitude });
	}

	/** Each marker as {latitude, longitude}. */
	public List<double[]> getMarkers() {
		return markers;
	}
}
