/*
 * Shows the saved trips in a draggable list and opens each entry's detail screen according to its
 * numeric type. A button opens all the trips on a map. createContentView builds the views, the DAO
 * and the adapter, and installs TripListTask as the loader; setupViews then starts a load. The
 * rows themselves come from refreshList, which runs on every resume. It reloads all trips from the
 * database into the list the adapter shares and switches between the empty message and the map
 * button.
 */
package com.solvolor.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.model.Trip;
import com.solvolor.database.TripDao;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.TripListAdapter;
import com.solvolor.ui.banshouli.BanshouliInfoActivity;
import com.solvolor.ui.hotels.HotelInfoActivity;
import com.solvolor.ui.leisure.LeisureInfoActivity;
import com.solvolor.ui.line.LinesInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsInfoActivity;
import com.solvolor.ui.shopping.ShoppingInfoActivity;
import com.solvolor.ui.sightseeing.SightseeingInfoActivity;
import com.solvolor.view.DragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的旅程列表
 * 
 */
public class TripListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private DragListView listView;
	/**
	 * Photo value of each trip, indexed like the list; rebuilt on every refresh.
	 */
	private String[] titles;
	private List<Trip> list;
	public TripDao sqlHelper;
	/**
	 * The same list instance is given to the adapter, so it is cleared and refilled in place and
	 * never replaced.
	 */
	private List<Trip> tripItems;
	private LayoutInflater layoutInflater;
	private TripListAdapter adapter;

	private TextView emptyText;
	private Button submitButton;

	/**
	 * listView item点击触发事件，根据其各条目的type分发到各自的详情界面。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into tripItems, the list the adapter displays.
		Trip model = tripItems.get(position);
		int type = model.getType();
		// Types 1 to 7 open the sightseeing, hotel, restaurant, leisure, shopping, line and
		// banshouli screens, each with the trip's name and id; any other type does nothing.
		switch (type) {
		case 1:
			SightseeingInfoActivity.start(getActivity(), model.getName(), model.getId());
			break;
		case 2:
			HotelInfoActivity.start(getActivity(), model.getName(), model.getId());
			break;
		case 3:
			RestaurantsInfoActivity.openActivity(getActivity(), model.getName(), model.getId());
			break;
		case 4:
			LeisureInfoActivity.start(getActivity(), model.getName(), model.getId());
			break;
		case 5:
			ShoppingInfoActivity.openActivity(getActivity(), model.getName(), model.getId());
			break;
		case 6:
			LinesInfoActivity.start(getActivity(), model.getName(), model.getId());
			break;
		case 7:
			BanshouliInfoActivity.start(getActivity(), model.getName(), model.getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The submit button is the only view registered with this listener here; it opens the map
		// of all trips.
		case R.id.submit_btn:
			Intent intent = new Intent(getActivity(), TripMapActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			// No container to attach to, so no view is created
			return null;
		}

		View contentView = inflater.inflate(R.layout.trip_list, container, false);

		// These must exist before the adapter is built and before onResume calls refreshList,
		// which uses the DAO, the list, the adapter and both views.
		layoutInflater = LayoutInflater.from(getActivity());
		tripItems = new ArrayList<Trip>();
		sqlHelper = new TripDao(getActivity());

		emptyText = (TextView) contentView.findViewById(R.id.not_content_text);
		submitButton = (Button) contentView.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		listView = (DragListView) contentView.findViewById(R.id.list_activity_trip_list);
		adapter = new TripListAdapter(getActivity(), layoutInflater, tripItems);
		listView.setDragAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The loader only reports success and loads no data; the rows are filled by refreshList.
		setLoader(new TripListTask(this));
		return contentView;
	}

	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}

	/**
	 * 刷新数据
	 */
	public void refreshList() {
		// Clearing first stops repeated resumes from duplicating rows.
		tripItems.clear();
		list = sqlHelper.loadAllTrips();
		int i = 0;
		// Sized to the loaded list so that i stays within bounds as it walks each trip.
		titles = new String[list.size()];
		for (Trip model : list) {
			titles[i] = model.getPhoto();
			tripItems.add(model);
			i++;
		}

		// With no trips the map button is hidden and the empty message shown; otherwise the
		// reverse.
		if (list.size() == 0) {
			submitButton.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
		}
		// The adapter holds tripItems itself, so notifying it is enough to redraw the refilled
		// rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up trips that were added or removed while another screen
		// was in front.
		refreshList();
	}
}
