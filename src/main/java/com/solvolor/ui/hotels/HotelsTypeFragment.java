/*
 * Filter screen where the user checks services in a list, picks a star level on a RatingBar and a
 * maximum price on a SeekBar. createContentView restores earlier choices from the "hotelTypeList"
 * preferences, using the key layout the hotel list also reads, and installs a HotelTypeLoader.
 * loadTypes fills the service list from HotelDao. The choices live in typeList, level and price,
 * and the activity's confirm prompt gets a TypeSelectConfirmListener built on this fragment.
 * prefsEditor is opened on the same preferences here.
 */
package com.solvolor.ui.hotels;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.database.HotelDao;
import com.solvolor.model.HotelService;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.TypeCheckAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelsTypeFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RatingBar.OnRatingBarChangeListener, SeekBar.OnSeekBarChangeListener {

	private LinearLayout rootLayout;
	private RatingBar levelBar;
	private SeekBar priceBar;
	private TextView priceText;
	private ListView listView;
	public Button selectButton;
	
	/** 已选中的酒店类型 */
    public Map<String,String> selectedNames;
    
    

	/** 已选中的酒店星级 */
	int level;
	
	private String moneyUnit;
	/** 已选中的酒店最高价位 */
	int price;

	public List<HotelService> hotelTypes;
	/**
	 * Names of the checked services. It is shared with TypeCheckAdapter and changed in
	 * onItemClick.
	 */
	List<String> typeList = new ArrayList<String>();
	/**
	 * The list instance the adapter displays; loadTypes refills it in place.
	 */
	ArrayList<HotelService> typeItems = null;

	public TypeCheckAdapter adapter;
	public HotelDao hotelManager;

	private SharedPreferences typePrefs;
	SharedPreferences.Editor prefsEditor;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		if (parent == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.hotel_filter, parent, false);

		typePrefs = getActivity().getSharedPreferences("hotelTypeList", 200);
		prefsEditor = typePrefs.edit();
		// After the loop k equals cout, so level and price are read from "p_"+cout+"1" and
		// "p_"+cout+"2".
		int cout = typePrefs.getInt("selectList", 0);
		int k = 0;
		for (int i = 0; i < cout; i++) {
			String type = typePrefs.getString("p_" + i, "");
			typeList.add(type);
			k++;
		}

		this.level = Integer.parseInt(typePrefs.getString("p_" + k + "1", "0"));
		this.price = Integer.parseInt(typePrefs.getString("p_" + k + "2", "0"));

		typeItems = new ArrayList<HotelService>();
		hotelManager = new HotelDao(getActivity());
		hotelTypes = new ArrayList<HotelService>();
		selectedNames = new HashMap<String, String>(3);
		 moneyUnit=getString(R.string.money_unit)+" ";             //单位
		
		priceText = (TextView) view.findViewById(R.id.hotel_price);
		priceBar = (SeekBar) view.findViewById(R.id.hotel_price_bar);
		// The listener is attached before setProgress, so restoring the progress also runs
		// onProgressChanged, which sets price and the label from the bar's value.
		priceBar.setOnSeekBarChangeListener(this);
		if (this.price != 0) {
			priceBar.setProgress(price);
			priceText.setText(moneyUnit+ this.price);
		} else {
			// With no stored price, price becomes 299 and the label shows it, but the SeekBar is
			// not moved.
			price = 299;
			priceText.setText(moneyUnit + this.price);
		}		
		selectButton = (Button) view.findViewById(R.id.select_btn);
		selectButton.setOnClickListener(this);
		selectButton.setVisibility(View.GONE);
		rootLayout = (LinearLayout) view.findViewById(R.id.main_layout);
		// Tapping the background clears the star level (see onClick).
		rootLayout.setOnClickListener(this);

		levelBar = (RatingBar) view.findViewById(R.id.hotel_level);

		// setRating below goes through onRatingChanged, which reassigns level from the bar's
		// rating.
		levelBar.setOnRatingBarChangeListener(this);

		if (this.level != 0) {
			levelBar.setRating(level);
		} else {
			levelBar.setRating(0);
		}

		listView = (ListView) view.findViewById(R.id.hotels_type_list);
		adapter = new TypeCheckAdapter(getActivity(), typeItems, inflater,
				typeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		TextView confirmButton = (TextView) getActivity().findViewById(
				R.id.prompt_tv);
		confirmButton
				.setOnClickListener(new TypeSelectConfirmListener(this));

		setLoader(new HotelTypeLoader(this));
		return view;
	}

	/**
	 * Reads every service (no selection) from HotelDao, replaces hotelTypes with the result and
	 * copies it into the adapter's list.
	 */
	public void loadTypes() {
		typeItems.clear();
		hotelTypes = hotelManager.queryServices(null, null);

		for (HotelService hotelType : hotelTypes) {
			typeItems.add(hotelType);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// Toggles the row's checkbox through its ViewHolder and records the new state in
		// TypeCheckAdapter's shared selection map under this position. It then adds or removes the
		// service name in typeList.
		TypeCheckAdapter.ViewHolder holder = (TypeCheckAdapter.ViewHolder) view
				.getTag();
		holder.checkBox.toggle();
		TypeCheckAdapter.getSelectionMap().put(position,
				holder.checkBox.isChecked());
		
		if (holder.checkBox.isChecked()) {			
			typeList.add(typeItems.get(position).getName());
		} else {
			typeList.remove(typeItems.get(position).getName());			
		}

		dataChanged();

	}

	private void dataChanged() {
		adapter.notifyDataSetChanged();
	}

	

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The cast truncates, so a rating of 3.5 gives level 3.
		int result = (int) rating;
		this.level = result;

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// price follows the bar directly, including 0.
		this.price = progress;

		priceText.setText(moneyUnit + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onClick(View view) {

		// main_layout resets the star level to 0. select_btn selects every service name when not
		// all are selected, and clears the selection when all already are. Both paths work on
		// selectedNames, not on typeList.
		switch (view.getId()) {
		case R.id.main_layout:
			levelBar.setRating(0);
			level = 0;
			break;
		case R.id.select_btn:

			int size = selectedNames.size();
			int size2 = hotelTypes.size();

			if (size > 0 && size == size2) {
				selectButton.setText(R.string.all_select_btn);
				selectedNames.clear();
			} else {
				selectButton.setText(R.string.all_not_select);
				for (HotelService type : hotelTypes) {
					String id = type.getName();
					selectedNames.put(id, id);
				}
			}
			adapter.notifyDataSetChanged();

			break;
		}

	}
	
	@Override
	protected void onBroadcastReceived() {
		super.onBroadcastReceived();
		// adapter is null when createContentView returned early without a parent.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}		
	}

}
