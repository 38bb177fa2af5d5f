/*
 * Shows locally stored notices in a swipe-to-delete list and opens a detail screen for a tapped
 * notice. createContentView builds the DAO, list view and adapter, then fills noticeItems from the
 * store. noticeItems is the list handed to the adapter, so loadNotices and removeItem change it in
 * place and then notify the adapter. setupViews then starts the loader installed by setLoader.
 */
package com.solvolor.ui.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solvolor.model.Notice;
import com.solvolor.database.HistoryRecordDao;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.SlideCutListView;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.NoticeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener, SlideCutListView.RemoveListener{

	private HistoryRecordDao noticeStore;
    private List<Notice> loadedNotices;
	private SlideCutListView noticeListView;
	private NoticeListAdapter noticeAdapter;
	/**
	 * Built once and never reassigned; it is cleared and refilled rather than replaced, so it
	 * stays the list the adapter was given.
	 */
	private ArrayList<Notice> noticeItems = new ArrayList<Notice>();

	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container no view is built, so the DAO, list view and loader are not set up
		// either.
		if(container == null) 
			return null;

		View noticeView = inflater.inflate(R.layout.notice_list, container, false);	

		noticeStore = new HistoryRecordDao(getActivity());
		loadedNotices = new ArrayList<>();

		noticeListView = (SlideCutListView) noticeView.findViewById(R.id.notice_list);
		noticeListView.setRemoveListener2(this);
		noticeListView.setOnItemClickListener(this);
		noticeAdapter = new NoticeListAdapter(getActivity(), noticeItems, inflater);
		noticeListView.setAdapter(noticeAdapter);
		loadNotices();//本地加载数据
		
		setLoader(new NoticeLoadTask(this));
		return noticeView;
	}

	@Override
	public void removeItem(int position) {
		// Resets the static sliding state and shows tv_coating on the current item view before the
		// row is removed.
		SlideCutListView.isSliding=false;
		SlideCutListView.currentItemView.findViewById(R.id.tv_coating).setVisibility(View.VISIBLE);
		// The ids are read before the list removal, because removing shifts every later item down
		// one position.
		noticeStore.deleteRecord(noticeItems.get(position).ids);
		noticeItems.remove(position);
		noticeAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * The list is cleared first, so calling this twice leaves one copy of each stored record. An
	 * empty store leaves the list empty but still notifies the adapter.
	 */
	private void loadNotices() {
		noticeItems.clear();
		loadedNotices = noticeStore.getAllRecords();
		if (!loadedNotices.isEmpty()) {
			for (Notice n : loadedNotices) {
				noticeItems.add(n);
			}
		}
		 noticeAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks the notice up through the adapter by list position and hands it to the detail
		// screen under a fixed title.
		Notice nModel = noticeAdapter.getItemAt(position);
		NoticeInfoActivity.openActivity(getActivity(), "信息详情", nModel);
	}
}
