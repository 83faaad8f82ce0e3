package com.zenvomex.mooker.model;

/**
 * Carries one request outcome: a result code and message, the raw response text, the parsed data
 * of type T, and a separate data result code.
 */
public class Result<T> 
{
	private int resultCode;
	private String msg;
	private T parsedData;
	private String rawData;
	private int dataResultCode;
	
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public T getParsedData() {
		return parsedData;
	}
	public void setParsedData(T parsedData) {
		this.parsedData = parsedData;
	}
	public String getRawData() {
		return rawData;
	}
	public void setRawData(String rawData) {
		this.rawData = rawData;
	}
	public int getDataResultCode() {
		return dataResultCode;
	}
	public void setDataResultCode(int dataResultCode) {
		this.dataResultCode = dataResultCode;
	}
	
	public boolean isSuccess()
	{
		// Only a result code of 0 counts as success; the data result code is not consulted.
		return resultCode==0;
	}
}
