/*
 * Holds one contact's nickname, phone and map position as plain mutable fields with getters and
 * setters.
 */
package com.fenvivo.beans;

public class Friend {
	private String nikename;
	private String phone;
	/**
	 * Both coordinates stay 0.0 until set.
	 */
	private double latitude;
	private double longitude;

	public String getNikename() {
		return nikename;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
