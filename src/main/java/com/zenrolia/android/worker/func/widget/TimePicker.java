/*
 * Builds a horizontal bar holding one wheel of hours 8 through 18, starts it on the hour at
 * construction time, and reports the chosen hour to an optional listener. Both constructors run
 * init, which reads the current time, fills a list of hour objects, then creates, sizes and adds
 * the wheel. Each wheel change goes through onHoursChangedListener to change(), which gets the
 * hour from getHourOfDay.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimePicker extends LinearLayout  {

	private WheelView hours;
	private WheelView mins;
	/**
	 * Captured once when the view is created, so the starting hour is the construction time, not
	 * the time the view is shown.
	 */
	private Calendar calendar     = Calendar.getInstance();
	private DateObject dateObject = null;
	private int day,hour;
	private ArrayList<DateObject> hourList;
	private ArrayList<DateObject> minuteList;
	private OnChangeListener onChangeListener;	
	private final int MARGIN_RIGHT = 15;
	
	
	public TimePicker(Context context){
		super(context);
		init(context);
	}
	
	public TimePicker(Context context, AttributeSet attrs){
		super(context,attrs);
		
		init(context);
	}
	private void init(Context context){
		
		int year   = calendar.get(Calendar.YEAR);
		System.out.println("year===小时==>"+year);
		
		int month  = calendar.get(Calendar.MONTH)+1;
		System.out.println("month====小时=>"+month);
		
		int day    = calendar.get(Calendar.DATE);
		System.out.println("day====小时=>"+day);
		
		this.hour    = calendar.get(Calendar.HOUR_OF_DAY);
		System.out.println("hour====小时=>"+hour);
		
		int day2= calendar.get(Calendar.DATE);
		System.out.println("day===timepicker==>"+day2);
		
		
		this.hourList   = new ArrayList<DateObject>();
		this.minuteList = new ArrayList<DateObject>();

		for(int i = 0; i < 24; i++){
			// Values are not wrapped at 24: at hour 22 the list holds 22 through 45.
			dateObject = new DateObject((hour+i),true);
			hourList.add(dateObject);
		}
		
		
					//----------- 小时 ----------------
					hours = new WheelView(context);
					// Width is a fixed 100 pixels, with MARGIN_RIGHT pixels of space on the right.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,LayoutParams.WRAP_CONTENT);
					params.setMargins(0,0,MARGIN_RIGHT,0);
					hours.setLayoutParams(params);
					
					NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(8, 18);
					
					hours.setAdapter(hourWheelAdapter);
					// Index 0 is hour 8, so at 10 o'clock index 2 is selected; before 8 or after
					// 18 the index falls outside the adapter's 0 to 10 range.
					hours.setCurrentItem(hour-8);
					hours.setVisibleItems(3);
					// The listener field is already set here because field initializers run before
					// the constructor body calls init.
					hours.addChangingListener(onHoursChangedListener);
	
			addView(hours);
			
		
		
		
		
	}
	public void setOnChangeListener(OnChangeListener onChangeListener){
		this.onChangeListener = onChangeListener;
	}
	
	private void change(){
			
		if(this.onChangeListener != null){
			this.onChangeListener.onChange(this.getHourOfDay());
		}
	}
	
	private OnWheelChangedListener onHoursChangedListener = new OnWheelChangedListener(){

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			calendar.set(Calendar.HOUR_OF_DAY,newValue);							
			change();
		}		
	};
	
	private int huadong_hour;
	public int getHourOfDay(){
		DecimalFormat format = new DecimalFormat("00");
		// Adding 8 undoes the offset of the 8-to-18 adapter; index 1 formats as "09" and parses
		// back to 9.
		String shi = format.format(hours.getCurrentItem()+8);
		System.out.println("getHourOfDay===得到小时===》"+shi);
		int shi_int = Integer.parseInt(shi);
		 huadong_hour = shi_int;
		 System.out.println("int===小时==huadong_hour==》"+huadong_hour);
		
		return shi_int;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public interface OnChangeListener {
		public void onChange(int hour);
	}
}
