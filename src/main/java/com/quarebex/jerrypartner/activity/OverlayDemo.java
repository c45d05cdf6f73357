/*
 * Shows a map centred on the latitude x and longitude y passed as extras, with a marker at that
 * same point.
 */
package com.quarebex.jerrypartner.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;

/**
 * 地图：以传入的 x（纬度）、y（经度）为中心，并在该处标注
 */
public class OverlayDemo extends BaseActivity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overlay);
		new Head(this, "位置").initHead(true);
		MyApplication.getInstance().addActivity(this);
		Bundle b = getIntent().getExtras();
		// The caller must pass extras, or getExtras() gives null; a missing key reads as 0.0.
		double x = b.getDouble("x");
		double y = b.getDouble("y");
		mMapView = (MapView) findViewById(R.id.overlay_map);
		mMapView.setCenter(x, y);
		mMapView.addMarker(x, y);
	}
}
