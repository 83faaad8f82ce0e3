package com.zenvomex.mooker.weibo;

/**
 * Response code and response text of a request.
 */
public class Response {

	/**
	 * Fields are package-visible, so code in this package may set them directly.
	 */
	int responseCode;
	String response;
	public int getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	
	
	
}
