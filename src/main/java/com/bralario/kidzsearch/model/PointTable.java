/*
 * Plain holder for one row of the status table; DatabaseHelper fills it from a cursor and reads it
 * back when writing.
 */
package com.bralario.kidzsearch.model;

public class PointTable {
	 /**
	  * The page URL, which DatabaseHelper stores in its URL column.
	  */
	 String points;
	 int id;
	String title = "";
    String date_main;
    /**
     * Favourite flag text: "1" when marked, a single space once cleared, and null if never set.
     */
    String favourite_url;

    public PointTable() {}

	public PointTable(int id, String points) {
		this.id = id;
		this.points = points;
	}

	public PointTable(String points) {
		this.points = points;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFavourite_url() {
		return favourite_url;
	}

	public void setFavourite_url(String favourite_url) {
		this.favourite_url = favourite_url;
	}

	public String getPoints() {
		return points;
	}

	public String getDate_main() {
		return date_main;
	}

	public void setDate_main(String date_main) {
		this.date_main = date_main;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPoints(String points) {
		this.points = points;
	}
	public int getId() {
		return this.id;
	}
}
