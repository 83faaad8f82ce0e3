/*
 * A parcelable pair of an id and a time in milliseconds, with a helper that moves expired times
 * forward and sorts a list by time. correctAndSort moves each time earlier than nowTime onto the
 * current calendar date, keeping its time of day, and then orders the list by ascending time in
 * place. The parcel writes and reads the id and then the time, and the creator rebuilds instances
 * through the Parcel constructor.
 */
package com.zenvomex.mooker.offlinedownload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

public class Scheme implements Parcelable {
	
	private long schemeId;
	private long schemeTime;
	
	public Scheme() {
	}
	
	public Scheme(Parcel in) {
		readFromParcel(in);
	}
	
	public Scheme(long id, long time) {
		schemeId = id;
		schemeTime = time;
	}
	
	public boolean isTimeMatching(long time) {
		return schemeTime == time;
	}
	
	public boolean isIdMatching(long id) {
		return schemeId == id;
	}
	
	public long getSchemeId() {
		return schemeId;
	}
	public void setSchemeId(long schemeId) {
		this.schemeId = schemeId;
	}
	public long getSchemeTime() {
		return schemeTime;
	}
	public void setSchemeTime(long schemeTime) {
		this.schemeTime = schemeTime;
	}
	
	public static void correctAndSort(long nowTime, List<Scheme> schemes) {
		if (schemes == null) {
			return;
		}
		int count = schemes.size();
		if (count <= 0) {
			return;
		}
		// Today's year, month and day are read once and reused for every expired entry in the
		// loop.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		// 修正已经过期的时间点
		for (int i = 0; i < count; i++) {
			Scheme scheme = schemes.get(i);
			long time = scheme.getSchemeTime();
			if (time < nowTime) {
				c.setTimeInMillis(time);
				if (day > c.getMaximum(Calendar.DATE)) {
					day = 1;
					month += 1;
				}
				if (month > c.getMaximum(Calendar.MONTH)) {
					month = 1;
					year += 1;
				}
                // Only the date fields change, so the time of day taken from the old value is
                // kept.
                c.set(year, month, day);
                scheme.setSchemeTime(c.getTimeInMillis());
			}
		}
		
		// Bubble sort on an array copy; swapping only on strictly smaller times keeps equal times
		// in their original order.
		Object[] schemeArray = schemes.toArray();
		for (int i = 0; i < count - 1; i++) {
			for (int j = count - 1; j > i; j--)  {
				Scheme scheme1 = (Scheme) schemeArray[j];
				Scheme scheme2 = (Scheme) schemeArray[j - 1];
				if (scheme1.getSchemeTime() < scheme2.getSchemeTime()) {
					schemeArray[j] = scheme2;
					schemeArray[j - 1] = scheme1;
				}
			}
		}
		
		int i = 0;
		// Writes the sorted order back through the iterator, so the caller's own list object is
		// updated in place.
		for (ListIterator<Scheme> it = schemes.listIterator() ; it.hasNext(); ) {
			Scheme scheme = it.next();
			scheme = (Scheme) schemeArray[i];
			it.set(scheme);
			i++;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeLong(schemeId);
		dest.writeLong(schemeTime);
	}
	
	 public static final Parcelable.Creator<Scheme> CREATOR = new SchemeCreator();
	 
	 public void readFromParcel(Parcel source) {
		 schemeId = source.readLong();
		 schemeTime = source.readLong();
	}
	 
}

class SchemeCreator implements Parcelable.Creator<Scheme>{
	
	@Override
	public Scheme createFromParcel(Parcel source) {
		return new Scheme(source);
	}

	@Override
	public Scheme[] newArray(int size) {
		return new Scheme[size];
	}
	
}
