/*
 * Shows the settings screen. Six text entries share one onClick that opens the traffic, tool,
 * about-us and feedback screens, checks the version, or clears caches. The version check compares
 * FileUtil.getVersionCode with versionInfo.androidType parsed as an integer, using versionInfo as
 * it stands at click time. Cache clearing shows a progress dialog, runs CacheClearTask, and
 * reports through cacheCleared, which the background step writes and onPostExecute reads before
 * closing the dialog.
 */
package com.solvolor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;
import com.solvolor.model.AppVersion;
import com.solvolor.ui.activity.AboutUsActivity;
import com.solvolor.ui.activity.UserFeedBackActivity;
import com.solvolor.ui.alipay.DialogUtil;
import com.solvolor.ui.gongju.GongjuActivity;
import com.solvolor.ui.traffic.TrafficActivity;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
	private TextView trafficView;
	private TextView noteView ;
	private TextView aboutUsView;
	private TextView feedbackView;
	private TextView versionUpdateView;
	private TextView cleanView;
	private int latestVersionCode;
	/**
	 * Starts as a new AppVersion; the version click reads androidType and versionMsg from it.
	 */
	AppVersion versionInfo = new AppVersion();
	public ProgressDialog progressDialog = null;
	/**
	 * Written in the background step and read in onPostExecute; AsyncTask makes that write visible
	 * to the later read.
	 */
	private boolean cacheCleared=false;
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView=null;
		// With no container, no views are bound and no loader is set.
		if(container!=null){
			contentView=inflater.inflate(R.layout.uniq_setting_lay, container,false);
			trafficView = (TextView) contentView.findViewById(R.id.more_traffic);
			noteView = (TextView) contentView.findViewById(R.id.more_note);
			aboutUsView=(TextView) contentView.findViewById(R.id.about_us);
			feedbackView=(TextView) contentView.findViewById(R.id.feedback);
			versionUpdateView=(TextView) contentView.findViewById(R.id.setting_version_update);
			cleanView=(TextView) contentView.findViewById(R.id.setting_clean);
			// 添加监听
			trafficView.setOnClickListener(this);
			noteView.setOnClickListener(this);
			aboutUsView.setOnClickListener(this);
			feedbackView.setOnClickListener(this);
			versionUpdateView.setOnClickListener(this);
			cleanView.setOnClickListener(this);
			setLoader(new MoreFragmentLoader(this));
		}
		return contentView;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_traffic:
			TrafficActivity.openActivity(getActivity(),getString(R.string.more_traffic));
			break;
		case R.id.more_note:
			GongjuActivity.openActivity(getActivity(),getString(R.string.more_note));
			break;
		case R.id.about_us:
			// 关于我们
			AboutUsActivity.openActivity(getActivity(),getString(R.string.about_us));
			break;
		case R.id.feedback:
			//意见反馈
			UserFeedBackActivity.openActivity(getActivity(),getString(R.string.my_feedback));
			break;
		case R.id.setting_version_update:
			//版本更新
			int localVersionCode = FileUtil.getVersionCode(getActivity());
			// Integer.parseInt throws NumberFormatException when androidType is null or not
			// numeric, and nothing in this method catches it.
			latestVersionCode=Integer.parseInt(versionInfo.androidType);
			// Example: a remote code of 12 against a local code of 10 offers the update; 10
			// against 10 shows the already-latest dialog.
			if (latestVersionCode > localVersionCode) {
				// 询问是否更新版本
				UpdateConfirmListener confirmListener=new UpdateConfirmListener(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("有新版是否更新？");
				builder.setMessage(versionInfo.versionMsg);
				builder.setPositiveButton(getString(R.string.message_confirm),
						confirmListener);
				// A null listener means the cancel button just closes the dialog.
				builder.setNegativeButton(R.string.message_cancel, null);
				builder.show();
			} else {
				// 当前版本是最新版本
				UpdateRetryListener listener = new UpdateRetryListener(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("版本信息");
				builder.setMessage("已是最新版本");
				builder.setPositiveButton(getString(R.string.message_confirm),
						listener);
				builder.setNegativeButton(R.string.message_cancel, null);
				builder.show();
			}
			break;
		case R.id.setting_clean:
			//清除缓存
			if(!FileUtil.isSdCardAvailable()){
				ToastUtils.showShortToast(getActivity(), "SD卡不可用,请检查SD卡");
			}else{
				// Kept in a field so that dismissProgressDialog can close it when the task
				// finishes.
				progressDialog = DialogUtil.showProgress(getActivity(), null, "正在清除中,请稍后...",
						false, true);
				new CacheClearTask().execute();
			}
			break;
		default:
			break;
		}
	}

	void dismissProgressDialog(){
		try {
			// Clearing the field makes a second call do nothing. Exceptions from dismiss are only
			// printed.
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private final class CacheClearTask extends
			AsyncTask<String, Void, String> {

		protected String clearCaches(String... params) {
			try {
				// Waits 2 seconds before clearing, so the dialog stays up at least that long.
				Thread.sleep(2000);
				// Clears seven preference files by name. getActivity runs on the worker thread
				// here; if the fragment is detached it returns null, and the catch then reports
				// failure.
				SharedPreferences.Editor editSpot = getActivity()
						.getSharedPreferences("list", 200).edit();
				SharedPreferences.Editor editList=getActivity().getSharedPreferences("hotelTypeList",
						200).edit();
				editSpot.clear().commit();
				editList.clear().commit();
				getActivity().getSharedPreferences("banshouli",
						200).edit().clear().commit();
				getActivity().getSharedPreferences("Restaurantslist",
						200).edit().clear().commit();
				getActivity().getSharedPreferences("Shoppinglist",
						200).edit().clear().commit();
				getActivity()
						.getSharedPreferences("leisureList",
								200).edit().clear()
						.commit();
				getActivity()
						.getSharedPreferences("myMaplist",
								200).edit().clear()
						.commit();

				// Only the directory deletion decides success; the preferences above are cleared
				// even if it fails.
				cacheCleared=FileUtil.deleteDirectory(AppConstants.CACHE_ROOT_DIR);
			} catch (Exception ex) {
				cacheCleared=false;
				ex.printStackTrace();
			}
			// The null result carries no information; the outcome is passed through cacheCleared
			// instead.
			return null;
		}

		/**
		 * Runs on the main thread from onPostExecute. It shows a success or failure toast and then
		 * closes the progress dialog.
		 */
		protected void onCachesCleared(String advertisings) {
			super.onPostExecute(advertisings);
			if(cacheCleared){
				ToastUtils.showShortToast(getActivity(), "缓存清除完成!");
			}else{
				ToastUtils.showShortToast(getActivity(), "缓存清除失败!");
			}
			dismissProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			return clearCaches(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onCachesCleared(result);
		}
	}
}
