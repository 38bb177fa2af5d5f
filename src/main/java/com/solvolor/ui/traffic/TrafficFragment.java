/*
 * Traffic menu page with five tappable rows. createContentView inflates the layout and sends every
 * row's clicks to onClick, which branches on the view id. The bus and road rows open their own
 * screens with an escaped title, the parking and petrol rows open the map screen with a type code,
 * and the toilet row reads the last stored location and opens a web page for it. Its loader
 * reports success without loading anything.
 */
package com.solvolor.ui.traffic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.ToastUtils;
import com.solvolor.ui.R;
import com.solvolor.ui.mymap.MyMapActivity;

/**
 * 交通
 */
public class TrafficFragment extends BaseFragment implements View.OnClickListener{
	private 	LinearLayout busLayout; 
	private 	LinearLayout roadLayout; 
	private 	LinearLayout parkingLayout;
	private 	LinearLayout gasolineLayout; 
	private 	LinearLayout wcLayout;
	private 	String longitude;
	private 	String latitude;
	/**
	 * Public, and re-read from the activity's private preferences on each tap of the toilet row.
	 */
	public 		SharedPreferences sharedData;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bus_layout_activity_traffic:
			// The text passed here becomes the bus screen's title through its extra.
			TrafficBusActivity.openActivity(getActivity(), "\u516c\u4ea4\u67e5\u8be2");
			break;
		case R.id.road_layout_activity_traffic:
			TrafficRoadActivity.openActivity(getActivity(), "\u5b9e\u65f6\u8def\u51b5");
			break;
		case R.id.parking_layout_activity_traffic:
			// Both map branches send the same extras; only the title resource and the "types"
			// string change ("8" here, "9" for petrol).
			Intent intent = new Intent(getActivity(), MyMapActivity.class);
			intent.putExtra("back_title", R.string.traffic);
			intent.putExtra("title", getString(R.string.parking));
			intent.putExtra("types", "8");
			startActivity(intent);
			break;
		case R.id.gasoline_layout_activity_traffic:
			Intent intent2 = new Intent(getActivity(), MyMapActivity.class);
			intent2.putExtra("back_title", R.string.traffic);
			intent2.putExtra("title", getString(R.string.petrol_station));
			intent2.putExtra("types", "9");
			startActivity(intent2);
			break;
		case R.id.wc_layout_activity_traffic:
			// Coordinates are read from the preferences file my_data.properties; a missing key
			// comes back as an empty string.
			sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
			latitude = sharedData.getString("my_latitude", "");
			longitude = sharedData.getString("my_longitude", "");
			// An empty latitude means no location has been stored, so a toast is shown instead of
			// opening the page.
			if(latitude.equals("")){
				ToastUtils.showShortToast(getActivity(), "\u6ca1\u6709\u5f00\u542fgps,\u5b9a\u4f4d\u4e0d\u4e86\uff01");
			}else{
				// Longitude fills codex and latitude fills codey; the ACTION_VIEW intent below
				// lets the system pick an app to open the address.
				Uri uri = Uri.parse("http://www.citytour.example/tel/mobile_wc.jsp?codex="+longitude+"&codey="+latitude); 
				Intent it = new Intent(Intent.ACTION_VIEW, uri); 
				startActivity(it);
			}
			
			break;
		default:
			break;
		}
		
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(R.layout.traffic, container,false);
		
		busLayout = (LinearLayout) contentView.findViewById(R.id.bus_layout_activity_traffic);
		busLayout.setOnClickListener(this);
		
		roadLayout = (LinearLayout) contentView.findViewById(R.id.road_layout_activity_traffic);
		roadLayout.setOnClickListener(this);
		
		parkingLayout = (LinearLayout) contentView.findViewById(R.id.parking_layout_activity_traffic);
		parkingLayout.setOnClickListener(this);
		
		gasolineLayout = (LinearLayout) contentView.findViewById(R.id.gasoline_layout_activity_traffic);
		gasolineLayout.setOnClickListener(this);
		
		wcLayout = (LinearLayout) contentView.findViewById(R.id.wc_layout_activity_traffic);
		wcLayout.setOnClickListener(this);
		
		setLoader(new TrafficFragmentCallback(this));
		return contentView;
	}


	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}

}
