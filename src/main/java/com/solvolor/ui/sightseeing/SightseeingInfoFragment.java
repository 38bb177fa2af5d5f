/*
 * Shows the detail screen for one sightseeing spot, keyed by the "ID" extra of the host activity's
 * intent. createContentView wires every view and registers SightseeingInfoTaskCallback as the
 * loader, which setupViews then starts. bindData fills the price text and builds one placeholder
 * ImageView and one indicator dot per image URL. It fills the shared bitmaps array from the disk
 * cache or through ImageLoadTask downloads, and ImagePagerAdapter reads that array when it creates
 * pages. The favorite and trip buttons mirror FavoriteDao and TripDao through refreshFavState and
 * refreshDiyState, and the banner auto-scroll runnable is posted after binding and removed in
 * onDestroyView.
 */
package com.solvolor.ui.sightseeing;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.base.activity.ViewEventListener;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.database.TripDao;
import com.solvolor.model.Banner;
import com.solvolor.model.Booking;
import com.solvolor.model.Sightseeing;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.UserLoginActivity;
import com.solvolor.ui.line.LineInfoGalleryActivity;
import com.solvolor.ui.mymap.MapInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SightseeingInfoFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Its checked state and label follow faved; refreshFavState rewrites both from the store.
     */
    public RadioButton favButton;

    public RadioButton tripButton;

    private RadioButton shareButton;

    public TextView nameText;

    public TextView weekPriceView;

    public TextView netPriceView;

    public TextView typeView;

    public TextView addressView;

    public TextView salePriceView;

    public TextView percentPriceView;

    public Button bookingButton;

    /**
     * True when TripDao reports a trip for id; onClick uses it to choose between deleting and
     * asking to add.
     */
    public boolean diyChecked;

    /**
     * True when FavoriteDao reports id as a favorite; drives the same delete-or-confirm choice as
     * diyChecked.
     */
    public boolean faved;

    FavoriteDao favoriteStore;

    TripDao diyStore;

    /**
     * Spot id read from the intent; it is the key for every FavoriteDao and TripDao call here.
     */
    public String id;

    /**
     * One slot per image URL, created in bindData before any load starts; a null slot means that
     * image has not been loaded yet.
     */
    public Bitmap[] bitmaps;

    // 图片列表
    List<Banner> imageItems = null;

    // 图片列表
    private List<ImageView> imageViews = null;
    // 存放点视图
    private List<View> dotViews = null;

    // 文字
    private TextView titleView = null;

    ViewPager viewPager = null;

    ImagePagerAdapter imageAdapter = null;

    private LinearLayout dotContainer = null;

    /**
     * Created in createContentView on the main thread, so slideRunnable runs on the UI thread.
     */
    Handler mHandler = null;

    public int count = 0;

    /**
     * Read by the map, booking, introduction, voice and gallery handlers; bindData does not write
     * this field.
     */
    Sightseeing spot = new Sightseeing();

    UMSocialService shareService;

    private int width;

    private LayoutInflater inflater;

    PopupWindow sharePopup;

    private GridView shareGrid;

    /**
     * Posted by bindData and removed in onDestroyView; BannerAutoScrollTask receives this
     * fragment.
     */
    Runnable slideRunnable = new BannerAutoScrollTask(this);

    @Override
    public void onDestroyView() {
        // mHandler is only assigned in createContentView, so the check covers a teardown that
        // happens before that.
        if (mHandler != null) {
            // Without this the pending scroll task could fire after the fragment's views are gone.
            mHandler.removeCallbacks(slideRunnable);
        }
        super.onDestroyView();
    }

    /*
     * (non-Javadoc)
     * @see com.solvolor.base.activity.BaseFragment#createContentView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View mainView = inflater.inflate(
                com.solvolor.ui.R.layout.sightseeing, container, false);
        // Kept so onClick can inflate the share popup later.
        this.inflater = inflater;
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

        // Must be read before refreshFavState and refreshDiyState run below, because both query by
        // it.
        id = getActivity().getIntent().getStringExtra("ID");

        RelativeLayout mapLay = (RelativeLayout) mainView.findViewById(R.id.detail_map);
        mapLay.setOnClickListener(this);

        shareButton = (RadioButton) mainView.findViewById(R.id.detail_share);
        shareButton.setOnClickListener(this);

        favButton = (RadioButton) mainView.findViewById(R.id.detail_fav);
        favButton.setOnClickListener(this);

        tripButton = (RadioButton) mainView.findViewById(R.id.detail_trip);
        tripButton.setOnClickListener(this);

        nameText = (TextView) mainView.findViewById(R.id.sightseeing_name);
        weekPriceView = (TextView) mainView
                .findViewById(R.id.sightseeing_weekPrice);
        netPriceView = (TextView) mainView
                .findViewById(R.id.sightseeing_netPrice);
        typeView = (TextView) mainView
                .findViewById(R.id.sightseeing_type);
        addressView = (TextView) mainView
                .findViewById(R.id.sightseeing_address);
        salePriceView = (TextView) mainView
                .findViewById(R.id.sightseeing_salePrice);
        percentPriceView = (TextView) mainView
                .findViewById(R.id.sightseeing_percentPrice);

        bookingButton = (Button) mainView
                .findViewById(R.id.sightseeing_booking);
        bookingButton.setOnClickListener(this);
        // 景点介绍
        RelativeLayout introductionLayout = (RelativeLayout) mainView
                .findViewById(R.id.sightseeing_introduction);
        introductionLayout.setOnClickListener(this);

        // This view belongs to the activity's layout, not to mainView, so the host activity must
        // already contain prompt_tv.
        TextView promptTv = (TextView) getActivity().findViewById(R.id.prompt_tv);
        promptTv.setOnClickListener(new MapSearchClickListener(this));

        // 景点语音
        RelativeLayout soundLayout = (RelativeLayout) mainView
                .findViewById(R.id.sightseeing_voice);
        soundLayout.setOnClickListener(this);

        // 得到屏幕宽度
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // 实例化控件
        viewPager = (ViewPager) mainView.findViewById(R.id.viewpager);
        titleView = (TextView) mainView.findViewById(R.id.article_title);
        dotContainer = (LinearLayout) mainView.findViewById(R.id.custom_space);

        // 初始化Handler
        mHandler = new Handler();

        // 初始化
        imageItems = new ArrayList<Banner>();
        imageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<View>();
        imageAdapter = new ImagePagerAdapter();

        // The adapter is attached while imageViews is empty, so getCount is 0 until bindData adds
        // views and notifies it.
        viewPager.setAdapter(imageAdapter);

        // 绑定监听器
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // Both DAOs must exist before the two refresh calls below, which use them.
        favoriteStore = new FavoriteDao(getActivity());
        diyStore = new TripDao(getActivity());

        refreshFavState();
        refreshDiyState();

        // The registered loader is what setupViews starts through loadDataAsync.
        setLoader(new SightseeingInfoTaskCallback(this, mainView));

        return mainView;

    }

    @Override
    protected void setupViews() {
        loadDataAsync();
    }

    /**
     * Any click on a banner ImageView opens the gallery activity with the spot's id, URL and full
     * image list.
     */
    private final class GalleryClickListener implements View.OnClickListener {
        private int position;

        public GalleryClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ImageView) {
                LineInfoGalleryActivity.start(getActivity(),
                        "图片展示", spot.id, spot.getUrl(), spot.imgUrl);
            }
        }

    }

    /**
     * Downloads one banner image off the UI thread, shrinks it to screen width, then on the UI
     * thread stores it in bitmaps, writes it to the disk cache and shows it in its placeholder
     * view.
     */
    private final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;

        /**
         * The Sightseeing passed to loadImage, not the fragment's spot field; its getUrl and id
         * form the cache directory.
         */
        private Sightseeing spot;

        private String imageUrl;

        private int index;

        public ImageLoadTask(int i, ImageView iv, Sightseeing s, String url) {
            imageView = iv;
            spot = s;
            imageUrl = url;
            index = i;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            return decodeImage(params);
        }

        /**
         * Any exception during download or scaling yields null, so onPostExecute leaves the
         * placeholder image in place.
         */
        protected Bitmap decodeImage(String... params) {
            Bitmap bm = null;
            try {
                String url = params[0];
                bm = (Bitmap) FileUtil.loadFromUrl(url, Bitmap.class);
                // Only wider images are scaled; with a 1080 px screen, a 2000 px image is reduced
                // and an 800 px one is kept as is.
                if (bm != null && bm.getWidth() > width) {
                    Bitmap result = FileUtil.scaleToWidth(bm, width);
                    // The original is recycled only when scaleToWidth returned a new bitmap;
                    // recycling when they are the same object would destroy the result.
                    if (result != bm) {
                        bm.recycle();
                    }
                    bm = result;
                }

            } catch (Exception e) {
                e.printStackTrace();
                bm = null;
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                // Stored before display so a page created later by instantiateItem also finds the
                // bitmap in the array.
                putBitmap(index, result);
                // Built from the same data object and file name that loadImage passes to
                // FileUtil.loadCachedBitmap, so the next load of this spot can hit the cache.
                final String cachePath = AppConstants.ROOT_DIR + spot.getUrl()
                        + "/" + spot.id + "/" + FileUtil.getFileName(imageUrl);
                FileUtil.saveBitmap(result, cachePath);

                imageView.setImageBitmap(result);
            }
        }

    }

    /**
     * Pages are the ImageViews prebuilt in bindData, and the same instances are added and removed
     * as pages come and go.
     */
    final class ImagePagerAdapter extends PagerAdapter implements ViewEventListener {

        private ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return (imageViews != null) ? imageViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 从ViewPager中删除.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 取出对应位置的图片
            ImageView imageView = imageViews.get(position);
            // The slot may still be null while a download is pending, and the view keeps its
            // placeholder. ImageLoadTask then sets the bitmap on this same view when it finishes.
            if (bitmaps[position] != null) {
                imageView.setImageBitmap(bitmaps[position]);
            }
            // 加到ViewPager中
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public boolean handleEvent(View view, int event, int action, int x, int y) {
            return true;
        }

    }

    /**
     * Moves the dot highlight and the title text to the selected banner page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Remembers the last highlighted dot so that only that dot is reset on the next selection.
         */
        private int currentPage = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // imageItems, imageViews and dotViews are appended together in bindData, so one index
            // addresses all three.
            titleView.setText(imageItems.get(position).title);
            dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
            dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
            currentPage = position;

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Removing a trip happens at once; adding one goes through a confirmation dialog whose
            // listeners receive this fragment.
            case R.id.detail_trip:
                if (diyChecked) {
                    diyStore.deleteTrip(id);
                    diyChecked = false;
                    tripButton.setChecked(diyChecked);
                    tripButton.setText(R.string.diy);
                } else {
                    // A second tap within the 800 ms window only resets the check mark that the
                    // RadioButton set on tap, then leaves without opening another dialog.
                    if (FileUtil.isFastDoubleClick(800)) {
                        tripButton.setChecked(diyChecked);
                        break;
                    }

                    SaveDiyClickListener saveListener = new SaveDiyClickListener(this);
                    CancelDiyClickListener cancelListener = new CancelDiyClickListener(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.trip_message_title));
                    builder.setMessage(getString(R.string.trip_message_content));
                    builder.setPositiveButton(getString(R.string.message_confirm), saveListener);
                    builder.setNegativeButton(R.string.message_cancel, cancelListener);
                    builder.show();
                }

                // Re-reads the store after both branches; while the add dialog is still open this
                // puts the button back to the stored state until a listener changes it.
                refreshDiyState();
                break;
            case R.id.detail_fav:
                if (faved) {
                    favoriteStore.deleteFavorite(id);
                    faved = false;
                    favButton.setChecked(faved);
                    favButton.setText(R.string.fav);
                } else {
                    // Same double-tap guard as for the trip button, applied to the favorite
                    // button.
                    if (FileUtil.isFastDoubleClick(800)) {
                        favButton.setChecked(faved);
                        break;
                    }
                    SaveFavoriteClickListener saveListener = new SaveFavoriteClickListener(this);
                    CancelFavoriteClickListener cancelListener = new CancelFavoriteClickListener(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.favorite_message_title));
                    builder.setMessage(getString(R.string.favorite_message_content));
                    builder.setPositiveButton(getString(R.string.message_confirm), saveListener);
                    builder.setNegativeButton(R.string.message_cancel, cancelListener);
                    builder.show();

                }
                // Re-syncs the favorite button from FavoriteDao, as refreshDiyState does for the
                // trip button.
                refreshFavState();
                break;
            case R.id.detail_map:
                // A latitude of zero or below is treated as no location, and the click does
                // nothing.
                if (spot.latitude > 0) {
                    Intent intent = new Intent(getActivity(), MapInfoActivity.class);
                    intent.putExtra("the_name", spot.name);
                    intent.putExtra("the_type", 1);
                    intent.putExtra("latitude", spot.latitude);
                    intent.putExtra("longitude", spot.longitude);
                    startActivity(intent);
                }
                break;
            case R.id.detail_share: {
                // The share handlers are built and added to the social SDK again on every tap; the
                // second WeChat handler is marked for the circle target.
                UMWXHandler wxHandler = new UMWXHandler(getActivity(), "YOUR_WEIXIN_APP_ID",
                        "YOUR_WEIXIN_APP_SECRET");
                wxHandler.addToSocialSDK();
                UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),
                        "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                wxCircleHandler.setToCircle(true);
                wxCircleHandler.addToSocialSDK();
                com.umeng.socialize.sso.k qqHandler = new com.umeng.socialize.sso.k(getActivity(),
                        "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                qqHandler.addToSocialSDK();
                com.umeng.socialize.sso.b qZoneSsoHandler = new com.umeng.socialize.sso.b(getActivity(),
                        "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                qZoneSsoHandler.addToSocialSDK();

                View parentView = view;
                View popupLay = inflater.inflate(R.layout.popupwindow, null);
                shareGrid = (GridView) popupLay.findViewById(R.id.gridview);
                SimpleAdapter adapter = createShareAdapter(MyWeiboShare.SHARE_CHANNEL_NAMES,
                        MyWeiboShare.SHARE_ICON_RES);
                shareGrid.setAdapter(adapter);
                // The popup spans the screen width at the bottom; a non-null background lets a
                // focusable PopupWindow be dismissed with the back key.
                sharePopup = new PopupWindow(popupLay, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                sharePopup.setOutsideTouchable(false);
                sharePopup.setBackgroundDrawable(new BitmapDrawable());
                sharePopup.setFocusable(true);
                sharePopup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // SharePlatformClickListener gets this fragment and so can reach sharePopup and
                // shareService.
                shareGrid.setOnItemClickListener(new SharePlatformClickListener(this));

                break;
            }

            case R.id.sightseeing_booking:
                // The user counts as logged in only when both username and password are stored;
                // otherwise the login screen opens with type "1".
                SharedPreferences sharedPreferences = sharedData;
                String member = sharedPreferences.getString("username", null);
                String password = sharedPreferences.getString("password", null);
                // 用户已经登录
                if (member != null && password != null) {
                    // 预约
                    startBooking();
                } else {
                    UserLoginActivity.openActivityWithType(getActivity(),
                            getString(R.string.login_activity_user_login),
                            "1");
                }
                break;
            // Passes the spot's name, introduction, product ids and sale time to the introduction
            // screen.
            case R.id.sightseeing_introduction:
                // 景点介绍
                SighteeingIntroductionActivity.start(getActivity(), spot.name,
                        spot.introduction, spot.proIds, spot.saleTime);
                break;
            case R.id.sightseeing_voice:
                SightseeingVoiceActivity.start(getActivity(), "语音列表", spot.proIds);
                break;
            default:
                break;
        }

    }

    /**
     * A timeState of 0 opens an external place search in a browser; any other value starts the
     * in-app booking flow with the product ids, name and net price.
     */
    private void startBooking() {
        if (spot.timeState == 0) {
            String keyWords = spot.name;
            String region = "厦门";
            String ap = "api.map.baidu.com";
            String scope = "1000";
            // Example: name "X", latitude 24.4 and longitude 118.1 give
            // ...query=X&location=24.4,118.1&radius=1000&region=...
            String baiduUrl = String.format("http://" + ap + "/place/search?query=%s"
                    + "&location=" + spot.latitude + "," + spot.longitude + "&radius=" + scope
                    + "&region=" + region + "&output=html&src=" + region, Uri.encode(keyWords));
            startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(baiduUrl)),
                    200);
        } else {
            Booking booking = new Booking();
            booking.setId(spot.proIds);
            booking.setName(spot.name);
            booking.setPrice(spot.netPrice);
            SightseeingBookingFirstActivity.start(getActivity(), "预定", booking);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Recomputes faved from the store and overwrites whatever check state the last tap left on the
     * button.
     */
    public void refreshFavState() {
        if (favoriteStore.isFavorite(id)) {
            faved = true;
            favButton.setText(R.string.faved);
        } else {
            faved = false;
            favButton.setText(R.string.fav);
        }
        favButton.setChecked(faved);

    }

    /**
     * Recomputes diyChecked from TripDao and rewrites the trip button's label and check mark.
     */
    public void refreshDiyState() {
        if (diyStore.existsTrip(id)) {
            diyChecked = true;
            tripButton.setText(R.string.diyed);
        } else {
            diyChecked = false;
            tripButton.setText(R.string.diy);
        }
        tripButton.setChecked(diyChecked);

    }

    /**
     * Fills the detail views from data and builds the banner pages; the booking label chosen by
     * timeState matches the branch startBooking takes.
     */
    public void bindData(Sightseeing data, View view) {

        nameText.setText(data.name);
        typeView.setText(data.landType);
        double salePrice = 0;
        // The saving shown is salePrice minus netPrice, for example 120 and 100 give 20; a
        // salePrice of 0 shows 0.
        if (data.salePrice != 0) {
            salePrice = data.salePrice - data.netPrice;
        } else {
            salePrice = 0;
        }
        addressView.setText(data.address);

        if (data.timeState == 0) {

            netPriceView.setText(getString(R.string.money_unit) + data.netPrice);
            weekPriceView.setText(getString(R.string.money_unit) + data.weekPrice);
            // 直降
            percentPriceView.setText(getString(R.string.money_unit) + salePrice);
            salePriceView.setText(getString(R.string.money_unit) + data.salePrice);
            // setFlags replaces all paint flags, so anti-aliasing is set again next to the
            // strike-through on the sale price.
            salePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            bookingButton.setText(getActivity().getString(R.string.booking_baidu_label));
        } else {
            netPriceView.setText(getString(R.string.money_unit) + data.netPrice);
            weekPriceView.setText(getString(R.string.money_unit) + data.weekPrice);
            // 直降
            percentPriceView.setText(getString(R.string.money_unit) + salePrice);
            salePriceView.setText(getString(R.string.money_unit) + data.salePrice);
            salePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            bookingButton.setText(getActivity().getString(R.string.booking_label));
        }

        String[] imgUris = data.imgUrl;
        if (imgUris != null) {
            int len = imgUris.length;
            // Sized before the loop because loadImage may write slot i during the same iteration.
            bitmaps = new Bitmap[len];
            for (int i = 0; i < len; i++) {
                Banner adInfo = new Banner();
                adInfo.image = imgUris[i];
                imageItems.add(adInfo);
                // 绑定图片
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.drawable.list_default);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setOnClickListener(new GalleryClickListener(i));
                imageViews.add(imageView);

                // 绑定点视图
                View dotView = new View(getActivity());
                // Each dot is 14 by 14 raw pixels with 3 px side margins; these values are pixels,
                // not density-independent units.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14, 14);
                layoutParams.setMargins(3, 0, 3, 0);
                dotView.setLayoutParams(layoutParams);
                dotView.setBackgroundResource(R.drawable.dot_normal);
                dotContainer.addView(dotView);
                dotViews.add(dotView);

                // 加载图片
                loadImage(data, imgUris[i], i);
            }
        }

        // 移动消息，3秒后通知主线程处理
        mHandler.postDelayed(slideRunnable, 3000);
        // Makes the adapter recount imageViews so the new pages appear.
        imageAdapter.notifyDataSetChanged();

    }

    public void loadImage(Sightseeing data, String imageUrl, int i) {
        Bitmap result = FileUtil.loadCachedBitmap(data, FileUtil.getFileName(imageUrl));
        if (result != null) {
            putBitmap(i, result);
        } else {
            ImageLoadTask imageLoaderTask = new ImageLoadTask(i, imageViews.get(i), data, imageUrl);
            imageLoaderTask.execute("http://" + data.imgBase
                    + imageUrl);
        }
    }

    /**
     * Synchronized on the fragment; both callers, the cache path and onPostExecute, run on the UI
     * thread.
     */
    public synchronized void putBitmap(int i, Bitmap bitmap) {
        bitmaps[i] = bitmap;
    }

    /**
     * names and iconRes are parallel arrays, and iconRes must be at least as long as names; each
     * row maps the icon to item_image and the name to item_text.
     */
    private SimpleAdapter createShareAdapter(String[] names, int[] iconRes) {

        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < names.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", iconRes[i]);
            map.put("itemText", names[i]);
            data.add(map);
        }

        SimpleAdapter simperAdapter = new SimpleAdapter(getActivity(), data,
                R.layout.share_item_menu,
                new String[] {
                        "itemImage", "itemText"
                }, new int[] {
                        R.id.item_image,
                        R.id.item_text
                });
        return simperAdapter;
    }
}
