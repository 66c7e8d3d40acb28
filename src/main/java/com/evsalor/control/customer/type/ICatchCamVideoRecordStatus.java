/*
 * Carries a card status and a time split into year, month, day, hour, minute and second int
 * fields, and converts the seven values to and from one flat JSON object whose keys match the
 * field names, so toString output can be read back by fromString.
 */
package com.evsalor.control.customer.type;

import org.json.JSONException;
import org.json.JSONObject;

public class ICatchCamVideoRecordStatus {
	public int cardStatus;
	public int years;
	public int months;
	public int days;
	public int hours;
	public int minutes;
	public int seconds;

    /**
     * Every one of the seven keys must be present and readable as an int; a missing key or
     * malformed text throws JSONException, which is caught below, so the caller gets null instead
     * of a partial object, e.g. input holding all keys except "seconds" returns null.
     */
    public static ICatchCamVideoRecordStatus fromString(String str){
        int cardStatus;
        int years;
        int months;
        int days;
        int hours;
        int minutes;
        int seconds;
        try{
            JSONObject json = new JSONObject(str);
            cardStatus = json.getInt("cardStatus");
            years = json.getInt("years");
            months = json.getInt("months");
            days = json.getInt("days");
            hours = json.getInt("hours");
            minutes = json.getInt("minutes");
            seconds = json.getInt("seconds");

            // The instance is created only after all seven values have parsed, so a failure above
            // never leaves a half-filled object behind.
            ICatchCamVideoRecordStatus cardRecordStatus = new ICatchCamVideoRecordStatus();
            cardRecordStatus.setCardStatus(cardStatus);
            cardRecordStatus.setYears(years);
            cardRecordStatus.setMonths(months);
            cardRecordStatus.setDays(days);
            cardRecordStatus.setHours(hours);
            cardRecordStatus.setMinutes(minutes);
            cardRecordStatus.setSeconds(seconds);
            return cardRecordStatus;
        }catch(JSONException e){
            return null;
        }

    }

	public int getCardStatus() {
		return cardStatus;
	}

	public int getDays() {
		return days;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getMonths() {
		return months;
	}

	public int getSeconds() {
		return seconds;
	}

	public int getYears() {
		return years;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public void setYears(int years) {
		this.years = years;
	}

    @Override
    public String toString() {
        // Writes the same seven keys that fromString requires; the catch exists because
        // JSONObject.put declares JSONException, and in that case null is returned instead of
        // text.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardStatus", cardStatus);
            jsonObject.put("years", years);
            jsonObject.put("months", months);
            jsonObject.put("days", days);
            jsonObject.put("hours", hours);
            jsonObject.put("minutes", minutes);
            jsonObject.put("seconds", seconds);
            return jsonObject.toString();
        }catch (JSONException e){
            return null;
        }
    }
}
