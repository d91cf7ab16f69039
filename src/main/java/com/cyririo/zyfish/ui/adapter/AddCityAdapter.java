/*
 * Backs a three-column grid of cities. Each cell's width comes from the screen width, and each row
 * shows a city name with a check mark when that city is already saved. getView reads every item as
 * a WeatherCityModel whatever T is. It asks the SavedCityUtils singleton, not the list passed to
 * the constructor, whether a city is saved.
 */
package com.cyririo.zyfish.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.util.ArrayList;
import java.util.List;

public class AddCityAdapter<T> extends BaseAdapter{

	protected List<T> mDatas;
	
	private Context mContext=null;
	
	private int DiplayWidth;
	
	private int itemWidth;
	
	protected List<WeatherCityModel> mSaveCityDate;
	
	public AddCityAdapter(){
		
	}
	
	/**
	 * A null data list is replaced with an empty one, so getCount returns 0 and the grid shows
	 * nothing. A non-null list and saveCityData are stored as the same references the caller
	 * passed.
	 */
	public AddCityAdapter(Context context,List<T> data,List<WeatherCityModel> saveCityData){
		mContext=context;
		
		if (data==null) {
			this.mDatas=new ArrayList<T>();
		}else {
			this.mDatas=data;
		}
		mSaveCityDate=saveCityData;
		DiplayWidth = DisplayUtils.getDisplayWidth(mContext);
		// The screen width, minus 20dp and four 5dp gaps, is split across three columns. For
		// example, with a 1080px screen at density 1: (1080 - 20 - 20) / 3 = 346. Integer division
		// drops the remainder.
		itemWidth = (DiplayWidth-DisplayUtils.dip2px(mContext, 20)-DisplayUtils.dip2px(mContext, 5)*4)/3;
	}
	
	@Override
	public int getCount() {
		if (mDatas!=null) {
			return mDatas.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		
		ViewHolde viewHolde;
		View currentView=null;
		
		if(convertview==null){
			viewHolde=new ViewHolde();
			currentView=View.inflate(mContext, R.layout.add_city_item, null);
			// AbsListView.LayoutParams is used because the parent is a list or grid. The width is
			// fixed at itemWidth and the height follows the content.
			currentView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
			viewHolde.cityCheckImage=(ImageView)currentView.findViewById(R.id.city_check_image);
			viewHolde.cityName=(TextView)currentView.findViewById(R.id.city_name);
			currentView.setTag(viewHolde);
		}else{
			// A recycled view carries its holder in its tag, set when it was inflated, so its
			// children are not looked up again.
			viewHolde=(ViewHolde)convertview.getTag();
			currentView=convertview;
		}
		WeatherCityModel cityInfo = (WeatherCityModel) getItem(position);
		// Only the first row gets the location icon, drawn to the left of the city name.
		if (position==0) {
			viewHolde.cityName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.weather_location_icon),null,null, null);
		}
		
		viewHolde.cityCheckImage.setVisibility(View.INVISIBLE);
		String cityName=cityInfo.getCityName();
		// The check mark is visible only when SavedCityUtils reports this exact name as added.
		// Otherwise it stays invisible and keeps its space in the layout.
		if (SavedCityUtils.getInstance().isCityHasAdded(cityName)) {
			viewHolde.cityCheckImage.setVisibility(View.VISIBLE);
		}else {
			viewHolde.cityCheckImage.setVisibility(View.INVISIBLE);
		}
		// Concatenating with "" shows a null name as the text "null" instead of failing.
		viewHolde.cityName.setText(""+cityName);
		
		return currentView;
	}
	
	/**
	 * Caches the two child views of an inflated cell, so rebinding a recycled view needs no
	 * findViewById calls.
	 */
	public class ViewHolde{
		ImageView cityCheckImage;
		TextView  cityName;
	}
}
