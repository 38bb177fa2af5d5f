/*
 * Moves the fragment's gallery ViewPager forward by one page and wraps from the last gallery item
 * back to the first, then schedules the fragment's slideRunnable again after 3000 ms.
 */
package com.solvolor.ui.hotels;

class HotelInfoAutoScroll implements Runnable {
	final HotelInfoFragment hotelInfo;

	HotelInfoAutoScroll(HotelInfoFragment hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

	@Override
	public void run() {
		int currentItem = hotelInfo.viewPager.getCurrentItem();
		if(currentItem == (hotelInfo.galleryItems.size()-1)){
			hotelInfo.viewPager.setCurrentItem(0);
		} else {
			hotelInfo.viewPager.setCurrentItem(++currentItem);
		}
		hotelInfo.mHandler.postDelayed(hotelInfo.slideRunnable, 3000);
	}
}
